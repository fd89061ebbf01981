/*
 * Menu screen that greets the stored citizen and routes three rows to scheduling, appointment
 * history and profile editing. The citizen record is read once in onCreateView through
 * CetesbHelper; when none is stored, the name stays blank and the history row sends the user to
 * login instead. The scheduling and history rows start background tasks whose results return
 * through the two delegate methods. These open the next activity with the whole RetornoRes as an
 * extra, or show a dialog.
 */
package br.gov.sp.cetesb.fragmets;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.AgendamentoDadosActivity;
import br.gov.sp.cetesb.activity.AgendamentoInformacoesActivity;
import br.gov.sp.cetesb.activity.CidadaoActivity;
import br.gov.sp.cetesb.activity.LoginActivity;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoDelegate;
import br.gov.sp.cetesb.task.agendamento.AgendamentoHistoricoTask;
import br.gov.sp.cetesb.task.seguranca.MunicipioDelegate;
import br.gov.sp.cetesb.task.seguranca.MunicipioTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

public class MenuCetesbFragment extends Fragment implements View.OnClickListener, MunicipioDelegate, AgendamentoHistoricoDelegate {

    /**
     * Citizen stored on the device, or null when none is saved; it decides whether the history row
     * fetches appointments or opens login.
     */
    private CidadaoRes cidadaoRes;

    private TableRow tableRowAgendamento;
    private TableRow tableRowVerAgendamentos;
    private TableRow tableRowAtualizarCadastro;

    private TextView txtNome;

    private CetesbHelper helper = new CetesbHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState){// Retorna o layout para ser usado no Fragment.
        View view = inflater.inflate(R.layout.fragment_menu_cetesb,
                container, false);

        inflateComponentes(view);

        // The name is filled only when a citizen is stored; the view is returned either way.
        cidadaoRes = helper.pesquisarCidadao(container.getContext());
        if(cidadaoRes != null)
            carregaDados();

        return view;
    }

    private void inflateComponentes(View view) {
        tableRowAgendamento = view.findViewById(R.id.tableRowAgendamento);
        tableRowAgendamento.setOnClickListener(this);

        tableRowVerAgendamentos = view.findViewById(R.id.tableRowVerAgendamentos);
        tableRowVerAgendamentos.setOnClickListener(this);

        tableRowAtualizarCadastro = view.findViewById(R.id.tableRowAtualizarCadastro);
        tableRowAtualizarCadastro.setOnClickListener(this);

        txtNome = view.findViewById(R.id.txtNome);
    }

    private void carregaDados(){
        txtNome.setText(cidadaoRes.getNome());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tableRowAgendamento:
                // Scheduling needs the municipality list first, and the task's result arrives in
                // onTaskCompleteMunicipioDelegate; this row does not check for a stored citizen.
                MunicipioTask municipioTask = new MunicipioTask(getActivity(), this);
                municipioTask.execute();

                break;
            case R.id.tableRowVerAgendamentos:
                if (cidadaoRes != null) {
                    AgendamentoHistoricoTask agendamentoHistoricoTask = new AgendamentoHistoricoTask(getActivity(), this);
                    // The citizen id selects whose appointments are fetched; the answer comes back
                    // through onTaskCompleteListaHistoricoDelegate.
                    agendamentoHistoricoTask.execute(cidadaoRes.getId());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tableRowAtualizarCadastro:
                Intent intent = new Intent(getActivity(), CidadaoActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    public void onTaskCompleteMunicipioDelegate(RetornoRes retornoRes) {
        // A null result is treated as a failed request, while a non-null one with a null or empty
        // parameter list means there are no municipalities to offer.
        if (retornoRes != null) {
            if (retornoRes.getParametroResList() != null && retornoRes.getParametroResList().size() > 0) {
                Intent intent = new Intent(getActivity(), AgendamentoDadosActivity.class);
                intent.putExtra(Constantes.INTENT_PARAMETER_RETORNO, retornoRes);
                startActivity(intent);
            } else {
                Alert.showSimpleDialog(this.getResources().getString(R.string.msg_lista_municipio_vazia), getActivity(), Alert.AlertType.INFO);
            }
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", getActivity(), Alert.AlertType.INFO);
        }
    }

    @Override
    public void onTaskCompleteListaHistoricoDelegate(RetornoRes retornoRes) {
        if (retornoRes != null) {
            // The checks run in order: any appointments open the details screen, otherwise a
            // server message is shown if present, otherwise a generic empty-list message.
            if (retornoRes.getAgendamentoDetalheResList() != null && retornoRes.getAgendamentoDetalheResList().size() > 0) {
                Intent intent = new Intent(getActivity(), AgendamentoInformacoesActivity.class);
                intent.putExtra(Constantes.INTENT_PARAMETER_RETORNO, retornoRes);
                startActivity(intent);
            } else if (retornoRes.getMensagem() != null) {
                Alert.showSimpleDialog(retornoRes.getMensagem(), getActivity(), Alert.AlertType.INFO);
            } else {
                Alert.showSimpleDialog(this.getResources().getString(R.string.msg_lista_agendamentos_vazia), getActivity(), Alert.AlertType.INFO);
            }
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", getActivity(), Alert.AlertType.INFO);
        }
    }

}
