/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor; the map
 * renderer and Google Play services cannot run here. It keeps the drawable resource id of a marker's
 * icon, which the marker's button in SupportMapFragment's view shows.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
