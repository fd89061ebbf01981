/*
 * Shows air-quality stations on a Google map and opens a station's detail screen when its marker
 * is tapped. Creating the view binds the legend and index popovers and starts MapaQualidadeArTask;
 * its callback stores municipioList, asks for location permissions on Android 6+, requests the map
 * and fills the regional index popover. onMapReady turns each list entry with coordinates into a
 * marker colored by its quality band and tagged with its list index. A marker tap runs
 * IndiceQualidadeArTask, whose callback either launches ArMunicipioActivity with the station data
 * or shows an alert. The list must arrive before the map is requested, because the markers, the
 * tap handler and the popover all read it.
 */
package br.gov.sp.cetesb.fragmets;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.ArMunicipioActivity;
import br.gov.sp.cetesb.model.QualidadeAr.Mapa.MapaQualidadeAr;
import br.gov.sp.cetesb.model.RetornoPraias;
import br.gov.sp.cetesb.res.IndicesQualidadeArRes;
import br.gov.sp.cetesb.res.MapaQualidadeArRes;
import br.gov.sp.cetesb.task.qualidadeAr.IndiceQualidadeArDelegate;
import br.gov.sp.cetesb.task.qualidadeAr.IndiceQualidadeArTask;
import br.gov.sp.cetesb.task.qualidadeAr.MapaQualidadeArDelegate;
import br.gov.sp.cetesb.task.qualidadeAr.MapaQualidadeArTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.Utils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapaArFragmentMapa extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, MapaQualidadeArDelegate, IndiceQualidadeArDelegate {

    /**
     * Argument key under which newInstance stores the tab position.
     */
    private static final String TAB_POSITION = "tab_position";

    private GoogleMap mMap;
    private SupportMapFragment mapFragment;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only handles results
     * carrying this code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;

    private RetornoPraias retornoPraias = new RetornoPraias();
    /**
     * Set in onMarkerClick and read later in onIndiceQualidadeArDelegate, because the async result
     * does not carry the station id or title.
     */
    private int idMunicipio;
    private String tituloMunicipio;

    private LinearLayout legend_popover;
    private ImageView iv_info;
    private TextView txtTitulo, txtIndiceUm, txtIndiceDois, txtIndiceTres, txtIndiceQuatro, txtIndiceCinco, txtIndiceInativo,
            txtIndiceUmColor, txtIndiceDoisColor, txtIndiceTresColor, txtIndiceQuatroColor, txtIndiceCincoColor;

    private LinearLayout indice_popover;
    private TextView txtIndicePrinc, txtQualidadeColor, txtPoluente, txtData, txtTituloRegiao, txtSubTituloRegiao;

    private MapaQualidadeAr municipio;
    /**
     * Null until the first response with status 200 arrives. Marker tags are indexes into this
     * list, so replacing it while markers are shown would make later taps read other stations.
     */
    private List<MapaQualidadeAr> municipioList;

    /**
     * Health texts copied from the tapped station and forwarded as intent extras once its index
     * data arrives.
     */
    private String protegerSaude, efeitoSaude;

    /**
     * Running maximum used by carregaIndice; 0 marks "nothing taken yet", and the three strings
     * come from the station that supplied the current maximum.
     */
    private int indice = 0;
    private String poluente, data, zona;

    /**
     * Stores the tab position in the fragment's arguments, which Android keeps when it re-creates
     * the fragment.
     */
    public static MapaArFragmentMapa newInstance(int tabPosition) {
        MapaArFragmentMapa fragment = new MapaArFragmentMapa();
        Bundle args = new Bundle();
        args.putInt(TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.activity_maps_qualidade, container, false);

        // The map fragment is nested in this fragment's layout, so it is looked up through the
        // child fragment manager and not the activity's.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        legend_popover = (LinearLayout) view.findViewById(R.id.legend_popover);

        txtTitulo = (TextView) view.findViewById(R.id.txtTitulo);
        txtIndiceUm = (TextView) view.findViewById(R.id.txtIndiceUm);
        txtIndiceDois = (TextView) view.findViewById(R.id.txtIndiceDois);
        txtIndiceTres = (TextView) view.findViewById(R.id.txtIndiceTres);
        txtIndiceQuatro = (TextView) view.findViewById(R.id.txtIndiceQuatro);
        txtIndiceCinco = (TextView) view.findViewById(R.id.txtIndiceCinco);
        txtIndiceInativo = (TextView) view.findViewById(R.id.txtIndiceInativo);
        txtIndiceUmColor = (TextView) view.findViewById(R.id.txtIndiceUmColor);
        txtIndiceDoisColor = (TextView) view.findViewById(R.id.txtIndiceDoisColor);
        txtIndiceTresColor = (TextView) view.findViewById(R.id.txtIndiceTresColor);
        txtIndiceQuatroColor = (TextView) view.findViewById(R.id.txtIndiceQuatroColor);
        txtIndiceCincoColor = (TextView) view.findViewById(R.id.txtIndiceCincoColor);

        indice_popover = (LinearLayout) view.findViewById(R.id.indice_popover);
        txtIndicePrinc = (TextView) view.findViewById(R.id.txtIndicePrinc);
        txtQualidadeColor = (TextView) view.findViewById(R.id.txtQualidadeColor);
        txtPoluente = (TextView) view.findViewById(R.id.txtPoluente);
        txtData = (TextView) view.findViewById(R.id.txtData);
        txtTituloRegiao = (TextView) view.findViewById(R.id.txtTituloRegiao);
        txtSubTituloRegiao = (TextView) view.findViewById(R.id.txtSubTituloRegiao);

        // Tapping the legend toggles all its rows and color swatches at once, and the title stays
        // shown either way. The first row's visibility decides the direction, so if it were
        // INVISIBLE neither branch would run.
        legend_popover.setVisibility(View.VISIBLE);
        legend_popover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (txtIndiceUm.getVisibility() == View.VISIBLE) {
                    txtTitulo.setVisibility(View.VISIBLE);
                    txtIndiceUm.setVisibility(View.GONE);
                    txtIndiceDois.setVisibility(View.GONE);
                    txtIndiceTres.setVisibility(View.GONE);
                    txtIndiceQuatro.setVisibility(View.GONE);
                    txtIndiceCinco.setVisibility(View.GONE);
                    txtIndiceInativo.setVisibility(View.GONE);
                    txtIndiceUmColor.setVisibility(View.GONE);
                    txtIndiceDoisColor.setVisibility(View.GONE);
                    txtIndiceTresColor.setVisibility(View.GONE);
                    txtIndiceQuatroColor.setVisibility(View.GONE);
                    txtIndiceCincoColor.setVisibility(View.GONE);
                } else if (txtIndiceUm.getVisibility() == View.GONE) {
                    txtTitulo.setVisibility(View.VISIBLE);
                    txtIndiceUm.setVisibility(View.VISIBLE);
                    txtIndiceDois.setVisibility(View.VISIBLE);
                    txtIndiceTres.setVisibility(View.VISIBLE);
                    txtIndiceQuatro.setVisibility(View.VISIBLE);
                    txtIndiceCinco.setVisibility(View.VISIBLE);
                    txtIndiceInativo.setVisibility(View.VISIBLE);
                    txtIndiceUmColor.setVisibility(View.VISIBLE);
                    txtIndiceDoisColor.setVisibility(View.VISIBLE);
                    txtIndiceTresColor.setVisibility(View.VISIBLE);
                    txtIndiceQuatroColor.setVisibility(View.VISIBLE);
                    txtIndiceCincoColor.setVisibility(View.VISIBLE);
                }
            }
        });

        // Data loading starts as the view is created; the result comes back in
        // onTaskQualidadeArDelegate.
        carregaMunicipio();

        return view;
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds a marker for each station with coordinates and moves the camera to the last one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        LatLng latLng = null;

        // With no data, no click listener or markers are added and latLng stays null, so the
        // camera is not moved.
        if ((municipioList != null) && (!municipioList.isEmpty())) {

            mMap.setOnMarkerClickListener(this);

            for (int i = 0; i < municipioList.size(); i++) {
                MapaQualidadeAr municipio = municipioList.get(i);

                // Stations whose latitude or longitude is null or exactly 0.0 get no marker. For
                // example, (-23.5, 0.0) is skipped.
                if ((municipio.getLatitude() != null && municipio.getLatitude() != 0.0) &&
                        (municipio.getLongitude() != null && municipio.getLongitude() != 0.0)) {
                    // latLng is overwritten on each pass, so the camera ends on the last station
                    // that has coordinates.
                    latLng = new LatLng(municipio.getLatitude(), municipio.getLongitude());
                    // The list index i is passed, not a marker count, so tags keep matching list
                    // positions even when stations are skipped.
                    addMarker(latLng, municipio.getNome(), i);
                }
            }
        }

        if (latLng != null) {
            // Zoom level 6 keeps a wide regional view around that station.
            CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(latLng, 6);

            // Jumps to the point first, then animates the zoom from there.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(center);
        }

        mMap.getUiSettings().setZoomControlsEnabled(true);
        // The my-location layer is switched on only when both fine and coarse location are
        // granted. Without them the map and markers are still shown.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    /**
     * Picks the pin from the station's quality value: null is unavailable, 0–40 good, 41–80
     * moderate, 81–120 bad, 121–200 very bad, above 200 terrible, and negatives fall through to
     * unavailable. For example, 95 fails the first two ranges and gets pin_ar_ruim.
     */
    private void addMarker(LatLng latLng, String nome, int position) {

        Marker marker = mMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(nome)
                .icon(
                        municipioList.get(position).getQualidade() == null ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_indisponivel) :
                                (municipioList.get(position).getQualidade() >= 0 && municipioList.get(position).getQualidade() <= 40) ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_boa) :
                                        (municipioList.get(position).getQualidade() >= 41 && municipioList.get(position).getQualidade() <= 80) ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_moderada) :
                                                (municipioList.get(position).getQualidade() >= 81 && municipioList.get(position).getQualidade() <= 120) ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_ruim) :
                                                        (municipioList.get(position).getQualidade() >= 121 && municipioList.get(position).getQualidade() <= 200) ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_muito_ruim) :
                                                                (municipioList.get(position).getQualidade() > 200) ? BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_pessima) :
                                                                        BitmapDescriptorFactory.fromResource(R.drawable.pin_ar_indisponivel)));

        // The list index is stored as a String; onMarkerClick parses it back to find the station.
        marker.setTag(String.valueOf(position));
    }

    /**
     * Returns true only when both location permissions are already granted. Otherwise it requests
     * the missing ones and returns false, and the answer arrives in onRequestPermissionsResult,
     * which then requests the map.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkAndRequestPermissions() {
        int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // Both entries start as granted, so a permission missing from the result arrays
                // counts as granted. That holds when only one of them was requested.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // An empty result, as when the request is cancelled, does nothing here, so the map
                // is not requested on this path.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

                        mapFragment.getMapAsync(this);
                    else {
                        // A rationale flag means the user refused but may be asked again, so a
                        // yes/no dialog is shown; both buttons go to onClickListener. Otherwise
                        // the refusal is treated as permanent.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            Alert.mostrarDialogSimNao("Essa permissão é necessária para mostrar as unidades de ECVs, deseja habilitar?", getActivity(),
                                    onClickListener, onClickListener);
                        } else {
                            Alert.mostrarDialogSimples("Vá até as configurações e habilite a permissão de Localização", getActivity());
                            // The markers need no location; only the my-location layer stays off.
                            mapFragment.getMapAsync(MapaArFragmentMapa.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the permission rationale dialog. Yes asks for the missing permissions again, and the
     * map then comes from the next permission result. No loads the map without the location layer.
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
                    mapFragment.getMapAsync(MapaArFragmentMapa.this);
                    break;
            }
        }
    };

    /**
     * Records the tapped station's id, title and health texts, then fetches its index data.
     * Returning false keeps the map's default marker behavior, which shows the info window and
     * centers the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Only markers with a tag are handled; every marker added by addMarker has one.
        if (marker.getTag() != null) {
            idMunicipio = municipioList.get(Integer.valueOf(marker.getTag().toString())).getId();
            tituloMunicipio = marker.getTitle();

            protegerSaude = municipioList.get(Integer.valueOf(marker.getTag().toString())).getProteger_Saude();
            efeitoSaude = municipioList.get(Integer.valueOf(marker.getTag().toString())).getEfeito_Saude();

            carregaIndiceQualidadeArLocal(idMunicipio);
        }

        return false;
    }

    /**
     * This fragment is the task's delegate, so the result is delivered to
     * onTaskQualidadeArDelegate.
     */
    private void carregaMunicipio() {
        MapaQualidadeArTask task = new MapaQualidadeArTask(getActivity(), this);
        task.execute();
    }

    @Override
    public void onTaskQualidadeArDelegate(MapaQualidadeArRes res) {

        // Only status 200 is handled; any other response or null leaves the map unrequested and
        // the popover unfilled.
        if (res != null && res.getStatusCode() == 200) {
            municipioList = new ArrayList<>();
            municipioList = res.getMunicipio();

            // Runtime permissions exist only from Android 6 (API 23); older versions grant them at
            // install time, so the map is requested directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkAndRequestPermissions()) {
                    mapFragment.getMapAsync(this);
                }
            } else {
                mapFragment.getMapAsync(this);
            }

            // Runs after the map request but does not wait for it, since it only reads
            // municipioList.
            carregaIndice();
        }
    }

    /**
     * Finds the highest quality value among stations whose zone, trimmed and upper-cased, is RMSP,
     * NORTE, SUL, LESTE, OESTE or CENTRO. Null values are skipped. For example, zone stations at
     * 35, null and 62 give 62, with its pollutant, date and name. Only a strictly higher value
     * replaces the current one, so on a tie the first station found is kept.
     */
    private void carregaIndice() {

        for (int i = 0; i < municipioList.size(); i++) {
            if (municipioList.get(i).getDZona().trim().toUpperCase().equals("RMSP") ||
                    municipioList.get(i).getDZona().trim().toUpperCase().equals("NORTE") ||
                    municipioList.get(i).getDZona().trim().toUpperCase().equals("SUL") ||
                    municipioList.get(i).getDZona().trim().toUpperCase().equals("LESTE") ||
                    municipioList.get(i).getDZona().trim().toUpperCase().equals("OESTE") ||
                    municipioList.get(i).getDZona().trim().toUpperCase().equals("CENTRO")) {
                // While indice is still 0, any non-null value is taken, so a station reporting 0
                // still supplies the pollutant, date and name.
                if (indice == 0 && municipioList.get(i).getQualidade() != null) {
                    indice = municipioList.get(i).getQualidade();
                    poluente = municipioList.get(i).getPOLUENTE();
                    data = municipioList.get(i).getDATA();
                    zona = municipioList.get(i).getNome();
                } else if (municipioList.get(i).getQualidade() != null && indice < municipioList.get(i).getQualidade()) {
                    indice = municipioList.get(i).getQualidade();
                    poluente = municipioList.get(i).getPOLUENTE();
                    data = municipioList.get(i).getDATA();
                    zona = municipioList.get(i).getNome();
                }
            }
        }

        // If no station matched, indice stays 0 and poluente, data and zona keep their earlier
        // values. The color helper's result is prefixed with "#" before parsing, and
        // Color.parseColor throws IllegalArgumentException if the result is not a valid color.
        txtIndicePrinc.setBackgroundColor(Color.parseColor("#" + Utils.getCorIndice(getActivity(), indice)));
        txtIndicePrinc.setText(String.valueOf(indice));
        txtQualidadeColor.setTextColor(Color.parseColor("#" + Utils.getCorIndice(getActivity(), indice)));
        txtQualidadeColor.setText(Utils.getTextoIndice(getActivity(), indice));
        txtPoluente.setText(poluente);
        txtData.setText(data);
        txtTituloRegiao.setText("Região Metropolitana de São Paulo");
        txtSubTituloRegiao.setText("A qualidade do ar refere-se a estação com o índice mais alto na RMSP, atualmente: " + zona + " (Poluente:" + poluente + ")");
    }

    /**
     * The station id is passed to execute; the result comes back in onIndiceQualidadeArDelegate.
     */
    private void carregaIndiceQualidadeArLocal(int idMunicipio) {
        IndiceQualidadeArTask task = new IndiceQualidadeArTask(getActivity(), this);
        task.execute(idMunicipio);
    }

    /**
     * A null result does nothing. A non-null index list opens the station detail screen with the
     * fields saved at tap time; a null list shows an alert instead.
     */
    @Override
    public void onIndiceQualidadeArDelegate(IndicesQualidadeArRes res) {

        if (res != null) {

            if (res.getListIndiceQualidadeAr() != null) {
                Intent intent = new Intent(getActivity(), ArMunicipioActivity.class);
                intent.putExtra("PARAM_ID", idMunicipio);
                intent.putExtra("PARAM_NOME", tituloMunicipio);
                intent.putExtra("PARAM_NIVEL_INDICE_GERAL", res.getIndiceGeral());
                intent.putExtra("PARAM_ORIGEM_MEDICAO", res.getOrigemMedicao());
                intent.putExtra("PARAM_DATA", res.getData());
                intent.putExtra("PARAM_QUALIDADE_AR", res.getQualidadeAr());
                intent.putExtra("PARAM_CIDADE", res.getCidade());
                intent.putExtra("PARAM_OBSERVACAO", res.getObservacao());
                // Both lists are cast to Serializable for the extras; the cast throws
                // ClassCastException if the list's runtime type does not implement it.
                intent.putExtra("PARAM_LIST_QUALIDADE", (Serializable) res.getListIndiceQualidadeAr());
                intent.putExtra("PARAM_PROTEGER_SAUDE", protegerSaude);
                intent.putExtra("PARAM_EFEITO_SAUDE", efeitoSaude);
                intent.putExtra("PARAM_MUNICIPIO_LIST", (Serializable) municipioList);

                startActivity(intent);
                // The host activity's back navigation runs right after the detail activity is
                // started.
                getActivity().onBackPressed();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(
                        getActivity()).create();

                // Setting Dialog Message
                alertDialog.setMessage("Estação sem dados");

                // The Ok button has an empty listener; AlertDialog closes itself when any of its
                // buttons is pressed.
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            }
        }
    }
}
