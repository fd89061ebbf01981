/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.UiSettings; the map renderer and
 * Google Play services cannot run here. It only keeps the settings the app turns on.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
