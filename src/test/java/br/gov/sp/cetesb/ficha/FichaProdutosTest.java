/*
 * Tests the chemical product sheets through the UI: the search screen, the six-tab sheet and the
 * check for newer product data when the app starts. Most tests begin with iniciar, which opens
 * HomeActivity and waits for the first-run load's progress dialog to close, so the bundled
 * products are in the database. pesquisar types a term, taps search and returns the result list.
 * rede replaces the connectivity state before HomeActivity is built, so the start sees Wi-Fi or
 * mobile data. Dialogs are found through ShadowDialog and polled with esperar, which idles the
 * main looper between checks.
 */
package br.gov.sp.cetesb.ficha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.FichaProdutosActivity;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.PesquisarFichaActivity;
import br.gov.sp.cetesb.dao.DBCore;
import br.gov.sp.cetesb.dao.FichaProduto.UltimaAtualizacaoDAO;
import br.gov.sp.cetesb.stubserver.StubServer;
import br.gov.sp.cetesb.task.fichaProduto.PesquisaProdutoTask;
import br.gov.sp.cetesb.ui.FichaGrupoUI;
import br.gov.sp.cetesb.util.Constantes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Chemical product sheets: the search, the sheet's six tabs, the update check and download. */
@RunWith(RobolectricTestRunner.class)
public class FichaProdutosTest {

    @BeforeClass
    public static void servidor() throws Exception {
        // Started once for the whole class, unlike the air-quality tests, which start it before
        // each test.
        StubServer.start();
    }

    // ---- the search ----

    @Test
    public void pesquisaComOuSemAcentoAchaONomeAcentuadoEAbreAFicha() {
        PesquisarFichaActivity pesquisa = abrirPesquisa(iniciar());
        // The accented term finds the product too; the next search checks the accentless one.
        assertEquals(1, pesquisar(pesquisa, "ácido nítrico").getAdapter().getCount());
        ListView lista = pesquisar(pesquisa, "acido nitrico");
        assertEquals(1, lista.getAdapter().getCount());
        // The stored name is upper case with accents, yet the accentless lower-case term matches
        // it.
        assertEquals("ÁCIDO NÍTRICO", linha(lista, 0, android.R.id.text1));

        // A null view is enough for the list's click listener, which uses the position.
        lista.performItemClick(null, 0, 0);
        Intent ficha = shadowOf(pesquisa).getNextStartedActivity();
        assertEquals(FichaProdutosActivity.class.getName(), ficha.getComponent().getClassName());
        // Both extras travel as strings, the id included.
        assertEquals("1", ficha.getStringExtra("ID_PRODUTO"));
        assertEquals("7697-37-2", ficha.getStringExtra("NUMERO_CAS"));
    }

    @Test
    public void pesquisaPorNumeroCas() {
        ListView lista = pesquisar(abrirPesquisa(iniciar()), "67-56-1");
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("METANOL", linha(lista, 0, android.R.id.text1));
        // text2 carries further identifiers of the product; only that it contains 1230 is checked.
        assertTrue(linha(lista, 0, android.R.id.text2).contains("1230"));
    }

    @Test
    public void pesquisaSemResultadoMostraMensagemMesmoDuranteACargaInicial() {
        // The search screen is opened at once, while the first-run load may still be running.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView lista = pesquisar(abrirPesquisa(home), "benzeno");
        assertEquals(0, lista.getAdapter().getCount());
        // mensagem yields null when there is no dialog or no message view, so a missing dialog
        // fails the comparison instead of throwing.
        assertEquals(home.getString(R.string.msg_ficha_nao_encontrada), mensagem(ShadowDialog.getLatestDialog()));
    }

    // ---- the sheet (a product with two packing groups) ----

    @Test
    public void fichaMostraAsSeisAbasDoProdutoComDoisGruposDeEmbalagem() {
        FichaProdutosActivity ficha = abrirFicha("acido nitrico");
        ViewPager pager = ficha.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("ÁCIDO NÍTRICO", ficha.getTitle().toString());
        assertEquals("7697-37-2", texto(ficha, R.id.txtNumeroCAS));

        // Transport: UN number, class, then both packing groups with their risk numbers and labels.
        LinearLayout transporte = ficha.findViewById(R.id.linearLayoutTab01_1);
        // Four rows: UN number, class, then one per packing group.
        assertEquals(4, transporte.getChildCount());
        FichaGrupoUI ge1 = (FichaGrupoUI) transporte.getChildAt(2);
        FichaGrupoUI ge2 = (FichaGrupoUI) transporte.getChildAt(3);
        assertEquals("Grupo de Embalagem I", ge1.getBtnMenu().getText().toString());
        assertEquals("885", texto(ge1, R.id.txtLabelRisco));
        // assertImagens checks the labels of the first row in order, and their count.
        assertImagens(ge1, R.drawable.rotulo_8, R.drawable.rotulo_5_1);
        assertEquals("Grupo de Embalagem II", ge2.getBtnMenu().getText().toString());
        assertEquals("80", texto(ge2, R.id.txtLabelRisco));
        assertImagens(ge2, R.drawable.rotulo_8);
        // GHS pictograms
        assertImagens(((ViewGroup) ficha.findViewById(R.id.linearLayoutTab01_2)).getChildAt(1),
                R.drawable.pic_3, R.drawable.pic_5);

        // Groups open and close: only the first starts open, opening another closes it.
        FichaGrupoUI onu = (FichaGrupoUI) transporte.getChildAt(0);
        // The first group starts open.
        assertEquals(View.VISIBLE, onu.getLinearLayoutFAQMenuItem().getVisibility());
        assertEquals(View.GONE, ge2.getLinearLayoutFAQMenuItem().getVisibility());
        ge2.getBtnMenu().performClick();
        assertEquals(View.VISIBLE, ge2.getLinearLayoutFAQMenuItem().getVisibility());
        assertEquals(View.GONE, onu.getLinearLayoutFAQMenuItem().getVisibility());
        ge2.getBtnMenu().performClick();
        assertEquals(View.GONE, ge2.getLinearLayoutFAQMenuItem().getVisibility());

        // aba moves the pager and idles so the chosen tab's views exist before they are read.
        aba(pager, 1);
        assertTrue(texto(grupo(ficha, R.id.linearLayoutTab02_1, 0), R.id.textViewDefault).contains("Isolar e evacuar a área."));

        aba(pager, 2);
        assertEquals("3", texto(ficha, R.id.tv_azul));
        assertEquals("0", texto(ficha, R.id.tv_vermelho));
        assertEquals("OX", texto(ficha, R.id.tv_branco));
        // grupo picks a group by its position in the tab's layout.
        assertEquals("3 - Pode causar danos graves ou permanentes", texto(grupo(ficha, R.id.linearLayoutTab03_2, 0), R.id.textViewDefault));
        assertEquals("OX - Oxidante", texto(grupo(ficha, R.id.linearLayoutTab03_2, 3), R.id.textViewDefault));

        aba(pager, 3);
        // The molecular weight is shown with a decimal comma.
        assertEquals("63,01", texto(ficha, R.id.txtValorMolecular));

        aba(pager, 4);
        assertTrue(texto(ficha, R.id.txtExposicaoAEGL).endsWith("(ppm)"));
        assertTrue(texto(grupo(ficha, R.id.linearLayoutTab05_3, 2), R.id.textViewDefault).contains("92"));

        aba(pager, 5);
        assertTrue(texto(ficha, R.id.tv_Observ).startsWith("Oxidante forte."));
    }

    @Test
    public void fichaSemProdutoDoCasOuSemMedidasAbreOsGruposVazios() {
        Context app = RuntimeEnvironment.getApplication();
        iniciar();
        // Removing the product's safety-measure rows leaves the second tab with groups but no
        // content.
        new DBCore(app).getWritableDatabase().delete("MEDIDAS_SEGURANCA", "ID_PRODUTO = ?", new String[]{"1"});
        // A CAS number that matches no product, with a valid product id.
        Intent it = new Intent(app, FichaProdutosActivity.class)
                .putExtra("ID_PRODUTO", "1").putExtra("NUMERO_CAS", "0000-00-0");
        FichaProdutosActivity ficha = Robolectric.buildActivity(FichaProdutosActivity.class, it).setup().get();
        assertEquals("", texto(ficha, R.id.txtNumeroCAS));
        // UN number and class only, with no packing group.
        assertEquals(2, ((LinearLayout) ficha.findViewById(R.id.linearLayoutTab01_1)).getChildCount());

        aba(ficha.findViewById(R.id.pager), 1);
        // Both groups are still built, with empty text.
        assertEquals(2, ((LinearLayout) ficha.findViewById(R.id.linearLayoutTab02_1)).getChildCount());
        assertEquals("", texto(grupo(ficha, R.id.linearLayoutTab02_1, 0), R.id.textViewDefault));
    }

    // ---- the update check and download ----

    @Test
    public void atualizacaoNoWifiBaixaOsProdutosNovos() {
        iniciar();
        // The network is set before HomeActivity is built, because the update check runs when it
        // starts.
        rede(ConnectivityManager.TYPE_WIFI);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog pergunta = (AlertDialog) esperarDialogo(Constantes.MSG_CONEXAO_WIFI);
        // Accepting the Wi-Fi question starts the download.
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the download's progress dialog appear, since esperarFimDoProgresso takes
        // whatever dialog is latest.
        idle();
        esperarFimDoProgresso();

        ListView lista = pesquisar(abrirPesquisa(home), "amonia");
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("AMÔNIA", linha(lista, 0, android.R.id.text1));
        // The stored last-update date now matches the date carried by the downloaded data.
        assertEquals("2024-06-01", new UltimaAtualizacaoDAO(RuntimeEnvironment.getApplication()).selectIdentificacao().getData());
    }

    @Test
    public void pesquisaProdutoRespondeSeHaDadosMaisNovos() throws Exception {
        HomeActivity home = iniciar();
        // true when the server holds data newer than the given date, false for the newest date
        // itself; the timeout makes a stuck task fail instead of hanging.
        assertTrue(new PesquisaProdutoTask(home).execute("usuario", "senha", "2024-01-15").get(10, TimeUnit.SECONDS));
        assertFalse(new PesquisaProdutoTask(home).execute("usuario", "senha", "2024-06-01").get(10, TimeUnit.SECONDS));
    }

    @Test
    public void atualizacaoNaRedeMovelPedeOWifi() {
        iniciar();
        rede(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // On mobile data the start asks the user to switch to Wi-Fi.
        esperarDialogo(Constantes.MSG_CONEXAO_3G);
    }

    @Test
    public void semAtualizacaoMaisNovaNadaEPerguntado() {
        iniciar();
        UltimaAtualizacaoDAO datas = new UltimaAtualizacaoDAO(RuntimeEnvironment.getApplication());
        // The stored date is replaced by the newest one, so the check finds nothing newer.
        datas.deleteUltimaAtualizacao();
        datas.salvar("2024-06-01");
        rede(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog busca = esperarFimDoProgresso();
        // The latest dialog is still the check's progress dialog, so no question followed it.
        assertSame(busca, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** Opens the app as the start does and waits for the first-run load of the bundled products. */
    private HomeActivity iniciar() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        esperarFimDoProgresso();
        return home;
    }

    private PesquisarFichaActivity abrirPesquisa(HomeActivity home) {
        ListView menu = home.findViewById(R.id.listMenu);
        // Menu position 1 opens the product search.
        menu.performItemClick(null, 1, 1);
        Intent it = shadowOf(home).getNextStartedActivity();
        assertEquals(PesquisarFichaActivity.class.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(PesquisarFichaActivity.class, it).setup().get();
    }

    private FichaProdutosActivity abrirFicha(String termo) {
        PesquisarFichaActivity pesquisa = abrirPesquisa(iniciar());
        pesquisar(pesquisa, termo).performItemClick(null, 0, 0);
        Intent it = shadowOf(pesquisa).getNextStartedActivity();
        return Robolectric.buildActivity(FichaProdutosActivity.class, it).setup().get();
    }

    private static ListView pesquisar(PesquisarFichaActivity pesquisa, String termo) {
        ((EditText) pesquisa.findViewById(R.id.edtPesquisa)).setText(termo);
        // Idling runs the search's posted work before the list is read.
        pesquisa.findViewById(R.id.btnPesquisar).performClick();
        idle();
        return pesquisa.findViewById(R.id.listProdutos);
    }

    private static void rede(int tipo) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ativa = null;
        // Both types are registered, so a lookup by either type finds an entry; only the one
        // matching tipo is connected.
        for (int t : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean conectada = t == tipo;
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    conectada ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, t, 0, true,
                    conectada ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // The home fragment tells Wi-Fi from mobile data by the network's type name.
            ReflectionHelpers.setField(info, "mTypeName", t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(cm).setNetworkInfo(t, info);
            if (conectada) {
                ativa = info;
            }
        }
        // The active network stays null when tipo is neither type.
        shadowOf(cm).setActiveNetworkInfo(ativa);
    }

    private static void aba(ViewPager pager, int posicao) {
        pager.setCurrentItem(posicao);
        idle();
    }

    private static View grupo(Activity activity, int layout, int posicao) {
        return ((ViewGroup) activity.findViewById(layout)).getChildAt(posicao);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String linha(ListView lista, int posicao, int id) {
        return texto(lista.getAdapter().getView(posicao, null, lista), id);
    }

    private static void assertImagens(View grupo, int... drawables) {
        // Only the first row of the label table is read.
        ViewGroup linha = (ViewGroup) ((TableLayout) grupo.findViewById(R.id.tabLayoutRotulo)).getChildAt(0);
        assertEquals(drawables.length, linha.getChildCount());
        for (int i = 0; i < drawables.length; i++) {
            // Each image is identified by the resource it was created from.
            assertEquals(drawables[i], shadowOf(((ImageView) linha.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    private static String mensagem(Dialog dialogo) {
        TextView texto = dialogo == null ? null : (TextView) dialogo.findViewById(android.R.id.message);
        return texto == null ? null : texto.getText().toString();
    }

    /** Waits for the task's progress dialog to close and returns it. */
    private static Dialog esperarFimDoProgresso() {
        // The latest dialog is taken to be the progress dialog, so this must be called while that
        // dialog is the most recent one.
        Dialog progresso = ShadowDialog.getLatestDialog();
        esperar(() -> !progresso.isShowing());
        return progresso;
    }

    private static Dialog esperarDialogo(String texto) {
        // Waits until the latest dialog is showing and carries exactly this message.
        esperar(() -> ShadowDialog.getLatestDialog().isShowing() && texto.equals(mensagem(ShadowDialog.getLatestDialog())));
        return ShadowDialog.getLatestDialog();
    }

    private static void esperar(BooleanSupplier condicao) {
        // Up to 300 rounds of 20 ms, checking before each idle.
        for (int i = 0; i < 300 && !condicao.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
        // A final idle and check, so a timeout surfaces as a failed assertTrue.
        assertTrue(condicao.getAsBoolean());
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
