/*
 * Shows one past booking received as an extra and, when the booking allows it, cancels it after a
 * yes/no prompt. Confirming runs AgendamentoCancelarTask. A reply with status 200 then triggers
 * AgendamentoHistoricoTask for the citizen loaded in onCreate. The history reply restarts
 * AgendamentoInformacoesActivity as a fresh task, attaching the list only when it is non-empty.
 * Any failed step shows the reply's message, or a generic connection error when there is no
 * message.
 */
package br.gov.sp.cetesb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.res.AgendamentoDetalheRes;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.agendamento.AgendamentoCancelarDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoCancelarTask;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

public class AgendamentoHistoricoItemActivity extends AppCompatActivity implements AgendamentoCancelarDelegate, AgendamentoHistoricoDelegate {

    private TextView txtAgencia;
    private TextView txtSenha;
    private TextView txtDataHorario;
    private TextView txtSolicitante;
    private TextView txtCelular;
    private TextView txtTipoServico;

    private Button btnCancelarAgendamento;

    /**
     * Booking being shown, read from the extras in onCreate. The dialog listener uses its id for
     * the cancel request and its requester name for logging.
     */
    private AgendamentoDetalheRes agendamento;
    private CetesbHelper helper = new CetesbHelper();

    private DialogInterface.OnClickListener btnYesPositiveButton;
    /**
     * Citizen loaded through the helper. Its id is used to reload the history after a successful
     * cancel.
     */
    private CidadaoRes cidadaoRes;
    private Toolbar toolbar;

    /**
     * Positive answer sends the cancel request for this booking. Negative only logs, leaving the
     * screen as it is.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Foi cancelado o agendamento: " + agendamento.getSolicitante());
                    new AgendamentoCancelarTask(AgendamentoHistoricoItemActivity.this, AgendamentoHistoricoItemActivity.this).execute(agendamento.getAgendamentoId());
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Nao foi cancelado o agendamento: " + agendamento.getSolicitante());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_visualizar_historico_item);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views must be looked up before habilitarBotaoCancelarAgendamento and carregarDados run,
        // since both write to them.
        inflateComponentes();
        this.cidadaoRes = helper.pesquisarCidadao(this);
        Intent intent = getIntent();
        this.agendamento = (AgendamentoDetalheRes) intent.getExtras().getSerializable(Constantes.INTENT_PARAMETER_AGENDAMENTO_DETALHE);
        // Needs the booking from the extras, so it comes after they are read.
        habilitarBotaoCancelarAgendamento();
        carregarDados();
        setOnClickListener();

    }

    private void carregarDados() {
        txtAgencia.setText(agendamento.getRegionalDesc());
        txtSenha.setText(agendamento.getSequencia());
        txtDataHorario.setText(agendamento.getData());
        txtSolicitante.setText(agendamento.getSolicitante());
        // Area code and number are combined by the helper's formatter.
        txtCelular.setText(helper.formatarTelefone(agendamento.getDdd(), agendamento.getCelular()));
        txtTipoServico.setText(agendamento.getServicoDesc());
    }

    private void inflateComponentes(){
        this.txtAgencia = findViewById(R.id.txtAgencia);
        this.txtSenha = findViewById(R.id.txtSenha);
        this.txtDataHorario = findViewById(R.id.txtDataHorario);
        this.txtSolicitante = findViewById(R.id.txtSolicitante);
        this.txtCelular = findViewById(R.id.txtCelular);
        this.txtTipoServico = findViewById(R.id.txtTipoServico);
        this.btnCancelarAgendamento = findViewById(R.id.btnCancelarAgendamento);
        // Hidden by default. Only habilitarBotaoCancelarAgendamento shows it, so a booking whose
        // cancel flag is false never offers cancelling.
        this.btnCancelarAgendamento.setVisibility(View.GONE);
    }

    private void habilitarBotaoCancelarAgendamento () {
        if (this.agendamento.getCancelar()) {
            this.btnCancelarAgendamento.setVisibility(View.VISIBLE);
        }
    }

    private void setOnClickListener() {
        this.btnCancelarAgendamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = getResources().getString(R.string.msg_cancelar_agendamento);
                // The dialog only asks; the request is sent from dialogClickListener on a yes.
                Alert.showYesNoDialog(msg, AgendamentoHistoricoItemActivity.this, dialogClickListener, Alert.AlertType.INFO);
            }


        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Evento padrão para homeasUpEnable
     *
     * @param item objeto
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleteCancelarAgendamentoDelegate(RetornoRes results) {
        // Only status 200 counts as success. The history is then fetched again, and its reply
        // lands in onTaskCompleteListaHistoricoDelegate.
        if (results != null && results.getStatusCode() == 200) {
            new AgendamentoHistoricoTask(this, this).execute(this.cidadaoRes.getId());

        } else if (results != null && (results.getMensagem() != null && !results.getMensagem().isEmpty())) {
            Alert.showSimpleDialog(results.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    @Override
    public void onTaskCompleteListaHistoricoDelegate(RetornoRes results) {
        if (results != null && results.getStatusCode() == 200) {

            // Both branches open the tabs screen on a cleared task; only a non-empty list is
            // attached as an extra.
            if (results.getAgendamentoDetalheResList() != null && !results.getAgendamentoDetalheResList().isEmpty()) {
                Intent i = new Intent(this, AgendamentoInformacoesActivity.class);
                // NEW_TASK with CLEAR_TASK drops this screen and every earlier one from the task,
                // so the cancelled booking cannot be reached by going back.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra(Constantes.INTENT_PARAMETER_RETORNO, results);
                startActivity(i);
            } else {
                Intent i = new Intent(this, AgendamentoInformacoesActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

        } else if (results != null && (results.getMensagem() != null && !results.getMensagem().isEmpty())) {
            Alert.showSimpleDialog(results.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }
}
