/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptorFactory;
 * the map renderer and Google Play services cannot run here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Works even before any map is ready, unlike the Maps SDK, which throws until it is
        // initialized.
        return new BitmapDescriptor(resourceId);
    }
}
