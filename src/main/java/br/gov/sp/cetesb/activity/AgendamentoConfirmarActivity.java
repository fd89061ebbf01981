/*
 * Takes a finished Agendamento from the intent, shows it, and sends it with AgendamentoTask when
 * the button is pressed. The booking answer comes back in onTaskCompleteAgendamentoDelegate. On
 * success, the dialog's OK listener starts AgendamentoHistoricoTask for the same user id. That
 * answer arrives in onTaskCompleteListaHistoricoDelegate and is handed to the next screen as an
 * extra. The agendamento field is set once in onCreate, before the button listener is attached,
 * and both tasks read it.
 */
package br.gov.sp.cetesb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.res.AgendamentoRetornoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.agendamento.AgendamentoDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoTask;
import br.gov.sp.cetesb.task.agendamento.AgendamentoTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

/**
 * Last step of a new appointment: shows what was chosen and books it. After booking, the
 * citizen's appointments are reloaded and the appointments screen opens with them.
 */
public class AgendamentoConfirmarActivity extends AppCompatActivity implements AgendamentoDelegate, AgendamentoHistoricoDelegate {

    private TextView txtAgencia;
    private TextView txtTipoServico;
    private TextView txtDataHorario;
    private TextView txtSolicitante;
    private TextView txtCelular;
    private TextView txtPrioritario;
    private Button btnConfirmar;

    /**
     * Set from the intent extra in onCreate. The booking task sends the whole object, while the
     * history reload uses only its user id.
     */
    private Agendamento agendamento;
    private CetesbHelper helper = new CetesbHelper();
    private Toolbar toolbar;

    /**
     * OK on the success dialog reloads the citizen's appointments.
     */
    DialogInterface.OnClickListener btnOk = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The user id was set on the agendamento by the data step. This activity is the task's
            // delegate, so the answer returns to onTaskCompleteListaHistoricoDelegate below.
            new AgendamentoHistoricoTask(AgendamentoConfirmarActivity.this, AgendamentoConfirmarActivity.this).execute(agendamento.getUsuarioId());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_confirmar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inflateComponentes();

        // getExtras() is dereferenced directly, so this screen must always be started with the
        // agendamento extra. Without a bundle, this line throws a NullPointerException.
        this.agendamento = (Agendamento) getIntent().getExtras().getSerializable(Constantes.INTENT_PARAMETER_AGENDAMENTO);
        carregarDados();

        this.btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is delivered to this activity through its AgendamentoDelegate method,
                // where the status code decides which dialog appears.
                new AgendamentoTask(AgendamentoConfirmarActivity.this, AgendamentoConfirmarActivity.this).execute(agendamento);
            }
        });
    }

    private void inflateComponentes() {
        this.txtAgencia = findViewById(R.id.txtAgencia);
        this.txtTipoServico = findViewById(R.id.txtTipoServico);
        this.txtDataHorario = findViewById(R.id.txtDataHorario);
        this.txtSolicitante = findViewById(R.id.txtSolicitante);
        this.txtCelular = findViewById(R.id.txtCelular);
        this.txtPrioritario = findViewById(R.id.txtPrioritario);
        this.btnConfirmar = findViewById(R.id.btnConfirmar);
    }

    private void carregarDados() {
        txtAgencia.setText(agendamento.getAgenciaNome());
        txtTipoServico.setText(agendamento.getServicoNome());
        // The date and the hour are kept as separate fields on the agendamento, and the helper
        // joins them into one display text.
        txtDataHorario.setText(helper.formatarDataHoraDisplay(agendamento.getDataSelecionada(), agendamento.getHoraSelecionada(), getResources()));
        txtSolicitante.setText(agendamento.getSolicitante());
        // DDD and number can both be null when the data step found neither a mobile nor a home
        // phone for the citizen.
        txtCelular.setText(helper.formatarTelefone(agendamento.getDdd(), agendamento.getCelular()));
        // The priority is an int set to 1 or 0 by the data step, and the helper turns it into the
        // text shown.
        txtPrioritario.setText(helper.getDescricaoAgendamentoPrioritario(agendamento));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up only closes this screen, returning to whichever screen started it. The booking is
            // not sent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleteAgendamentoDelegate(AgendamentoRetornoRes agendamentoRetornoRes) {
        // Only status 200 is a booking; a taken slot (409) shows the service's message.
        if (agendamentoRetornoRes != null && agendamentoRetornoRes.getStatusCode() == 200) {
            // Passing btnOk ties the history reload to the user dismissing the success dialog
            // rather than to the booking answer itself.
            Alert.showSimpleDialog(getResources().getString(R.string.msg_agendamento_sucesso), this, Alert.AlertType.SUCESS, btnOk);
        } else if (agendamentoRetornoRes != null && agendamentoRetornoRes.getMensagem() != null && !agendamentoRetornoRes.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(agendamentoRetornoRes.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            // Reached for a null answer, for example with no connection, or for a failure that
            // carried no message.
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    @Override
    public void onTaskCompleteListaHistoricoDelegate(RetornoRes results) {
        // As after a cancel, the appointments screen opens as a new task, so back does not return
        // to the booked appointment's steps.
        if (results != null && results.getStatusCode() == 200) {
            Intent i = new Intent(this, AgendamentoInformacoesActivity.class);
            // CLEAR_TASK takes effect only together with NEW_TASK. Combined, they remove every
            // activity of the current task, this one included, before the new screen starts.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The whole history result goes along as a Serializable extra.
            i.putExtra(Constantes.INTENT_PARAMETER_RETORNO, results);
            startActivity(i);
        } else if (results != null && results.getMensagem() != null && !results.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(results.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }
}
