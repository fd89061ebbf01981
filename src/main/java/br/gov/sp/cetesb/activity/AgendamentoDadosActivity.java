/*
 * Builds a new Agendamento through a chain of server lookups. Picking a municipality starts
 * AgenciaTask, picking an agency starts TipoServicoTask, and the button starts DatasTask. Each
 * answer returns to the matching delegate method on this activity. The shared agendamento field
 * gathers user id, requester, phone, agency, service and priority as they are chosen, and a newer
 * choice clears the ids that hung on an earlier one. Only a non-empty dates answer moves on: the
 * agendamento and that answer are then handed to AgendamentoDatasActivity.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.AutoCompleteAdapter;
import br.gov.sp.cetesb.enums.FoneTipoEnum;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.ParametroRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.res.TelefoneRes;
import br.gov.sp.cetesb.task.agendamento.AgenciaDelegate;
import br.gov.sp.cetesb.task.agendamento.AgenciaTask;
import br.gov.sp.cetesb.task.agendamento.DatasDelegate;
import br.gov.sp.cetesb.task.agendamento.DatasTask;
import br.gov.sp.cetesb.task.agendamento.TipoServicoDelegate;
import br.gov.sp.cetesb.task.agendamento.TipoServicoTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a new appointment: the municipality (typed, from the list the previous screen
 * fetched), its agency, the service and the priority; the requester and phone come from the stored
 * citizen. It then fetches the agency's free days and opens the calendar.
 */
public class AgendamentoDadosActivity extends AppCompatActivity implements AgenciaDelegate, TipoServicoDelegate, DatasDelegate {

    private AutoCompleteTextView txtMunicipio;
    private Spinner spnAgencia;
    private Spinner spnTipoServico;
    private CheckBox chkPrioritario;
    private TextView txtSolicitante;
    private TextView txtCelular;
    private Button btnDatas;

    private AutoCompleteAdapter municipioAdapter;
    /**
     * The municipality list from the intent. It is read only when the autocomplete adapter is
     * built, so its parameter list must not be null.
     */
    private RetornoRes retornoRes;
    /**
     * The citizen found in local storage by the helper. carregarSolicitante dereferences it at
     * once, so a stored citizen must exist before this screen opens.
     */
    private CidadaoRes cidadaoRes;
    /**
     * Filled in place by the listeners. Its agency and service ids also act as the "already
     * chosen" state that the dates button checks.
     */
    private Agendamento agendamento = new Agendamento();
    private CetesbHelper helper = new CetesbHelper();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_dados);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inflateComponentes();

        // The municipality list comes from the screen that opened this one.
        this.retornoRes = (RetornoRes) getIntent().getExtras().getSerializable(Constantes.INTENT_PARAMETER_RETORNO);
        this.cidadaoRes = helper.pesquisarCidadao(this);

        carregarMunicipios();
        carregarSolicitante();
        setOnClickListener();
    }

    private void inflateComponentes() {
        this.txtMunicipio = findViewById(R.id.txtMunicipio);
        this.spnAgencia = findViewById(R.id.spnAgencia);
        this.spnTipoServico = findViewById(R.id.spnTipoServico);
        this.chkPrioritario = findViewById(R.id.chkPrioritario);
        this.txtSolicitante = findViewById(R.id.txtSolicitante);
        this.txtCelular = findViewById(R.id.txtCelular);
        this.btnDatas = findViewById(R.id.btnDatas);
    }

    private void carregarMunicipios() {
        this.municipioAdapter = new AutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1,
                new ArrayList<>(retornoRes.getParametroResList()));
        this.txtMunicipio.setAdapter(municipioAdapter);
        // A threshold of 1 makes suggestions appear after the first typed character.
        this.txtMunicipio.setThreshold(1);
    }

    /**
     * The requester is the stored citizen; the mobile phone is preferred, else the home phone.
     */
    private void carregarSolicitante() {
        agendamento.setUsuarioId(cidadaoRes.getId());
        agendamento.setSolicitante(cidadaoRes.getNome());
        TelefoneRes telefone = helper.obterTelefone(cidadaoRes.getTelefoneResList(), FoneTipoEnum.CELULAR);
        if (telefone == null) {
            telefone = helper.obterTelefone(cidadaoRes.getTelefoneResList(), FoneTipoEnum.RESIDENCIAL);
        }
        // With neither phone type stored, ddd and celular stay null, and the phone line is
        // formatted from those nulls.
        if (telefone != null) {
            agendamento.setDdd(telefone.getDdd());
            agendamento.setCelular(telefone.getNumero());
        }
        txtSolicitante.setText(agendamento.getSolicitante());
        txtCelular.setText(helper.formatarTelefone(agendamento.getDdd(), agendamento.getCelular()));
    }

    private void setOnClickListener() {
        this.txtMunicipio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a suggestion picked from the dropdown reaches here. Text typed without
                // picking a suggestion starts no agency lookup.
                ParametroRes municipio = municipioAdapter.getItem(position);
                // A new municipality invalidates the earlier agency and service. Both ids are
                // cleared, and the service spinner is reset to only its placeholder row until a
                // new agency's services arrive.
                agendamento.setAgenciaId(null);
                agendamento.setServicoId(null);
                carregarSpinner(spnTipoServico, new ArrayList<ParametroRes>(), "Serviço");
                // The agency spinner is refilled later, in onTaskCompleteAgenciaDelegate, once the
                // lookup answers.
                new AgenciaTask(AgendamentoDadosActivity.this, AgendamentoDadosActivity.this).execute(municipio.getId());
            }
        });

        this.spnAgencia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ParametroRes agencia = (ParametroRes) parent.getItemAtPosition(position);
                // Position 0 is the "-Selecionar -" row, whose id is 0.
                if (agencia.getId() != null && agencia.getId() != 0L && !agencia.getId().equals(agendamento.getAgenciaId())) {
                    // Reached only for a real agency that differs from the one held. For example,
                    // with agency 7 held, picking 7 again changes nothing and keeps the chosen
                    // service. Picking 9 clears the service and fetches the services of 9.
                    agendamento.setAgenciaId(agencia.getId());
                    agendamento.setAgenciaNome(agencia.getDescricao());
                    agendamento.setServicoId(null);
                    new TipoServicoTask(AgendamentoDadosActivity.this, AgendamentoDadosActivity.this).execute(agencia.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.spnTipoServico.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ParametroRes servico = (ParametroRes) parent.getItemAtPosition(position);
                // The placeholder row, or a row without an id, clears the service. The dates
                // button then refuses until a real service is picked.
                if (servico.getId() != null && servico.getId() != 0L) {
                    agendamento.setServicoId(servico.getId());
                    agendamento.setServicoNome(servico.getDescricao());
                } else {
                    agendamento.setServicoId(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.btnDatas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids start null and are reset whenever an earlier choice changes, so this
                // check catches an incomplete selection at any stage.
                if (agendamento.getAgenciaId() == null || agendamento.getServicoId() == null) {
                    Alert.showSimpleDialog(getResources().getString(R.string.msg_selecionar_agencia_servico), AgendamentoDadosActivity.this, Alert.AlertType.INFO);
                    return;
                }
                // The checkbox is read only when this button is pressed, not when it is toggled.
                agendamento.setAtendimentoPrioritario(chkPrioritario.isChecked() ? 1 : 0);
                // Agency and service ids go in as the task's varargs, in that order. The answer
                // comes back in onTaskCompleteDatasDelegate.
                new DatasTask(AgendamentoDadosActivity.this, AgendamentoDadosActivity.this).execute(agendamento.getAgenciaId(), agendamento.getServicoId());
            }
        });
    }

    /**
     * Fills a spinner with the "-Selecionar ... -" row followed by the given items.
     */
    private void carregarSpinner(Spinner spinner, List<ParametroRes> itens, String descricao) {
        List<ParametroRes> lista = new ArrayList<>();
        // The helper builds the placeholder row, whose id 0 is what both selection listeners skip.
        lista.add(helper.getFirstItemList(descricao));
        lista.addAll(itens);
        // ArrayAdapter shows each ParametroRes through its toString, placeholder included.
        ArrayAdapter<ParametroRes> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lista);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A fresh adapter starts the spinner on its first row, the placeholder, which no selection
        // listener acts on.
        spinner.setAdapter(adapter);
    }

    /**
     * Shows the list, or the service's message, or the given empty-list message.
     */
    private boolean listaRecebida(RetornoRes retorno, List<ParametroRes> lista, int msgVazia) {
        // Null and empty lists are treated alike. When false is returned, a dialog has already
        // been shown, so callers only need the boolean to decide whether to go on.
        if (lista != null && lista.size() > 0) {
            return true;
        }
        if (retorno != null && retorno.getMensagem() != null && !retorno.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(retorno.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog(getResources().getString(msgVazia), this, Alert.AlertType.INFO);
        }
        return false;
    }

    @Override
    public void onTaskCompleteAgenciaDelegate(RetornoRes retornoRes) {
        // A null answer becomes an empty list, so the spinner still gets its placeholder row. This
        // also drops any agencies left from a previous municipality.
        List<ParametroRes> agencias = retornoRes != null ? retornoRes.getParametroResList() : null;
        carregarSpinner(spnAgencia, agencias != null ? agencias : new ArrayList<ParametroRes>(), "Agência");
        // The boolean is not needed here, because the spinner is filled either way. The call only
        // adds the dialog for an empty result.
        listaRecebida(retornoRes, agencias, R.string.msg_lista_agencia_vazia);
    }

    @Override
    public void onTaskCompleteTipoServicoDelegate(RetornoRes retornoRes) {
        List<ParametroRes> servicos = retornoRes != null ? retornoRes.getParametroResList() : null;
        // Same handling as for agencies: the service spinner always ends with at least the
        // placeholder row.
        carregarSpinner(spnTipoServico, servicos != null ? servicos : new ArrayList<ParametroRes>(), "Serviço");
        listaRecebida(retornoRes, servicos, R.string.msg_lista_tipo_servico_vazia);
    }

    @Override
    public void onTaskCompleteDatasDelegate(RetornoRes retornoRes) {
        // This is the only lookup that gates navigation. The calendar screen opens only when at
        // least one day came back.
        if (listaRecebida(retornoRes, retornoRes != null ? retornoRes.getParametroResList() : null, R.string.msg_lista_datas_vazia)) {
            Intent it = new Intent(this, AgendamentoDatasActivity.class);
            // The agendamento travels as a Serializable extra, alongside the dates answer that was
            // just checked.
            it.putExtra(Constantes.INTENT_PARAMETER_AGENDAMENTO, agendamento);
            it.putExtra(Constantes.INTENT_PARAMETER_RETORNO, retornoRes);
            startActivity(it);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
