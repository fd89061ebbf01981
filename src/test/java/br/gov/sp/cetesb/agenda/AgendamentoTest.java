/*
 * Exercises the scheduling screens under Robolectric. A citizen is stored directly or logged in,
 * and HomeActivity's row 0 opens the appointment list. Helpers then step through an item's
 * details, cancelling, and booking by municipality, agency, service, calendar day and time. Each
 * step takes the intent the current activity started, checks its target and builds that activity
 * with it. Some tests also call the services directly through CetesbHelper.request, as another
 * user would, to read free days and times or to book a slot before the app does. Waiting is done
 * by esperar, which idles the main looper and sleeps until a condition holds.
 */
package br.gov.sp.cetesb.agenda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.AgendamentoConfirmarActivity;
import br.gov.sp.cetesb.activity.AgendamentoDadosActivity;
import br.gov.sp.cetesb.activity.AgendamentoDatasActivity;
import br.gov.sp.cetesb.activity.AgendamentoHistoricoItemActivity;
import br.gov.sp.cetesb.activity.AgendamentoHorariosActivity;
import br.gov.sp.cetesb.activity.AgendamentoInformacoesActivity;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.activity.LoginActivity;
import br.gov.sp.cetesb.enums.FoneTipoEnum;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.res.AgendamentoDetalheRes;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.ParametroRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.res.TelefoneRes;
import br.gov.sp.cetesb.stubserver.StubServer;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** Scheduling: my appointments, an appointment's details, cancelling, booking a new one. */
@RunWith(RobolectricTestRunner.class)
public class AgendamentoTest {

    /**
     * Base path of the scheduling service used for direct bookings; addAgendamento is appended to
     * it.
     */
    private static final String SERVICO = "https://servicos.example/ServiceAgenda.svc/json/";

    @BeforeClass
    public static void servidor() throws Exception {
        // Runs once per class, before any screen or direct request reaches the services.
        StubServer.start();
    }

    // ---- my appointments, through the login when logged out ----

    @Test
    public void agendarSemLoginPassaPeloLoginEAbreAsDuasAbas() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets HomeActivity finish the work it posts while starting, before the row is
        // clicked.
        idle();
        ListView menu = home.findViewById(R.id.listMenu);
        menu.performItemClick(menu, 0, 0);
        Intent intent = proxima(home);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("PARAM_MENU_POSITION", -1));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("maria@exemplo.com.br");
        ((EditText) login.findViewById(R.id.txtSenha)).setText("segredo1");
        login.findViewById(R.id.btnEntrar).performClick();
        // A successful login started from row 0 finishes with a HomeActivity intent that still
        // carries the row position.
        intent = proxima(login);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        // Back home after the login, scheduling opens by itself with the citizen's appointments.
        HomeActivity volta = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Built with that intent, home starts the appointment list without a further click.
        intent = proxima(volta);
        assertEquals(AgendamentoInformacoesActivity.class.getName(), intent.getComponent().getClassName());
        AgendamentoInformacoesActivity lista = Robolectric.buildActivity(AgendamentoInformacoesActivity.class, intent).setup().get();
        assertEquals(2, ((TabLayout) lista.findViewById(R.id.tabLayout)).getTabCount());
        abrirItem(lista, "14/03/2025 09:30");

        // This WebView belongs to the list screen and is filled by a request, so its content is
        // awaited before the text is checked.
        final WebView pagina = lista.findViewById(R.id.wvInformacoes);
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pagina).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(pagina).getLastLoadDataWithBaseURL().data.contains("agenda atendimento nas agências"));
    }

    // ---- an appointment's details (and one that can no longer be cancelled) ----

    @Test
    public void detalheDeUmAgendamentoPassadoSemCancelar() throws Exception {
        // Stores citizen id 1 as logged in; the list shows the appointments the server holds for
        // that id.
        entrar(1L);
        AgendamentoInformacoesActivity lista = abrirLista();
        AgendamentoHistoricoItemActivity item = abrirItem(lista, "14/03/2025 09:30");
        assertEquals("Agência Pinheiros", texto(item, R.id.txtAgencia));
        assertEquals("10-002", texto(item, R.id.txtSenha));
        assertEquals("14/03/2025 09:30", texto(item, R.id.txtDataHorario));
        assertEquals("Maria da Silva", texto(item, R.id.txtSolicitante));
        // The mobile is shown as its DDD, a space, then the number, taken from the phone entrar
        // stored.
        assertEquals("11 987654321", texto(item, R.id.txtCelular));
        assertEquals("Certidões e Declarações", texto(item, R.id.txtTipoServico));
        // The appointment is past, so the service says it can no longer be cancelled.
        assertEquals(View.GONE, item.findViewById(R.id.btnCancelarAgendamento).getVisibility());
    }

    // ---- cancel ----

    @Test
    public void cancelarTiraOAgendamentoDaLista() throws Exception {
        entrar(1L);
        // Reads the first free day and time of agency 20 and service 1, then books it directly for
        // user 1, the stored citizen. The list must then show that booking with a cancel button.
        String[] vaga = primeiraVaga(20L, 1L);
        agendarNoServidor(1L, 20L, 1L, vaga[0], vaga[1]);
        // Turns dd-MM-yyyy plus the time into the list's "dd/MM/yyyy HH:mm" form.
        String data = vaga[0].replace('-', '/') + " " + vaga[1];

        final AgendamentoHistoricoItemActivity item = abrirItem(abrirLista(), data);
        View cancelar = item.findViewById(R.id.btnCancelarAgendamento);
        assertEquals(View.VISIBLE, cancelar.getVisibility());
        cancelar.performClick();
        AlertDialog pergunta = dialogo(item.getString(R.string.msg_cancelar_agendamento));
        // Confirming cancels on the server and restarts the list with a fresh RetornoRes in its
        // intent.
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent recarregada = proxima(item);
        assertEquals(AgendamentoInformacoesActivity.class.getName(), recarregada.getComponent().getClassName());
        RetornoRes res = (RetornoRes) recarregada.getSerializableExtra(Constantes.INTENT_PARAMETER_RETORNO);
        // None of the reloaded appointments may still carry the cancelled date and time.
        for (AgendamentoDetalheRes a : res.getAgendamentoDetalheResList()) {
            assertFalse(a.getData().equals(data));
        }
        // The slot is free again.
        assertTrue(horarios(20L, 1L, vaga[0]).contains(vaga[1]));
    }

    // ---- book a new appointment ----

    @Test
    public void agendarPeloCalendarioEConfirmar() throws Exception {
        entrar(1L);
        AgendamentoDatasActivity datas = abrirCalendario("Sao Paulo", "Agência Pinheiros", "Orientação Técnica");
        // livre may move the calendar one month ahead. The two loops below return to that same
        // month.
        int dia = livre(datas);
        // The same month a year before shows none of the free days.
        for (int i = 0; i < 12; i++) {
            datas.findViewById(R.id.previous).performClick();
        }
        // datas.items holds the days listed as free for the month shown, as strings that livre
        // parses into day numbers.
        assertTrue(datas.items.isEmpty());
        for (int i = 0; i < 12; i++) {
            datas.findViewById(R.id.next).performClick();
        }
        // Takes the first time of the chosen day. The confirmation screen repeats agency, service
        // and applicant before booking.
        AgendamentoConfirmarActivity confirmar = abrirConfirmar(abrirHorarios(datas, dia));
        String dataHora = texto(confirmar, R.id.txtDataHorario);
        assertEquals("Agência Pinheiros", texto(confirmar, R.id.txtAgencia));
        assertEquals("Orientação Técnica", texto(confirmar, R.id.txtTipoServico));
        assertEquals("Maria da Silva", texto(confirmar, R.id.txtSolicitante));
        assertEquals("11 987654321", texto(confirmar, R.id.txtCelular));

        confirmar.findViewById(R.id.btnConfirmar).performClick();
        // The success alert's neutral button leads back to a reloaded list.
        dialogo(confirmar.getString(R.string.msg_agendamento_sucesso)).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent intent = proxima(confirmar);
        assertEquals(AgendamentoInformacoesActivity.class.getName(), intent.getComponent().getClassName());

        // The reloaded list shows it: "dd-MM-yyyy às HH:mm" on confirming, "dd/MM/yyyy HH:mm" listed.
        AgendamentoInformacoesActivity lista = Robolectric.buildActivity(AgendamentoInformacoesActivity.class, intent).setup().get();
        // Removing the space and separator before the time leaves a single space, and swapping
        // dashes for slashes gives the list's form.
        String data = dataHora.replace(" " + confirmar.getString(R.string.data_hora_separador), "").replace('-', '/');
        AgendamentoHistoricoItemActivity item = abrirItem(lista, data);
        assertEquals("Orientação Técnica", texto(item, R.id.txtTipoServico));
        // An appointment that was just booked can still be cancelled.
        assertEquals(View.VISIBLE, item.findViewById(R.id.btnCancelarAgendamento).getVisibility());
    }

    // ---- the rules ----

    @Test
    public void municipioDigitadoComOuSemAcentos() throws Exception {
        entrar(1L);
        AgendamentoDadosActivity dados = abrirDados();
        // An exact name matches one municipality only. Lower case and missing accents still find
        // the accented name first.
        assertEquals("São Paulo", municipios(dados, "São Paulo").get(0));
        assertEquals(1, municipios(dados, "São Paulo").size());
        assertEquals("São Paulo", municipios(dados, "sao paulo").get(0));
        assertEquals("Ribeirão Preto", municipios(dados, "RIBEIRAO").get(0));
        assertEquals("Jundiaí", municipios(dados, "jundiai").get(0));
    }

    @Test
    public void diaSemHorarioLivreMostraAMensagem() throws Exception {
        entrar(1L);
        // Santos opens one slot a day: once it is booked, the day has nothing free.
        String[] vaga = primeiraVaga(20L, 2L);
        // User 2 takes the only slot, so in the app the same day shows no free time.
        agendarNoServidor(2L, 20L, 2L, vaga[0], vaga[1]);

        AgendamentoDatasActivity datas = abrirCalendario("Santos", "Agência Santos", "Certidões e Declarações");
        // The booked day may fall in the next month, which mostrarMes moves to.
        mostrarMes(datas, vaga[0]);
        // Characters 0–1 of dd-MM-yyyy are the day, and parseInt drops a leading zero: "09"
        // becomes 9, matching the cell text.
        clicarDia(datas, Integer.parseInt(vaga[0].substring(0, 2)));
        dialogo(datas.getString(R.string.msg_dia_nao_disponivel));
        idle();
        // Nothing opens after the message.
        assertNull(shadowOf(datas).getNextStartedActivity());
    }

    @Test
    public void horarioOcupadoNoMeioTempoMostraAMensagem() throws Exception {
        entrar(1L);
        // "são" must match exactly one municipality, which abrirCalendario asserts.
        AgendamentoDatasActivity datas = abrirCalendario("são", "Agência Tatuapé", "Licenciamento Ambiental");
        AgendamentoHorariosActivity horarios = abrirHorarios(datas, livre(datas));
        AgendamentoConfirmarActivity confirmar = abrirConfirmar(horarios);
        // Splitting on the separator with its surrounding spaces yields the date and the time of
        // the slot shown.
        String[] escolhido = texto(confirmar, R.id.txtDataHorario).split(" " + confirmar.getString(R.string.data_hora_separador) + " ");

        // Someone else books the same slot before this citizen confirms.
        agendarNoServidor(3L, 11L, 1L, escolhido[0], escolhido[1]);
        // The direct booking above, for user 3, takes the slot first. Confirming in the app then
        // shows the server's message and starts no activity.
        confirmar.findViewById(R.id.btnConfirmar).performClick();
        dialogo("O horário escolhido não está mais disponível. Por favor, escolha outro horário.");
        assertNull(shadowOf(confirmar).getNextStartedActivity());
    }

    // ---- the way through the app's screens ----

    /** Stores a logged-in citizen, as LoginActivity does after login. */
    private static void entrar(long id) {
        // The id is the one the server's appointments are keyed by. The phone is stored as a
        // mobile with its DDD and number.
        CidadaoRes cidadao = new CidadaoRes();
        cidadao.setId(id);
        cidadao.setNome("Maria da Silva");
        cidadao.setEmail("maria@exemplo.com.br");
        cidadao.setSenha("segredo1");
        TelefoneRes celular = new TelefoneRes();
        celular.setDdd("11");
        celular.setNumero("987654321");
        celular.setTipo(FoneTipoEnum.CELULAR.getCodigo());
        List<TelefoneRes> telefones = new ArrayList<>();
        telefones.add(celular);
        cidadao.setTelefoneResList(telefones);
        new CetesbHelper().salvarCidadao(cidadao, StatusEnum.ATIVO, RuntimeEnvironment.getApplication());
    }

    /** Home row 0 with a stored citizen: the appointments screen. */
    private static AgendamentoInformacoesActivity abrirLista() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets home finish its startup work before the row is clicked.
        idle();
        ListView menu = home.findViewById(R.id.listMenu);
        menu.performItemClick(menu, 0, 0);
        Intent intent = proxima(home);
        assertEquals(AgendamentoInformacoesActivity.class.getName(), intent.getComponent().getClassName());
        AgendamentoInformacoesActivity lista = Robolectric.buildActivity(AgendamentoInformacoesActivity.class, intent).setup().get();
        // Idling lets the list screen begin loading before callers look for its rows.
        idle();
        return lista;
    }

    private static AgendamentoHistoricoItemActivity abrirItem(AgendamentoInformacoesActivity lista, String data) throws Exception {
        final ListView lv = lista.findViewById(R.id.lvAgendamentos);
        // The adapter is set once the appointment list arrives, so a null adapter means it is
        // still loading.
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null;
            }
        });
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each row's view to read its date; the first row whose date text equals data
            // is clicked.
            View linha = lv.getAdapter().getView(i, null, lv);
            if (data.equals(((TextView) linha.findViewById(R.id.txtData)).getText().toString())) {
                lv.performItemClick(linha, i, i);
                Intent intent = proxima(lista);
                assertEquals(AgendamentoHistoricoItemActivity.class.getName(), intent.getComponent().getClassName());
                return Robolectric.buildActivity(AgendamentoHistoricoItemActivity.class, intent).setup().get();
            }
        }
        // Fails when no row carries that date.
        throw new AssertionError("not listed: " + data);
    }

    /** The list's button: the municipalities are fetched and the new appointment's form opens. */
    private static AgendamentoDadosActivity abrirDados() throws Exception {
        AgendamentoInformacoesActivity lista = abrirLista();
        // The floating button fetches the municipalities before the form opens. The form is
        // prefilled with the stored citizen's name and mobile.
        lista.findViewById(R.id.fab).performClick();
        Intent intent = proxima(lista);
        assertEquals(AgendamentoDadosActivity.class.getName(), intent.getComponent().getClassName());
        AgendamentoDadosActivity dados = Robolectric.buildActivity(AgendamentoDadosActivity.class, intent).setup().get();
        assertEquals("Maria da Silva", texto(dados, R.id.txtSolicitante));
        assertEquals("11 987654321", texto(dados, R.id.txtCelular));
        return dados;
    }

    /** The municipalities the field offers for a typed text. */
    private static List<String> municipios(AgendamentoDadosActivity dados, String digitado) throws Exception {
        final AutoCompleteTextView campo = dados.findViewById(R.id.txtMunicipio);
        campo.setText(digitado);
        final List<String> nomes = new ArrayList<>();
        // Filtering runs asynchronously and gives no single state to poll. So this always waits 50
        // rounds of idle plus 20 ms, about 1 s, before reading the adapter.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < campo.getAdapter().getCount(); i++) {
            // Each adapter item is a ParametroRes, and its description is the name shown.
            nomes.add(((ParametroRes) campo.getAdapter().getItem(i)).getDescricao());
        }
        return nomes;
    }

    /** Picks the municipality, agency and service, then the free days open in the calendar. */
    private static AgendamentoDatasActivity abrirCalendario(String municipio, String agencia, String servico) throws Exception {
        AgendamentoDadosActivity dados = abrirDados();
        List<String> achados = municipios(dados, municipio);
        // Exactly one match is required, so position 0 below is that municipality.
        assertEquals(1, achados.size());
        AutoCompleteTextView campo = dados.findViewById(R.id.txtMunicipio);
        // Calls the item listener directly, as picking the dropdown's only row would, since no
        // dropdown is shown here.
        campo.getOnItemClickListener().onItemClick(null, null, 0, 0);
        // escolher waits for each spinner's options before selecting.
        escolher((Spinner) dados.findViewById(R.id.spnAgencia), agencia);
        escolher((Spinner) dados.findViewById(R.id.spnTipoServico), servico);
        dados.findViewById(R.id.btnDatas).performClick();
        Intent intent = proxima(dados);
        assertEquals(AgendamentoDatasActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgendamentoDatasActivity.class, intent).setup().get();
    }

    private static void escolher(final Spinner spinner, String nome) throws Exception {
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the adapter holds more than one entry before matching names.
                return spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1;
            }
        });
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (nome.equals(spinner.getAdapter().getItem(i).toString())) {
                spinner.setSelection(i);
                // Idling delivers the selection to the spinner's listener before the next step.
                idle();
                return;
            }
        }
        throw new AssertionError("not offered: " + nome);
    }

    /** The first free day shown, moving on a month when the current one has none left. */
    private static int livre(AgendamentoDatasActivity datas) {
        // If the month shown has no free day, next is clicked once. A second empty month fails the
        // assert.
        if (datas.items.isEmpty()) {
            datas.findViewById(R.id.next).performClick();
        }
        assertFalse(datas.items.isEmpty());
        // For example, items holding "5" then "12" give day 5.
        return Integer.parseInt(datas.items.get(0));
    }

    private static void mostrarMes(AgendamentoDatasActivity datas, String ddMMyyyy) {
        // substring(3, 5) of dd-MM-yyyy is the month. Calendar.MONTH counts from 0, hence the + 1.
        // At most one month is advanced.
        if (datas.month.get(Calendar.MONTH) + 1 != Integer.parseInt(ddMMyyyy.substring(3, 5))) {
            datas.findViewById(R.id.next).performClick();
        }
        assertEquals(Integer.parseInt(ddMMyyyy.substring(3, 5)), datas.month.get(Calendar.MONTH) + 1);
    }

    private static void clicarDia(AgendamentoDatasActivity datas, int dia) {
        GridView grade = datas.findViewById(R.id.gridview);
        for (int i = 0; i < grade.getAdapter().getCount(); i++) {
            View celula = grade.getAdapter().getView(i, null, grade);
            // Cells show the day without padding, so the text is compared with
            // String.valueOf(dia), and the first matching cell is clicked.
            if (String.valueOf(dia).equals(((TextView) celula.findViewById(R.id.date)).getText().toString())) {
                grade.performItemClick(celula, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + dia);
    }

    private static AgendamentoHorariosActivity abrirHorarios(AgendamentoDatasActivity datas, int dia) throws Exception {
        clicarDia(datas, dia);
        Intent intent = proxima(datas);
        assertEquals(AgendamentoHorariosActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgendamentoHorariosActivity.class, intent).setup().get();
    }

    /** The first time of the day's list opens the confirmation. */
    private static AgendamentoConfirmarActivity abrirConfirmar(AgendamentoHorariosActivity horarios) throws Exception {
        ExpandableListView lista = horarios.findViewById(R.id.expandableListViewLocalHorario);
        // Flat position 0 is group 0's header. Position 1 is its first child only while that group
        // is expanded.
        assertTrue(lista.isGroupExpanded(0));
        lista.performItemClick(null, 1, 0);
        Intent intent = proxima(horarios);
        assertEquals(AgendamentoConfirmarActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgendamentoConfirmarActivity.class, intent).setup().get();
    }

    // ---- the stand-in server, as another device would use it ----

    /** The first free day (dd-MM-yyyy) and its first free time for an agency and service. */
    private static String[] primeiraVaga(long agencia, long servico) throws Exception {
        RetornoRes dias = new CetesbHelper().request("https://agenda.example/ServiceAgenda.svc/json/ListarDias/regional/"
                + agencia + "/servico/" + servico, "GET", null, null, null);
        // The first day's Descricao uses slashes. These are swapped for dashes because that form
        // goes into the hours path and the booking.
        String dia = JsonParser.parseString(dias.getStrRetorno()).getAsJsonArray().get(0)
                .getAsJsonObject().get("Descricao").getAsString().replace('/', '-');
        return new String[]{dia, horarios(agencia, servico, dia).get(0)};
    }

    private static List<String> horarios(long agencia, long servico, String dia) throws Exception {
        RetornoRes res = new CetesbHelper().request("https://agenda.example/ServiceAgenda.svc/json/ListarHoras/regional/"
                + agencia + "/servico/" + servico + "/data/" + dia, "GET", null, null, null);
        List<String> horas = new ArrayList<>();
        // The body is a JSON array of objects, and each Descricao is one free time, kept in order.
        JsonArray lista = JsonParser.parseString(res.getStrRetorno()).getAsJsonArray();
        for (int i = 0; i < lista.size(); i++) {
            horas.add(lista.get(i).getAsJsonObject().get("Descricao").getAsString());
        }
        return horas;
    }

    private static void agendarNoServidor(long usuario, long agencia, long servico, String dia, String hora) throws Exception {
        Agendamento a = new Agendamento();
        a.setUsuarioId(usuario);
        a.setAgenciaId(agencia);
        a.setServicoId(servico);
        a.setDataSelecionada(dia);
        a.setHoraSelecionada(hora);
        a.setSolicitante("Outro Cidadão");
        a.setAtendimentoPrioritario(0);
        // Only fields marked with @Expose go into the JSON, which is posted to addAgendamento.
        String json = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(a);
        // Any status other than 200 fails the test at once.
        assertEquals(200, new CetesbHelper().request(SERVICO + "addAgendamento", "POST", null, null, json).getStatusCode());
    }

    // ---- waiting ----

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent proxima(final Activity a) throws Exception {
        // The one-element array lets the anonymous Callable hand back the intent it took.
        final Intent[] aberta = new Intent[1];
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from the queue, so each call returns a
                // newly started screen.
                aberta[0] = shadowOf(a).getNextStartedActivity();
                return aberta[0] != null;
            }
        });
        return aberta[0];
    }

    /** Waits for the dialog with the message and gives it back. */
    private static AlertDialog dialogo(final String mensagem) throws Exception {
        final AlertDialog[] achado = new AlertDialog[1];
        esperar(new Callable<Boolean>() {
            public Boolean call() {
                // Scans every shown dialog, not just the latest, and picks a showing AlertDialog
                // whose message text matches exactly.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    TextView msg = d.findViewById(android.R.id.message);
                    if (d instanceof AlertDialog && d.isShowing() && msg != null && mensagem.equals(msg.getText().toString())) {
                        achado[0] = (AlertDialog) d;
                        return true;
                    }
                }
                return false;
            }
        });
        assertNotNull(achado[0]);
        return achado[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void esperar(Callable<Boolean> condicao) throws Exception {
        // Up to 500 rounds of idle, check and a 20 ms sleep, so about 10 s plus idle time.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condicao.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // On timeout, the message of the latest dialog, if there is one, goes into the failure
        // text.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : (TextView) d.findViewById(android.R.id.message);
        throw new AssertionError("timed out" + (msg == null ? "" : "; last dialog: " + msg.getText()));
    }
}
