/*
 * Drives the citizen-account screens end to end under Robolectric. Each test builds HomeActivity
 * or LoginActivity and acts through the drawer menu, list rows and buttons. It then checks the
 * citizen read back with CetesbHelper, the dialogs shown and the next started activity. Screens
 * open by taking the intent the current activity started and building its target with that same
 * intent, so extras carry over. Background requests are awaited with esperar, which alternates
 * idling the main looper with short sleeps until a condition holds or 10 s pass.
 * SegurancaStub.ultimoEmail gives the text sent to an address, which tests parse for new passwords
 * and codes.
 */
package br.gov.sp.cetesb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.AgendamentoInformacoesActivity;
import br.gov.sp.cetesb.activity.CidadaoActivity;
import br.gov.sp.cetesb.activity.CidadaoConfirmacaoCodigoActivity;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.LoginActivity;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.TelefoneRes;
import br.gov.sp.cetesb.stubserver.SegurancaStub;
import br.gov.sp.cetesb.stubserver.StubServer;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.android.material.navigation.NavigationView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Citizen account, from HomeActivity's drawer and rows against the stand-in SegurancaStub
 * (cidadaos.json: each test that changes a citizen on the server has its own).
 */
@RunWith(RobolectricTestRunner.class)
public class ContaCidadaoTest {

    /**
     * Reads and writes the locally stored citizen. The refused-login and logout tests expect
     * pesquisarCidadao to return null once nothing is stored.
     */
    private final CetesbHelper helper = new CetesbHelper();

    @BeforeClass
    public static void servidor() throws Exception {
        // Runs once per class, before any activity sends its first request.
        StubServer.start();
    }

    // ---- log in ----

    @Test
    public void loginPelaGavetaGuardaOCidadaoEMostraONome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Logged out, the drawer offers login. After entrar that item must be hidden and the
        // logout item shown instead.
        assertTrue(item(home.get(), R.id.nav_item_login).isVisible());

        entrar(home, "joao.souza@exemplo.com.br", "joao1234");

        // The stored citizen is the server's record for this login, keeping the password as typed
        // and the first phone.
        CidadaoRes guardado = helper.pesquisarCidadao(home.get());
        assertEquals(Long.valueOf(2), guardado.getId());
        assertEquals("joao1234", guardado.getSenha());
        assertEquals(StatusEnum.ATIVO.getCodigo(), guardado.getStatus().intValue());
        assertEquals("33334444", guardado.getTelefoneResList().get(0).getNumero());
        assertEquals("João Souza", ((TextView) home.get().findViewById(R.id.tNome)).getText().toString());
        assertFalse(item(home.get(), R.id.nav_item_login).isVisible());
        assertTrue(item(home.get(), R.id.nav_item_sair).isVisible());
    }

    @Test
    public void loginPedidoPeloAgendamentoVoltaAoAgendamento() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.listMenu);
        // Row 0 is scheduling. Logged out, it sends the user to LoginActivity first, and the row
        // position travels in PARAM_MENU_POSITION.
        menu.performItemClick(menu, 0, 0);
        LoginActivity login = abrir(home, LoginActivity.class);
        logar(login, "maria@exemplo.com.br", "segredo1");
        esperar(login::isFinishing);

        // The finished LoginActivity starts a new HomeActivity carrying position 0. Built with
        // that intent, home must go on to start AgendamentoInformacoesActivity by itself.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("PARAM_MENU_POSITION", -1));
        HomeActivity novaHome = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        esperar(() -> proxima(novaHome, AgendamentoInformacoesActivity.class));
    }

    @Test
    public void loginRecusadoMostraAMensagemDoServidor() {
        LoginActivity login = abrirLogin();
        logar(login, "joao.souza@exemplo.com.br", "outraSenha");
        // A refused login keeps the login screen open and stores nothing.
        assertEquals("E-mail ou senha inválidos.", mensagem());
        assertFalse(login.isFinishing());
        assertNull(helper.pesquisarCidadao(login));
    }

    // ---- automatic login at start ----

    @Test
    public void loginAutomaticoMostraONome() {
        // Seeds the store as an earlier session would, so HomeActivity's startup logs in again
        // with the saved password.
        guardar("maria@exemplo.com.br", "segredo1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView nome = home.findViewById(R.id.tNome);
        esperar(() -> "Maria da Silva".equals(nome.getText().toString()));
        assertFalse(item(home, R.id.nav_item_login).isVisible());
    }

    @Test
    public void loginAutomaticoRecusadoApagaOCidadaoEAbreOLogin() {
        // The saved password no longer matches the server's, so the startup login fails.
        guardar("maria@exemplo.com.br", "senhaAntiga");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("E-mail ou senha inválidos.", mensagem());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling runs what the neutral button queued: the stored citizen is deleted and
        // LoginActivity is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proxima(home, LoginActivity.class));
        assertNull(helper.pesquisarCidadao(home));
    }

    // ---- forgot password ----

    @Test
    public void esqueciASenhaEnviaUmaNovaSenhaQueEntra() {
        LoginActivity login = abrirLogin();
        ((TextView) login.findViewById(R.id.txtEmail)).setText("paulo.reis@exemplo.com.br");
        login.findViewById(R.id.btnEsqueciSenha).performClick();
        assertEquals(login.getString(R.string.msg_senha_enviada), mensagem());

        // The message holds a fixed prefix followed by the new password, so stripping the prefix
        // leaves the password to log in with.
        String novaSenha = SegurancaStub.ultimoEmail("paulo.reis@exemplo.com.br").replace("Sua nova senha: ", "");
        logar(login, "paulo.reis@exemplo.com.br", novaSenha);
        esperar(login::isFinishing);
        // The password stored after login is the one that was sent, not the old one.
        assertEquals(novaSenha, helper.pesquisarCidadao(login).getSenha());
    }

    // ---- register ----

    @Test
    public void cadastroNovoGuardaOCidadaoEPedeOCodigo() {
        LoginActivity login = abrirLogin();
        login.findViewById(R.id.btnCadastrar).performClick();
        CidadaoActivity cadastro = abrir(login, CidadaoActivity.class);
        preencher(cadastro, "Lucia Mendes", "lucia.mendes@exemplo.com.br", "lucia123", "lucia123");
        // The CPF field formats while typing. Eleven digits come back with dots and a dash, yet
        // the stored CPF checked below holds only the digits.
        digitar(cadastro, R.id.txtCpf, "22233344405");
        digitar(cadastro, R.id.txtDddCelular, "11");
        digitar(cadastro, R.id.txtTelefoneCelular, "912345678");
        assertEquals("222.333.444-05", texto(cadastro, R.id.txtCpf));
        cadastro.findViewById(R.id.btnSalvar).performClick();

        // Saving a new account stores it locally with status CONFIRMAR_CODIGO and the id the
        // server assigned, then opens the code confirmation.
        esperar(() -> proxima(cadastro, CidadaoConfirmacaoCodigoActivity.class));
        CidadaoRes guardado = helper.pesquisarCidadao(cadastro);
        assertEquals(StatusEnum.CONFIRMAR_CODIGO.getCodigo(), guardado.getStatus().intValue());
        assertEquals(Long.valueOf(7), guardado.getId());
        assertEquals("22233344405", guardado.getCpf());
        TelefoneRes celular = guardado.getTelefoneResList().get(0);
        // A phone typed into the mobile fields is stored with type "C".
        assertEquals("C", celular.getTipo());
        assertEquals("912345678", celular.getNumero());
        assertTrue(SegurancaStub.ultimoEmail("lucia.mendes@exemplo.com.br").startsWith("Seu código de confirmação: "));
    }

    @Test
    public void cadastroComCampoObrigatorioVazioNaoEnvia() {
        CidadaoActivity cadastro = abrirCadastroNovo();
        // With an empty name, validation stops the save before any request, so nothing is stored
        // and no message is sent.
        preencher(cadastro, "", "vazio@exemplo.com.br", "abcdef", "abcdef");
        cadastro.findViewById(R.id.btnSalvar).performClick();
        assertEquals(cadastro.getString(R.string.msg_required_nome), mensagem());
        assertNull(helper.pesquisarCidadao(cadastro));
        assertNull(SegurancaStub.ultimoEmail("vazio@exemplo.com.br"));
    }

    @Test
    public void cadastroComSenhasDiferentesNaoEnvia() {
        CidadaoActivity cadastro = abrirCadastroNovo();
        // The confirmation differs only in its last character, which is enough to block the
        // request.
        preencher(cadastro, "Rita Dias", "rita.dias@exemplo.com.br", "abcdef", "abcdeg");
        cadastro.findViewById(R.id.btnSalvar).performClick();
        assertEquals(cadastro.getString(R.string.msg_senha_confirmar_senha_diferentes), mensagem());
        assertNull(SegurancaStub.ultimoEmail("rita.dias@exemplo.com.br"));
    }

    // ---- confirm the code (also from the login, for an account awaiting its code) ----

    @Test
    public void contaNaoConfirmadaVaiParaOCodigoERecusaOCodigoErrado() {
        LoginActivity login = abrirLogin();
        logar(login, "carlos.lima@exemplo.com.br", "carlos12");
        // An account the server still holds as awaiting its code goes from login straight to
        // confirmation, and is stored with status CONFIRMAR_CODIGO.
        esperar(() -> proxima(login, CidadaoConfirmacaoCodigoActivity.class));
        assertEquals(StatusEnum.CONFIRMAR_CODIGO.getCodigo(), helper.pesquisarCidadao(login).getStatus().intValue());

        // With that status stored, a fresh HomeActivity finishes at once and starts the
        // confirmation screen, whose message names the account's e-mail.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.isFinishing());
        CidadaoConfirmacaoCodigoActivity confirmacao = abrir(home, CidadaoConfirmacaoCodigoActivity.class);
        assertTrue(texto(confirmacao, R.id.txtMensagem).contains("carlos.lima@exemplo.com.br"));

        // Removing every non-digit from the message leaves only the code.
        String codigo = SegurancaStub.ultimoEmail("carlos.lima@exemplo.com.br").replaceAll("\\D", "");
        // Adds one and wraps at a million, so the typed code always differs from the real one yet
        // keeps six digits: 000123 becomes 000124 and 999999 becomes 000000.
        digitar(confirmacao, R.id.txtCodigo, String.format("%06d", (Integer.parseInt(codigo) + 1) % 1000000));
        confirmacao.findViewById(R.id.btnConfirmar).performClick();
        assertEquals("Código de confirmação inválido.", mensagem());
        // A rejected code leaves the stored status unchanged.
        assertEquals(StatusEnum.CONFIRMAR_CODIGO.getCodigo(), helper.pesquisarCidadao(home).getStatus().intValue());

        digitar(confirmacao, R.id.txtCodigo, codigo);
        confirmacao.findViewById(R.id.btnConfirmar).performClick();
        // The right code returns to HomeActivity and turns the stored status into ATIVO.
        esperar(() -> proxima(confirmacao, HomeActivity.class));
        assertEquals(StatusEnum.ATIVO.getCodigo(), helper.pesquisarCidadao(home).getStatus().intValue());
    }

    // ---- edit registration ----

    @Test
    public void editarCadastroComNovoEmailPedeOCodigo() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        entrar(home, "ana.pereira@exemplo.com.br", "ana12345");
        // Kept to prove that the edit updates the same local row rather than adding a new one.
        long idSqlite = helper.pesquisarCidadao(home.get()).getIdSqlite();
        gaveta(home.get(), R.id.nav_item_editar);
        CidadaoActivity cadastro = abrir(home.get(), CidadaoActivity.class);
        assertEquals("Ana Pereira", texto(cadastro, R.id.txtNome));
        assertEquals("111.222.333-96", texto(cadastro, R.id.txtCpf));
        // The form is filled from the stored citizen, with CPF and landline shown formatted.
        assertEquals("3222-3333", texto(cadastro, R.id.txtTelefoneResidencial));

        digitar(cadastro, R.id.txtNome, "Ana Pereira Santos");
        digitar(cadastro, R.id.txtEmail, "ana.santos@exemplo.com.br");
        cadastro.findViewById(R.id.btnSalvar).performClick();

        esperar(() -> proxima(cadastro, CidadaoConfirmacaoCodigoActivity.class));
        CidadaoRes guardado = helper.pesquisarCidadao(cadastro);
        assertEquals(idSqlite, guardado.getIdSqlite().longValue());
        assertEquals(Long.valueOf(3), guardado.getId());
        assertEquals("Ana Pereira Santos", guardado.getNome());
        // A changed e-mail puts the account back to awaiting a code, this time
        // CONFIRMAR_CODIGO_ALTERACAO_EMAIL, and the code goes to the new address. Both stored
        // phones survive the edit.
        assertEquals(StatusEnum.CONFIRMAR_CODIGO_ALTERACAO_EMAIL.getCodigo(), guardado.getStatus().intValue());
        assertEquals(2, guardado.getTelefoneResList().size());
        assertTrue(SegurancaStub.ultimoEmail("ana.santos@exemplo.com.br").startsWith("Seu código de confirmação: "));
    }

    // ---- change password ----

    @Test
    public void alterarSenhaGuardaANovaSenha() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        entrar(home, "beatriz.costa@exemplo.com.br", "bia12345");
        // alterarSenha returns the message of the dialog shown after saving.
        String mensagem = alterarSenha(home.get(), "bia12345", "nova54321");
        assertEquals(home.get().getString(R.string.msg_senha_alterada), mensagem);
        assertEquals("nova54321", helper.pesquisarCidadao(home.get()).getSenha());
    }

    @Test
    public void senhaRecusadaPeloServidorMostraAMensagemENaoEGuardada() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        entrar(home, "joao.souza@exemplo.com.br", "joao1234");
        // The new password equals the current one, so the server refuses and the stored password
        // stays as before.
        String mensagem = alterarSenha(home.get(), "joao1234", "joao1234");
        assertEquals("A nova senha deve ser diferente da senha atual.", mensagem);
        assertEquals("joao1234", helper.pesquisarCidadao(home.get()).getSenha());
    }

    // ---- log out ----

    @Test
    public void sairApagaOCidadaoEVoltaAGavetaSemLogin() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        entrar(home, "maria@exemplo.com.br", "segredo1");
        gaveta(home.get(), R.id.nav_item_sair);
        // Logout first asks for confirmation, and only the positive button clears the session.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.msg_sair), ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After logout the store is empty, the drawer offers login again and the header shows its
        // logged-out text.
        assertNull(helper.pesquisarCidadao(home.get()));
        assertTrue(item(home.get(), R.id.nav_item_login).isVisible());
        assertFalse(item(home.get(), R.id.nav_item_sair).isVisible());
        assertEquals("Faça seu login", ((TextView) home.get().findViewById(R.id.tNome)).getText().toString());
    }

    @Test
    public void sairDepoisDeRecriarATelaApagaOCidadao() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        entrar(home, "maria@exemplo.com.br", "segredo1");
        // Recreating destroys this HomeActivity and builds a new one, which home.get() returns
        // from here on. Logout must still work from the rebuilt screen's drawer.
        home.recreate();
        gaveta(home.get(), R.id.nav_item_sair);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(helper.pesquisarCidadao(home.get()));
    }

    // ---- the drawer's pages ----

    @Test
    public void informacoesMostraOHtmlDoServico() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        gaveta(home, R.id.nav_item_informacao);
        // The page text comes from a request, so this waits until the WebView exists and has
        // received content through loadDataWithBaseURL.
        esperar(() -> {
            WebView wv = home.findViewById(R.id.wvInformacoes);
            return wv != null && shadowOf(wv).getLastLoadDataWithBaseURL() != null;
        });
        String html = shadowOf((WebView) home.findViewById(R.id.wvInformacoes)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<html>&nbsp;<body><h3>Informações</h3>"));
        assertTrue(html.endsWith("</body></html>"));
    }

    @Test
    public void sobreSPServicosMostraOTexto() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        gaveta(home, R.id.nav_item_spservicos);
        // This page needs no request, so one idle is enough for its WebView to get the text
        // through loadData: the two message strings joined by a blank line.
        shadowOf(Looper.getMainLooper()).idle();
        String html = shadowOf((WebView) home.findViewById(R.id.wvSobreSPSevicos)).getLastLoadData().data;
        assertEquals(home.getString(R.string.sobre_spservicos_msg_1) + "\n\n" + home.getString(R.string.sobre_spservicos_msg_2), html);
    }

    // ---- the way through the app's screens ----

    private LoginActivity abrirLogin() {
        // Opens LoginActivity the way a user does, from the drawer of a fresh home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        gaveta(home, R.id.nav_item_login);
        return abrir(home, LoginActivity.class);
    }

    private CidadaoActivity abrirCadastroNovo() {
        LoginActivity login = abrirLogin();
        login.findViewById(R.id.btnCadastrar).performClick();
        return abrir(login, CidadaoActivity.class);
    }

    /** Drawer login, then back on home (onRestart) with the citizen logged in. */
    private void entrar(ActivityController<HomeActivity> home, String email, String senha) {
        // entrar works through the real drawer item, so the login intent is taken from home
        // itself.
        gaveta(home.get(), R.id.nav_item_login);
        LoginActivity login = abrir(home.get(), LoginActivity.class);
        logar(login, email, senha);
        esperar(login::isFinishing);
        // LoginActivity was built separately, so the home behind it never left the screen. The
        // controller walks it through pause, stop, restart and resume to run the code that
        // refreshes the drawer after login.
        home.pause().stop().restart().resume();
    }

    private String alterarSenha(HomeActivity home, String atual, String nova) {
        // The drawer item brings in the password form. Idling lets that change finish, so the
        // form's fields can be found from home.
        gaveta(home, R.id.nav_item_alterar);
        shadowOf(Looper.getMainLooper()).idle();
        digitar(home, R.id.txtSenhaAtual, atual);
        digitar(home, R.id.txtSenha, nova);
        digitar(home, R.id.txtSenhaConfirmar, nova);
        home.findViewById(R.id.btnSalvar).performClick();
        return mensagem();
    }

    private static void logar(LoginActivity login, String email, String senha) {
        // Types both fields and taps the button. Callers wait for the outcome themselves, since
        // the request runs in the background.
        digitar(login, R.id.txtEmail, email);
        digitar(login, R.id.txtSenha, senha);
        login.findViewById(R.id.btnEntrar).performClick();
    }

    private static void preencher(CidadaoActivity cadastro, String nome, String email, String senha, String confirmar) {
        digitar(cadastro, R.id.txtNome, nome);
        digitar(cadastro, R.id.txtEmail, email);
        // The gender option is set on every fill. The validation tests vary only the name and
        // passwords.
        cadastro.findViewById(R.id.rbFeminino).performClick();
        digitar(cadastro, R.id.txtSenha, senha);
        digitar(cadastro, R.id.txtSenhaConfirmar, confirmar);
    }

    /** A citizen stored by an earlier login (the start state of the automatic login). */
    private void guardar(String email, String senha) {
        // Uses id 1 and status ATIVO, written through the application context so any activity
        // built afterwards reads it.
        CidadaoRes cidadao = new CidadaoRes();
        cidadao.setId(1L);
        cidadao.setNome("Maria da Silva");
        cidadao.setEmail(email);
        cidadao.setSenha(senha);
        helper.salvarCidadao(cidadao, StatusEnum.ATIVO, RuntimeEnvironment.getApplication());
    }

    private static void gaveta(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the menu item's action directly, as a tap on that item would, without opening the
        // drawer.
        nav.getMenu().performIdentifierAction(itemId, 0);
    }

    private static android.view.MenuItem item(HomeActivity home, int itemId) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(itemId);
    }

    private static <T extends Activity> T abrir(Activity de, Class<T> classe) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity is opened once. The target is built with that intent, so its extras arrive.
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    private static boolean proxima(Activity de, Class<? extends Activity> classe) {
        // Peeks without removing, so it can serve as a polling condition and a later abrir can
        // still take the same intent.
        Intent intent = shadowOf(de).peekNextStartedActivity();
        return intent != null && classe.getName().equals(intent.getComponent().getClassName());
    }

    /** The message of the next app alert shown (after the task's progress dialog). */
    private static String mensagem() {
        // Polls because the alert follows a background request. Only an AlertDialog that is
        // showing counts.
        esperar(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing();
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void digitar(Activity activity, int id, String texto) {
        ((TextView) activity.findViewById(id)).setText(texto);
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void esperar(BooleanSupplier condicao) {
        // Gives up after 10 s. With 20 ms sleeps that is up to about 500 checks, each after idling
        // the main looper so results posted from background threads get delivered.
        long fim = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("a tela não chegou ao estado esperado");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
