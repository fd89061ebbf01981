/*
 * Lists the time slots for the chosen date, grouped by place, and sends the booking on to
 * confirmation when a slot is tapped. The booking and the slots reply come in as extras.
 * CetesbHelper.getListaHorarios groups the reply into localList, which feeds an expandable list
 * whose first group opens expanded. A tap stores the chosen time and a sequence on the booking and
 * opens AgendamentoConfirmarActivity.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.LocalHorarioAdapter;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.model.Local;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import java.util.List;

public class AgendamentoHorariosActivity extends AppCompatActivity {

    private List<Local> localList;
    private TextView txtDataSelecionada;
    private ExpandableListView exList;

    private Toolbar toolbar;
    private Agendamento agendamento;
    private RetornoRes retornoRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_horarios);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        inflateComponentes();

        Intent intent = getIntent();
        // Both extras are required. The reply's slot list is read during setup and again on every
        // tap.
        this.agendamento = (Agendamento) intent.getExtras().getSerializable(Constantes.INTENT_PARAMETER_AGENDAMENTO);
        this.retornoRes = (RetornoRes) intent.getExtras().getSerializable(Constantes.INTENT_PARAMETER_RETORNO);

        this.txtDataSelecionada.setText(this.agendamento.getDataSelecionada());
        this.localList = CetesbHelper.getListaHorarios(agendamento, retornoRes.getHoraResList());
        // With no groups the adapter is never set and only the notice appears, though the click
        // listener is still registered below.
        if (this.localList != null && this.localList.size() > 0) {
            this.setPropertiesListaHorarios();
        } else {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_lista_horarios_vazia), this, Alert.AlertType.INFO);
        }

        this.setOnClickListener();
    }


    private void setPropertiesListaHorarios() {
        final LocalHorarioAdapter adapter = new LocalHorarioAdapter(this.localList, this);

        // Places the group arrow between 0 and 20 pixels from the left edge of the list.
        this.exList.setIndicatorBounds(0, 20);
        this.exList.setAdapter(adapter);
        // Group 0 exists here because this method runs only when localList is non-empty.
        this.exList.expandGroup(0);

    }

    private void inflateComponentes() {
        this.txtDataSelecionada = findViewById(R.id.txtDataLocalHorario);
        this.exList = findViewById(R.id.expandableListViewLocalHorario);
    }

    private void setOnClickListener() {
        this.exList.setOnChildClickListener(mOnChildClickListenerLocalHorario);
    }

    private ExpandableListView.OnChildClickListener mOnChildClickListenerLocalHorario = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(final ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // The slot is taken from group groupPosition, but the sequence is read from the flat
            // reply list using the child index childPosition alone.
            agendamento.setHoraSelecionada(localList.get(groupPosition).getListaHorarios().get(childPosition));
            agendamento.setSequencia(retornoRes.getHoraResList().get(childPosition).getSequencia());
            Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Horario: " + agendamento.getHoraSelecionada());

            // Returning true marks the click as handled by this listener.
            redirectConfirmar();
            return true;
        }
    };

    /**
     * Only the booking is forwarded; the slots reply is not passed on to the confirmation screen.
     */
    private void redirectConfirmar() {
        Intent it = new Intent (this, AgendamentoConfirmarActivity.class);
        it.putExtra(Constantes.INTENT_PARAMETER_AGENDAMENTO, this.agendamento);
        startActivity(it);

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
