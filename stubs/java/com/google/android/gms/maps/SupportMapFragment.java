/*
 * Stand-in for the Google Maps SDK class com.google.android.gms.maps.SupportMapFragment (an androidx
 * Fragment); the map renderer and Google Play services cannot run here. Its view is a vertical list
 * with one button per marker of its GoogleMap (see GoogleMap); getMapAsync hands the map over later
 * on the main thread, once the view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendentes = new ArrayList<>();
    private GoogleMap mapa;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout listaMarkers = new LinearLayout(inflater.getContext());
        listaMarkers.setOrientation(LinearLayout.VERTICAL);
        ScrollView rolagem = new ScrollView(inflater.getContext());
        rolagem.addView(listaMarkers, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mapa = new GoogleMap(listaMarkers);
        List<OnMapReadyCallback> aEntregar = new ArrayList<>(pendentes);
        pendentes.clear();
        for (OnMapReadyCallback callback : aEntregar) {
            entregar(callback);
        }
        return rolagem;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapa = null;
    }

    /** Must be called on the main thread; the callback runs later, posted on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapa == null) {
            pendentes.add(callback);
        } else {
            entregar(callback);
        }
    }

    private void entregar(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapa != null) {
                    callback.onMapReady(mapa);
                } else {
                    pendentes.add(callback);
                }
            }
        });
    }
}
