/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.LatLng; the map renderer
 * and Google Play services cannot run here. A plain pair of coordinates in degrees.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Values are kept as given, unlike the SDK, which clamps latitude to -90..90 and wraps
        // longitude into -180..180.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
