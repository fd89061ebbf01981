/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.GoogleMap; the map renderer and
 * Google Play services cannot run here. It keeps the markers added (position, title, icon, tag) and
 * the camera, and draws no map: SupportMapFragment's view shows one clickable button per marker,
 * with the marker's icon and title, and clicking it clicks the marker as a user would.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        /** Returns true when the click is consumed; false lets the map centre on the marker. */
        boolean onMarkerClick(Marker marker);
    }

    private final LinearLayout listaMarkers;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener onMarkerClickListener;
    private LatLng alvoCamera;
    private float zoomCamera;
    private boolean myLocationEnabled;

    GoogleMap(LinearLayout listaMarkers) {
        this.listaMarkers = listaMarkers;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition(), options.getTitle(), options.getIcon());
        markers.add(marker);

        Button botao = new Button(listaMarkers.getContext());
        botao.setAllCaps(false);
        botao.setText(marker.getTitle());
        if (marker.getIcon() != null) {
            botao.setCompoundDrawablesWithIntrinsicBounds(marker.getIcon().getResourceId(), 0, 0, 0);
        }
        botao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicar(marker);
            }
        });
        listaMarkers.addView(botao, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    /** The markers added so far, in the order they were added. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        aplicar(update);
    }

    /** No renderer here to animate: the update is applied at once. */
    public void animateCamera(CameraUpdate update) {
        aplicar(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * There is no permission check here, while the SDK throws SecurityException without location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    private void aplicar(CameraUpdate update) {
        alvoCamera = update.alvo;
        if (update.zoom != null) {
            zoomCamera = update.zoom;
        }
    }

    private void clicar(Marker marker) {
        boolean consumido = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        // The SDK would also open the info window, but this stub only recentres the camera.
        if (!consumido) {
            alvoCamera = marker.getPosition();
        }
    }
}
