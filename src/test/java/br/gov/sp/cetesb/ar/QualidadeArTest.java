/*
 * Walks the air-quality screens under Robolectric the way a user reaches them: home menu, stations
 * map, one station, then its hourly chart or information page. Each test checks what a screen
 * shows and which Intent it starts next. The private helpers build each next activity from the
 * Intent the previous one recorded with its shadow. Results that arrive later are awaited with
 * esperar, which idles the main looper and polls a condition. The map's pins are read either as
 * map markers (marcadores) or as Buttons found by their text (clicarPin).
 */
package br.gov.sp.cetesb.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.ArMunicipioActivity;
import br.gov.sp.cetesb.activity.GraficoArActivity;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.InfoQualidadeArActivity;
import br.gov.sp.cetesb.activity.QualidadeArActivity;
import br.gov.sp.cetesb.stubserver.StubServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Air quality: the stations map, a station's pollutants, the hourly chart, the information page. */
@RunWith(RobolectricTestRunner.class)
public class QualidadeArTest {

    /** Started here, not in @BeforeClass: there the handshake with the server is reset. */
    @Before
    public void servidorEPermissoes() throws Exception {
        // Runs before every test, so each test gets a running server and both location
        // permissions, and the map does not stop at a permission request; the denial test revokes
        // them itself.
        StubServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // ---- the map ----

    @Test
    public void mapaMostraUmPinPorEstacaoOCabecalhoDaRegiaoEALegenda() throws Exception {
        Activity mapa = abrirMapa();
        // abrirMapa only waits until at least one marker exists, so this count of nine is read
        // right after that point.
        assertEquals(9, marcadores(mapa).size());

        // The header: the highest index among the metropolitan zones (Guarulhos, 81), not the
        // higher ones of the stations outside it (Cubatão, 201).
        assertEquals("81", texto(mapa, R.id.txtIndicePrinc));
        // The pollutant and reading time shown belong to the same station that gives the header
        // its index.
        assertEquals("MP10", texto(mapa, R.id.txtPoluente));
        assertEquals("12/12/2026 08:00", texto(mapa, R.id.txtData));
        assertTrue(texto(mapa, R.id.txtSubTituloRegiao).contains("Guarulhos-Pimentas"));
        // Only presence is checked here, not the wording of the quality label.
        assertFalse(texto(mapa, R.id.txtQualidadeColor).isEmpty());

        // The legend starts closed; a tap opens it and another closes it.
        View legenda = mapa.findViewById(R.id.legend_popover);
        // txtIndiceUm serves as the probe for whether the legend's contents are showing.
        legenda.performClick();
        assertEquals(View.VISIBLE, mapa.findViewById(R.id.txtIndiceUm).getVisibility());
        legenda.performClick();
        assertEquals(View.GONE, mapa.findViewById(R.id.txtIndiceUm).getVisibility());
    }

    @Test
    public void pinsSeguemAsFaixasDoIndiceNasBordas() throws Exception {
        // The loop pairs pins and expected icons by position, so it relies on the markers coming
        // back in station order.
        List<Marker> pins = marcadores(abrirMapa());
        // Read against the values in the next comment, each band includes its upper edge: up to 40
        // is good, 41 to 80 moderate, 81 to 120 bad, 121 to 200 very bad and above 200 the worst.
        int[] esperados = {R.drawable.pin_ar_indisponivel, R.drawable.pin_ar_boa, R.drawable.pin_ar_moderada,
                R.drawable.pin_ar_moderada, R.drawable.pin_ar_ruim, R.drawable.pin_ar_ruim,
                R.drawable.pin_ar_muito_ruim, R.drawable.pin_ar_muito_ruim, R.drawable.pin_ar_pessima};
        // The first station has no data; the others stand at 40, 41, 80, 81, 120, 121, 200, 201.
        for (int i = 0; i < esperados.length; i++) {
            // The pin's title is the failure message, so a failing check names the station.
            assertEquals(pins.get(i).getTitle(), esperados[i], pins.get(i).getIcon().getResourceId());
        }
    }

    @Test
    public void mapaSemPermissaoDeLocalizacaoMostraOsPinsMesmoAssim() throws Exception {
        // This overrides the grant from the @Before method for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.listMenu);
        // Menu position 3 opens the map; abrirMapa asserts that target.
        menu.performItemClick(menu, 3, 3);
        QualidadeArActivity mapa = Robolectric.buildActivity(QualidadeArActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The map asks for the permissions by itself; the test waits for that request, then
        // answers both with a denial as the system dialog would.
        esperar(() -> shadowOf(mapa).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest pedido = shadowOf(mapa).getLastRequestedPermission();
        mapa.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The pins must still appear once both permissions are refused.
        esperar(() -> marcadores(mapa).size() == 9);
    }

    // ---- a station's pollutants ----

    @Test
    public void pinAbreAEstacaoComSeusPoluentes() throws Exception {
        ArMunicipioActivity estacao = abrirEstacao("Guarulhos-Pimentas");
        assertEquals("Guarulhos-Pimentas", estacao.getTitle().toString());
        assertEquals("81", texto(estacao, R.id.txtIndiceGeral));
        // 81 falls in the 81 to 120 band, which this screen labels RUIM.
        assertEquals("RUIM", texto(estacao, R.id.txtQualidade));
        assertEquals("12/12/2026 08:00", texto(estacao, R.id.txtData));
        assertTrue(texto(estacao, R.id.txtOrigem).contains("Estação automática"));

        ListView lista = estacao.findViewById(R.id.lvPoluentes);
        // Three pollutants for this station; row 0 is MP10, whose 81 matches the station's overall
        // index.
        assertEquals(3, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("MP10", ((TextView) linha.findViewById(R.id.txtPoluente)).getText().toString());
        assertEquals("81", ((TextView) linha.findViewById(R.id.txtIndice)).getText().toString());

        // The circle opens the legend; the name opens the chart.
        linha.findViewById(R.id.txtIndice).performClick();
        // Idling lets the click's dialog be created before ShadowDialog is asked for it.
        idle();
        // The legend dialog is recognised by its green-band view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txtVerde));
        linha.findViewById(R.id.txtPoluente).performClick();
        Intent grafico = shadowOf(estacao).getNextStartedActivity();
        assertEquals(GraficoArActivity.class.getName(), grafico.getComponent().getClassName());
        // The zero default makes a missing extra fail, since both ids are non-zero.
        assertEquals(4, grafico.getIntExtra("PARAM_ID_ESTACAO", 0));
        assertEquals(1, grafico.getIntExtra("PARAM_ID_POLUENTE", 0));
    }

    @Test
    public void estacaoSemDadosMostraAMensagem() throws Exception {
        final Activity mapa = abrirMapa();
        // A station without data shows a message dialog instead of opening its screen.
        clicarPin(mapa, "São José dos Campos");
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(android.R.id.message) != null
                        && "Estação sem dados".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString());
            }
        });
        // Unlike abrirEstacao, where the map finishes after opening a station, here nothing is
        // started and the map stays open.
        assertNull(shadowOf(mapa).getNextStartedActivity());
        assertFalse(mapa.isFinishing());
    }

    // ---- the hourly chart ----

    @Test
    public void graficoMostraUmaBarraPorHoraDaDataEscolhida() throws Exception {
        ArMunicipioActivity estacao = abrirEstacao("Ibirapuera");
        ListView lista = estacao.findViewById(R.id.lvPoluentes);
        View linha = lista.getAdapter().getView(0, null, lista);
        // For this station the first row is O3, so row order follows each station's data.
        assertEquals("O3", ((TextView) linha.findViewById(R.id.txtPoluente)).getText().toString());
        linha.findViewById(R.id.txtPoluente).performClick();

        final GraficoArActivity grafico = Robolectric.buildActivity(GraficoArActivity.class,
                shadowOf(estacao).getNextStartedActivity()).setup().get();
        final LinearLayout itens = grafico.findViewById(R.id.llItens);
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                // Four bars for the first date in the spinner.
                return itens.getChildCount() == 4;
            }
        });
        Spinner datas = grafico.findViewById(R.id.spnData);
        assertEquals(2, datas.getAdapter().getCount());
        // textos returns a bar's texts in tree order: the hour first, then the value.
        assertEquals("05:00", textos(itens.getChildAt(0)).get(0));
        assertEquals("45", textos(itens.getChildAt(0)).get(1));

        // Choosing the second date reloads the bars; the wait watches the last bar's value because
        // the bar count stays at four and would not show the switch.
        datas.setSelection(1);
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return "80".equals(textos(itens.getChildAt(3)).get(1));
            }
        });
        assertEquals(4, itens.getChildCount());
        assertEquals("50", textos(itens.getChildAt(0)).get(1));
    }

    // ---- the information page ----

    @Test
    public void informacaoUsaARegiaoEVoltaPeloUpAEstacao() throws Exception {
        ArMunicipioActivity estacao = abrirEstacao("Parque D.Pedro II");
        InfoQualidadeArActivity info = abrirInfo(estacao);
        Intent extras = info.getIntent();
        // The information screen receives the region's index, 81, not the station's 40.
        assertTrue(extras.getBooleanExtra("PARAM_IS_REGIAO", false));
        assertEquals(81, extras.getIntExtra("PARAM_INDICE_REGIAO", 0));

        // The station is good (40) but the region is not (81): the region's texts are shown.
        // Handed over with a base URL, so the '#' of the colours and the '%' of the widths are no
        // URL syntax and the page is whole.
        String pagina = shadowOf((WebView) info.findViewById(R.id.wvInfo)).getLastLoadDataWithBaseURL().data;
        assertTrue(pagina.contains(info.getString(R.string.sigla_grande_sp)));
        assertTrue(pagina.contains("Reduza esforços físicos ao ar livre"));

        // Up starts a new station screen carrying the station's id and name instead of only
        // finishing.
        shadowOf(info).clickMenuItem(android.R.id.home);
        Intent volta = shadowOf(info).getNextStartedActivity();
        assertEquals(ArMunicipioActivity.class.getName(), volta.getComponent().getClassName());
        assertEquals(1, volta.getIntExtra("PARAM_ID", 0));
        assertEquals("Parque D.Pedro II", volta.getStringExtra("PARAM_NOME"));
    }

    @Test
    public void voltarDaInformacaoMantemAEstacaoEOGraficoDela() throws Exception {
        InfoQualidadeArActivity info = abrirInfo(abrirEstacao("Santana"));
        // Back also starts the station screen, which is rebuilt from the recorded Intent.
        info.onBackPressed();
        ArMunicipioActivity estacao = Robolectric.buildActivity(ArMunicipioActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("Santana", estacao.getTitle().toString());

        ListView lista = estacao.findViewById(R.id.lvPoluentes);
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtPoluente).performClick();
        // The station id, 2, survives the trip through the information page and back, so the chart
        // opened from the rebuilt screen still targets the same station.
        assertEquals(2, shadowOf(estacao).getNextStartedActivity().getIntExtra("PARAM_ID_ESTACAO", 0));
    }

    // ---- the way through the app's screens ----

    private Activity abrirMapa() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets work posted during the home screen's setup finish before the menu is
        // clicked.
        idle();
        ListView menu = home.findViewById(R.id.listMenu);
        menu.performItemClick(menu, 3, 3);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QualidadeArActivity.class.getName(), intent.getComponent().getClassName());
        final Activity mapa = Robolectric.buildActivity(QualidadeArActivity.class, intent).setup().get();
        // The new map has no markers until its data arrives, so the helper polls for the first
        // one.
        esperar(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return marcadores(mapa).size() > 0;
            }
        });
        return mapa;
    }

    private ArMunicipioActivity abrirEstacao(String nome) throws Exception {
        final Activity mapa = abrirMapa();
        clicarPin(mapa, nome);
        // A one-element array, because the anonymous Callable can only capture effectively final
        // locals; it keeps the Intent found while polling.
        final Intent[] aberta = new Intent[1];
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                aberta[0] = shadowOf(mapa).getNextStartedActivity();
                return aberta[0] != null;
            }
        });
        assertEquals(ArMunicipioActivity.class.getName(), aberta[0].getComponent().getClassName());
        // The map finishes itself when it opens a station.
        assertTrue(mapa.isFinishing());
        return Robolectric.buildActivity(ArMunicipioActivity.class, aberta[0]).setup().get();
    }

    private InfoQualidadeArActivity abrirInfo(ArMunicipioActivity estacao) {
        // The toolbar's info item opens the information page.
        shadowOf(estacao).clickMenuItem(R.id.action_info);
        Intent intent = shadowOf(estacao).getNextStartedActivity();
        assertEquals(InfoQualidadeArActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InfoQualidadeArActivity.class, intent).setup().get();
    }

    private static List<Marker> marcadores(Activity mapa) {
        // Holds the map handed to the callback.
        final GoogleMap[] mapas = new GoogleMap[1];
        FragmentActivity activity = (FragmentActivity) mapa;
        // The map fragment is nested: it is a child of the fragment placed in R.id.frame.
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frame).getChildFragmentManager().findFragmentById(R.id.map);
        // The callback is posted to the main looper, hence the idle before reading the array.
        mapFragment.getMapAsync(googleMap -> mapas[0] = googleMap);
        idle();
        // An empty list instead of null when the map has not arrived yet, so callers can keep
        // polling.
        return mapas[0] == null ? java.util.Collections.<Marker>emptyList() : mapas[0].getMarkers();
    }

    private static void clicarPin(Activity mapa, String nome) {
        // Pins are searched as Buttons whose text equals the station name, starting from the
        // window's decor view.
        Button pin = procurarBotao(mapa.getWindow().getDecorView(), nome);
        // The station name is the failure message when no such pin exists.
        assertNotNull(nome, pin);
        pin.performClick();
    }

    /**
     * Depth-first, pre-order search; the first match wins and null means no Button carries that
     * text.
     */
    private static Button procurarBotao(View v, String texto) {
        if (v instanceof Button && texto.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = procurarBotao(((ViewGroup) v).getChildAt(i), texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The texts of a view tree, in order. */
    private static List<String> textos(View v) {
        List<String> lista = new java.util.ArrayList<>();
        // A TextView is a leaf here, so Buttons and EditTexts count as one text and are not
        // descended into.
        if (v instanceof TextView) {
            lista.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lista.addAll(textos(((ViewGroup) v).getChildAt(i)));
            }
        }
        return lista;
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void esperar(Callable<Boolean> condicao) throws Exception {
        // Up to 500 rounds of idle, check, 20 ms sleep, about ten seconds in all; an exception
        // from the condition ends the wait at once.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condicao.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the condition never held.
        throw new AssertionError("timed out");
    }
}
