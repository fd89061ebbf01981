/*
 * Robolectric tests that drive the beach-quality screens the way a user would: home menu row 2
 * opens the map, a municipality pin opens its beach list, and from the list come the rating dialog
 * and the info page. Helpers build each activity from the Intent the previous one started, so
 * every test follows the app's own path. Asynchronous steps such as map delivery, server replies,
 * image loading and dialogs are awaited through esperar. esperar idles the main looper and sleeps
 * until a condition holds or 20 seconds pass. StubServer is started once for the whole class
 * before any activity asks it for data.
 */
package br.gov.sp.cetesb.praia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.InfoActivity;
import br.gov.sp.cetesb.activity.PraiaActivity;
import br.gov.sp.cetesb.activity.QualidadePraiasActivity;
import br.gov.sp.cetesb.stubserver.StubServer;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Beach quality, from the home row "Qualidade das Praias" against the stand-in server (PraiaStub,
 * data file praias.json: Ubatuba, Guarujá, Santos and Cubatão, which has no beaches).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PraiaTest {

    /**
     * Runs once before every test in the class, so the server is listening before the first
     * activity issues a request.
     */
    @BeforeClass
    public static void iniciarServidor() throws Exception {
        StubServer.start();
    }

    @Test
    public void mapaMostraUmPinPorMunicipioEAbreSuasPraias() {
        QualidadePraiasActivity mapa = abrirMapa();
        Fragment mapaFragment = mapa.getSupportFragmentManager().findFragmentById(R.id.frame);
        // The map fragment is nested: it is a child of the fragment placed in R.id.frame, so it is
        // looked up through that fragment's child manager.
        SupportMapFragment smf = (SupportMapFragment) mapaFragment.getChildFragmentManager().findFragmentById(R.id.map);
        final GoogleMap[] googleMap = new GoogleMap[1];
        // The callback arrives later through a posted main-thread task, so the map is captured in
        // a one-slot array that the lambda can write.
        smf.getMapAsync(m -> googleMap[0] = m);
        // Expects four markers, one per municipality, including the one with no beaches.
        esperar(() -> googleMap[0] != null && googleMap[0].getMarkers().size() == 4);

        List<String> titulos = new ArrayList<>();
        for (Marker marker : googleMap[0].getMarkers()) {
            titulos.add(marker.getTitle());
            assertEquals(R.drawable.pin_guardasol, marker.getIcon().getResourceId());
        }
        // Compared as an ordered list because getMarkers keeps the order in which the markers were
        // added.
        assertEquals(List.of("Ubatuba", "Guarujá", "Santos", "Cubatão"), titulos);

        // In the test map view each marker is a button titled with the municipality, and clicking
        // it clicks the marker.
        botao(mapa, "Santos").performClick();
        Intent intent = shadowOf(mapa).getNextStartedActivity();
        assertEquals(PraiaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getExtras().getInt("PARAM_ID"));
        assertEquals("Santos", intent.getStringExtra("PARAM_NOME"));
        // The map activity finishes itself once it has opened the beach list.
        assertTrue(mapa.isFinishing());
    }

    @Test
    public void mapaSemPermissaoDeLocalizacaoMostraOsPinsMesmoAssim() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Follows the same route as abrirMapa but grants no location permission, so the activity
        // has to request it.
        shadowOf((ListView) home.findViewById(R.id.listMenu)).performItemClick(2);
        QualidadePraiasActivity mapa = Robolectric.buildActivity(QualidadePraiasActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        esperar(() -> shadowOf(mapa).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest pedido = shadowOf(mapa).getLastRequestedPermission();
        // Answers every requested permission with a denial; the pins must still appear afterwards.
        mapa.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        esperar(() -> botao(mapa, "Santos") != null);
    }

    @Test
    public void praiasDoMunicipioComDatasEVoltaAoMapa() {
        PraiaActivity praia = abrirPraias("Ubatuba");
        assertEquals("Ubatuba", texto(praia, R.id.txtMunicipio));
        // The header is built from today's date in dd/MM/yyyy form, so the expectation is computed
        // at run time rather than fixed.
        assertEquals("Data: " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texto(praia, R.id.txtDataAtual));
        assertEquals("Última amostragem: 06/12/2026", texto(praia, R.id.txtDataAmostragem));
        assertEquals(List.of("Itaguá", "Praia Grande", "Lázaro"), nomesPraias(praia));

        // Back does not just pop the screen: it starts the map activity again and finishes the
        // beach list.
        praia.onBackPressed();
        assertEquals(QualidadePraiasActivity.class.getName(), shadowOf(praia).getNextStartedActivity().getComponent().getClassName());
        assertTrue(praia.isFinishing());
    }

    @Test
    public void avaliarUmaPraiaMostraAResposta() {
        PraiaActivity praia = abrirPraias("Guarujá");
        AlertDialog dialogo = abrirAvaliacao(praia, 1);
        ((RatingBar) dialogo.findViewById(R.id.rbAvaliacao)).setRating(4);
        // The reply from the server is shown in a new alert, which mensagemApos waits for; the
        // average uses a decimal comma.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("Obrigado! Sua nota 4 para a praia Pitangueiras foi registrada. Média: 4,0 (1 avaliação).", mensagemApos(dialogo));
    }

    @Test
    public void informacoesVoltamAsPraiasDoMesmoMunicipio() {
        PraiaActivity praia = abrirPraias("Santos");
        shadowOf(praia).clickMenuItem(R.id.action_info);
        Intent intent = shadowOf(praia).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        String html = shadowOf((WebView) info.findViewById(R.id.wvInfo)).getLastLoadData().data;
        // The page must be exactly the string resource, passed unchanged to loadData.
        assertEquals(info.getString(R.string.informacao_msg), html);
        // The frame's style keeps its quotes once aapt has compiled the string.
        assertTrue(html.contains("<div style=\"padding:8px;border:1px solid rgb(0,158,224)\">"));
        info.onBackPressed();
        // InfoActivity has to carry the municipality id and name forward so that leaving it
        // reopens the same list.
        assertVoltaASantos(shadowOf(info).getNextStartedActivity());

        // A fresh instance is built because the first one finished on back; this one checks the
        // action-bar home item instead.
        info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertVoltaASantos(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void praiaPropriaEImpropriaTemCadaUmaSuaBandeira() {
        PraiaActivity praia = abrirPraias("Ubatuba");
        ListView lista = praia.findViewById(R.id.lvPraias);
        int propria = pixelCentral(BitmapFactory.decodeResource(praia.getResources(), R.drawable.bandeira_propria));
        int impropria = pixelCentral(BitmapFactory.decodeResource(praia.getResources(), R.drawable.bandeira_impropria));
        // If the two reference colours were equal, the flag checks below could not tell the
        // beaches apart.
        assertTrue(propria != impropria);

        // Praia Grande: every sampling satisfactory; Lázaro: the latest above 400.
        assertEquals(propria, bandeira(lista, 1));
        // Positions are child indices in the populated list.
        assertEquals(impropria, bandeira(lista, 2));
    }

    @Test
    public void municipioSemPraiasMostraAviso() {
        PraiaActivity praia = abrirPraias("Cubatão");
        assertEquals("Cubatão", texto(praia, R.id.txtMunicipio));
        ListView lista = praia.findViewById(R.id.lvPraias);
        assertEquals(0, lista.getAdapter().getCount());
        // An empty adapter must come with the notice made visible.
        assertEquals(View.VISIBLE, praia.findViewById(R.id.txtSemPraias).getVisibility());
    }

    @Test
    public void avaliacaoRecusadaPeloServidorNaoConta() {
        PraiaActivity praia = abrirPraias("Santos");
        // With no star set, the rating sent is 0.
        AlertDialog dialogo = abrirAvaliacao(praia, 0);
        // No star given: the server refuses a rating outside 1..5.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.", mensagemApos(dialogo));

        // The same beach is rated again; an average of 5,0 over 1 rating shows the refused attempt
        // was not stored.
        dialogo = abrirAvaliacao(praia, 0);
        ((RatingBar) dialogo.findViewById(R.id.rbAvaliacao)).setRating(5);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(mensagemApos(dialogo).endsWith("Média: 5,0 (1 avaliação)."));
    }

    // --- the app's own path: home row 2, the map, a pin ---

    private QualidadePraiasActivity abrirMapa() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.listMenu);
        shadowOf(menu).performItemClick(2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QualidadePraiasActivity.class.getName(), intent.getComponent().getClassName());
        // Permissions are granted before the activity is built, so it finds them already granted
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(QualidadePraiasActivity.class, intent).setup().get();
    }

    private PraiaActivity abrirPraias(String municipio) {
        QualidadePraiasActivity mapa = abrirMapa();
        // Markers arrive asynchronously, so the button may not exist yet.
        esperar(() -> botao(mapa, municipio) != null);
        botao(mapa, municipio).performClick();
        Intent intent = shadowOf(mapa).getNextStartedActivity();
        PraiaActivity praia = Robolectric.buildActivity(PraiaActivity.class, intent).setup().get();
        ListView lista = praia.findViewById(R.id.lvPraias);
        // The adapter is set only after the server answers.
        esperar(() -> lista.getAdapter() != null);
        // Lays out the row views so getChildAt and nomesPraias can reach them without a real
        // layout pass.
        shadowOf(lista).populateItems();
        return praia;
    }

    private AlertDialog abrirAvaliacao(PraiaActivity praia, int posicao) {
        ListView lista = praia.findViewById(R.id.lvPraias);
        shadowOf(lista).performItemClick(posicao);
        // Assumes the item click opened an AlertDialog and that it is the latest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the next alert shown after the given dialog (the task's answer). */
    private String mensagemApos(Dialog anterior) {
        // Waits for a different dialog than the one passed in that is an AlertDialog and is
        // showing, so a stale or closing dialog is never read.
        esperar(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != anterior && d instanceof AlertDialog && d.isShowing();
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void assertVoltaASantos(Intent intent) {
        assertEquals(PraiaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getExtras().getInt("PARAM_ID"));
        assertEquals("Santos", intent.getStringExtra("PARAM_NOME"));
    }

    /** Ion loads the flag once its drawable is first drawn, then fades it in until opaque. */
    private int bandeira(ListView lista, int posicao) {
        ImageView img = lista.getChildAt(posicao).findViewById(R.id.img_bandeira);
        // Sized to the view, so the centre pixel of the bitmap falls on the centre of the flag.
        Bitmap bitmap = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
        esperar(() -> {
            // Cleared on each try so that an earlier, partly faded draw cannot leak into the
            // check.
            bitmap.eraseColor(0);
            img.draw(new Canvas(bitmap));
            // The top byte is alpha. For example, 0x80FF0000 >>> 24 gives 0x80, so the loop keeps
            // waiting, and only 0xFF, fully opaque, ends the fade.
            return (pixelCentral(bitmap) >>> 24) == 0xFF;
        });
        return pixelCentral(bitmap);
    }

    private static int pixelCentral(Bitmap bitmap) {
        // Integer division picks the middle: a 5 by 5 bitmap samples pixel (2, 2).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static List<String> nomesPraias(Activity activity) {
        ListView lista = activity.findViewById(R.id.lvPraias);
        List<String> nomes = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            nomes.add(((TextView) lista.getChildAt(i).findViewById(R.id.tv_praia)).getText().toString());
        }
        return nomes;
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Button botao(Activity activity, String texto) {
        return procurar(activity.getWindow().getDecorView(), texto);
    }

    /**
     * Depth-first search that returns the first button in child order whose text matches exactly,
     * case included, or null when none does.
     */
    private static Button procurar(View view, String texto) {
        if (view instanceof Button && texto.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = procurar(((ViewGroup) view).getChildAt(i), texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static void esperar(BooleanSupplier condicao) {
        // The deadline uses wall-clock time because the loop also waits on background work.
        long fim = System.currentTimeMillis() + 20000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) {
                // fail throws AssertionError, so the loop ends here.
                fail("a tela não chegou ao estado esperado");
            }
            // Runs every task queued on the main looper, such as posted map callbacks and UI
            // updates from responses.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets background threads, such as network calls, make progress
                // between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because BooleanSupplier-based callers cannot declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
    }
}
