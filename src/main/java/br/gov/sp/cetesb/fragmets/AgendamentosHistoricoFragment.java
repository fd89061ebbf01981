/*
 * Lists the scheduling records carried in the hosting activity's intent and lets the user open one
 * or start a new request. onCreateView reads the serialized RetornoRes and keeps its record list,
 * and onResume later binds that list to the ListView. A tap on a row sends that record to
 * AgendamentoHistoricoItemActivity. The floating button runs MunicipioTask, which reports back
 * through onTaskCompleteMunicipioDelegate; that callback either opens AgendamentoDadosActivity
 * with the result or shows a dialog.
 */
package br.gov.sp.cetesb.fragmets;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.AgendamentoDadosActivity;
import br.gov.sp.cetesb.activity.AgendamentoHistoricoItemActivity;
import br.gov.sp.cetesb.adapter.HistoricoAgendamentosAdapter;
import br.gov.sp.cetesb.res.AgendamentoDetalheRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.seguranca.MunicipioDelegate;
import br.gov.sp.cetesb.task.seguranca.MunicipioTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.Constantes;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class AgendamentosHistoricoFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, MunicipioDelegate {

    private ListView lvHistorico;
    /**
     * Holds the same list that resultado returns at creation time, but onResume tests the getter
     * on resultado, not this field.
     */
    private List<AgendamentoDetalheRes> agendamentoList;
    private HistoricoAgendamentosAdapter adapter;
    private RetornoRes resultado;
    private FloatingActionButton floatButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historico_agendamentos, container, false);

        lvHistorico = (ListView) view.findViewById(R.id.lvAgendamentos);
        lvHistorico.setOnItemClickListener(this);

        floatButton = (FloatingActionButton) view.findViewById(R.id.fab);
        floatButton.setOnClickListener(this);

        Intent intent = getActivity().getIntent();
        // Without extras, resultado stays null, so onResume never sets an adapter and the list
        // stays blank.
        if (intent.getExtras() != null) {
            resultado = (RetornoRes) intent.getExtras().getSerializable(Constantes.INTENT_PARAMETER_RETORNO);
            agendamentoList = resultado.getAgendamentoDetalheResList();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a fresh adapter is built each time; a null or empty record list
        // leaves the ListView with no adapter.
        if (resultado != null) {
            if (resultado.getAgendamentoDetalheResList() != null && resultado.getAgendamentoDetalheResList().size() > 0) {
                setAdapter();
            }
        }
    }

    private void setAdapter() {
        adapter = new HistoricoAgendamentosAdapter(getActivity(), agendamentoList);
        lvHistorico.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is built over agendamentoList, so the row position selects the matching
        // AgendamentoDetalheRes.
        AgendamentoDetalheRes result = (AgendamentoDetalheRes) parent.getAdapter().getItem(position);

        if (result != null) {
            Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, result.getSolicitante());
            redirectHistoricoAgenamentoItem(result);
        }
    }

    private void redirectHistoricoAgenamentoItem(AgendamentoDetalheRes result) {
        Intent intent = new Intent(getActivity(), AgendamentoHistoricoItemActivity.class);
        // The receiving activity reads the record back under INTENT_PARAMETER_AGENDAMENTO_DETALHE.
        intent.putExtra(Constantes.INTENT_PARAMETER_AGENDAMENTO_DETALHE, result);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // This fragment is the click listener only for the floating button, and the id check keeps
        // other views from starting the task.
        if (v.getId() == R.id.fab) {
            // The task runs asynchronously and hands its RetornoRes to
            // onTaskCompleteMunicipioDelegate on this fragment.
            new MunicipioTask(getActivity(), this).execute();
        }
    }

    @Override
    public void onTaskCompleteMunicipioDelegate(RetornoRes result) {
        // There are three outcomes: a null result means the call failed, a non-empty parameter
        // list opens the form with the whole result, and a null or empty list shows the
        // empty-municipality message.
        if (result != null) {
            if (result.getParametroResList() != null && result.getParametroResList().size() > 0) {
                Intent intent = new Intent(getActivity(), AgendamentoDadosActivity.class);
                intent.putExtra(Constantes.INTENT_PARAMETER_RETORNO, result);

                startActivity(intent);
            } else {
                Alert.showSimpleDialog(getResources().getString(R.string.msg_lista_municipio_vazia),
                        getActivity(), Alert.AlertType.INFO);
            }
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua" +
                    " conexão e tente novamente", getActivity(), Alert.AlertType.INFO);
        }
    }
}
