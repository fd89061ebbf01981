/*
 * Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnMapReadyCallback; the map
 * renderer and Google Play services cannot run here. Written from the app's callers only.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
