/*
 * Shows the municipalities returned by a background task as pin markers on a Google map, and opens
 * a beach screen for the one tapped. onCreateView starts MunicipioTask, whose result arrives in
 * onTaskMunicipioDelegate. That method stores municipioList and, once location permissions are
 * settled, asks the map fragment for the map. onMapReady then adds one marker per municipality
 * with coordinates and tags each with its list index, which onMarkerClick reads back into
 * municipioList. Permission handling runs through checkAndRequestPermissions,
 * onRequestPermissionsResult and the dialog listener, and their map-loading branches all call
 * getMapAsync, which leads to onMapReady.
 */
package br.gov.sp.cetesb.fragmets;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.PraiaActivity;
import br.gov.sp.cetesb.model.Municipio;
import br.gov.sp.cetesb.model.RetornoPraias;
import br.gov.sp.cetesb.res.MunicipioRes;
import br.gov.sp.cetesb.task.praia.MunicipioDelegate;
import br.gov.sp.cetesb.task.praia.MunicipioTask;
import br.gov.sp.cetesb.util.Alert;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapaFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, MunicipioDelegate {

    /**
     * Argument key under which newInstance stores the tab position.
     */
    private static final String TAB_POSITION = "tab_position";
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private Municipio municipio;
    private RetornoPraias retornoPraias = new RetornoPraias();
    /**
     * Municipalities from the last status-200 task response; marker tags hold indexes into this
     * list, so onMarkerClick finds the right entry only while it is the same list onMapReady read.
     */
    private List<Municipio> municipioList;

    public static MapaFragment newInstance(int position) {
        MapaFragment frag = new MapaFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TAB_POSITION, position);
        frag.setArguments(arguments);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.activity_maps_praia, container, false);
        // The map is a child fragment declared in the inflated layout, so it is found through the
        // child fragment manager; the map itself is only requested after the municipality list
        // arrives.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        // Loading starts as soon as the view exists, and the answer comes back through
        // onTaskMunicipioDelegate.
        carregaMunicipio();

        return viewFragment;
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Add a marker for each municipality and move the camera to the last one
        LatLng latLng = null;

        // With no list the map still gets zoom controls and possibly the location layer, but no
        // markers, no marker listener and no camera move.
        if (municipioList != null && !municipioList.isEmpty()) {
            mMap.setOnMarkerClickListener(this);
            for (int i = 0; i < municipioList.size(); i++) {
                Municipio municipio = municipioList.get(i);

                // Coordinates that are null or exactly zero count as missing and get no marker; i
                // is still the list index, so tags stay aligned with municipioList even when
                // entries are skipped.
                if ((municipio.getLatitude() != null) && (municipio.getLatitude() != 0)
                        && (municipio.getLongitude() != null) && (municipio.getLongitude() != 0)) {
                    // latLng is overwritten on each valid entry, so the camera ends on the last
                    // one with coordinates: for entries A (valid), B (missing), C (valid) it ends
                    // at C.
                    latLng = new LatLng(municipio.getLatitude(), municipio.getLongitude());
                    addMarker(latLng, municipio.getNome(), i);
                }
            }
        }

        if (latLng != null) {

            // The camera first jumps to the point, and the animation then only changes the zoom to
            // level 6.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, 6);

            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(center);
        }

        mMap.getUiSettings().setZoomControlsEnabled(true);
        final String finePermission = Manifest.permission.ACCESS_FINE_LOCATION;
        final String coarsePermission = Manifest.permission.ACCESS_COARSE_LOCATION;
        // The my-location layer and button are turned on only when both fine and coarse location
        // are granted; without them the markers still show.
        if (ActivityCompat.checkSelfPermission(getActivity(), finePermission)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), coarsePermission)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    /**
     * The tag is the list index as a string, which onMarkerClick parses back to an int.
     */
    private void addMarker(LatLng latLng, String title, int i) {
        Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title(title)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_guardasol)));
        marker.setTag(String.valueOf(i));
    }

    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;

    /**
     * Returns true only when both location permissions are already granted. Otherwise it requests
     * just the missing ones and returns false, and the map is then loaded from
     * onRequestPermissionsResult instead of by the caller.
     */
    private boolean checkAndRequestPermissions() {
        int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            String[] array = new String[listPermissionsNeeded.size()];
            this.requestPermissions(listPermissionsNeeded.toArray(array), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Both permissions start as granted so that one left out of this request counts as
            // granted; for example, if coarse was already held and only fine was asked for,
            // permissions contains just fine and coarse keeps its default.
            Map<String, Integer> perms = new HashMap<>();
            // Initialize the map with both permissions
            perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

            // An empty result, as when the request is interrupted, leaves the map unrequested
            // here.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for both permissions
                if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    //process the normal flow
                    mapFragment.getMapAsync(this);
                } else {
                    //else any one or both the permissions are not granted

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {

                        Alert.mostrarDialogSimNao("Essa permissão é necessária para mostrar as unidades de ECVs, deseja habilitar?", getActivity(), onClickListener, onClickListener);

                    } else {
                        // When the system will no longer show a rationale, no new request is made
                        // and the user is sent to the settings instead.
                        Alert.mostrarDialogSimples("Vá até as configurações e habilite a permissão de Localização", getActivity());
                        // The markers need no location; only the my-location layer stays off.
                        mapFragment.getMapAsync(MapaFragment.this);
                    }
                }
            }
        }
    }

    /**
     * One listener serves both buttons of the rationale dialog: yes starts a new request whose
     * answer returns to onRequestPermissionsResult, and no loads the map without the location
     * layer.
     */
    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    checkAndRequestPermissions();
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    mapFragment.getMapAsync(MapaFragment.this);
                    break;
            }

        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers from addMarker carry a tag; the tag selects the municipio whose id is sent,
        // and the marker title supplies the name.
        if (marker.getTag() != null) {
            Intent intent = new Intent(getActivity(), PraiaActivity.class);
            intent.putExtra("PARAM_ID", municipioList.get(Integer.valueOf(marker.getTag().toString())).getId());
            intent.putExtra("PARAM_NOME", marker.getTitle());
            startActivity(intent);

            getActivity().onBackPressed();
        }
        // Return false to indicate that we have not consumed the event and that we wish
        // for the default behavior to occur (which is for the camera to move such that the
        // marker is centered and for the marker's info window to open, if it has one).
        return false;
    }

    private void carrega() {
        municipioList = new ArrayList<>();
        municipio = new Municipio();
        municipio.setId(Integer.valueOf(1));
        municipio.setLatitude(-23.994911);
        municipio.setLongitude(-46.256874);
        municipio.setNome("Guarujá");
        municipioList.add(municipio);

        municipio = new Municipio();
        municipio.setId(Integer.valueOf(2));
        municipio.setLatitude(-23.433672);
        municipio.setLongitude(-45.083855);
        municipio.setNome("Ubatuba");
        municipioList.add(municipio);
    }

    private void carregaMunicipio() {
        MunicipioTask municipioTask = new MunicipioTask(getActivity(), this);
        municipioTask.execute();
    }

    @Override
    public void onTaskMunicipioDelegate(MunicipioRes municipioRes) {
        // Only a non-null response with status 200 fills the list; any other result leaves the map
        // unrequested.
        if (municipioRes != null && municipioRes.getStatusCode() == 200) {
            municipioList = new ArrayList<>();
            municipioList = municipioRes.getMunicipio();

            // From Android M on, location is a runtime permission, so here the map is requested
            // only if both permissions are already held, and otherwise after the user answers;
            // older versions grant it at install, so the map is requested directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkAndRequestPermissions()) {
                    mapFragment.getMapAsync(this);
                }
            } else {
                mapFragment.getMapAsync(this);
            }

        }
    }
}
