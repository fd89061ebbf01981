/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdate; the map renderer
 * and Google Play services cannot run here. It holds the target and, when given, the zoom that
 * GoogleMap.moveCamera/animateCamera apply.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng alvo;
    /** null keeps the map's current zoom. */
    final Float zoom;

    CameraUpdate(LatLng alvo, Float zoom) {
        this.alvo = alvo;
        this.zoom = zoom;
    }
}
