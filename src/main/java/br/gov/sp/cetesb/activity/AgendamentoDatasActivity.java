/*
 * Shows a month calendar of the days open for booking and lets the user pick one to fetch its time
 * slots. The booking and an earlier reply arrive as intent extras, and the reply's parameter list
 * is turned once into datasDisp. Each refresh filters datasDisp by the shown month into items,
 * which a new CalendarAdapter draws. Tapping a listed day stores it on the booking as dd-MM-yyyy
 * and starts HorariosTask. That task's reply comes back through onTaskCompleteHorariosDelegate
 * and, when it holds slots, opens the slots screen.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.CalendarAdapter;
import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.agendamento.HorariosDelegate;
import br.gov.sp.cetesb.task.agendamento.HorariosTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import java.util.ArrayList;
import java.util.Calendar;

public class AgendamentoDatasActivity extends AppCompatActivity implements HorariosDelegate {

    private CetesbHelper helper = new CetesbHelper();
    private TextView title;
    /**
     * Shown month. The arrows always set it to day 1, so stepping from a 31-day month cannot roll
     * over into the month after the target.
     */
    public Calendar month;
    public CalendarAdapter adapter;
    /**
     * Bookable days of the shown month, rebuilt on each refresh. A tapped day is accepted only if
     * its two-digit form equals one of these strings.
     */
    public ArrayList<String> items;
    private GridView gridview;
    private Agendamento agendamento;
    private Toolbar toolbar;
    private RetornoRes retornoRes;
    /**
     * Filled once in onCreate. While it is null, carregarDatas does nothing and no grid or arrow
     * listeners are set.
     */
    private ArrayList<String> datasDisp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agendamento_datas);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent it = getIntent();

        // Both extras are required, because the reply is dereferenced on the next lines.
        this.agendamento = (Agendamento) it.getExtras().getSerializable(Constantes.INTENT_PARAMETER_AGENDAMENTO);

        this.retornoRes = (RetornoRes) it.getExtras().getSerializable(Constantes.INTENT_PARAMETER_RETORNO);

        this.datasDisp = CetesbHelper.getListaDatas(retornoRes.getParametroResList());

        month = Calendar.getInstance();
        gridview = findViewById(R.id.gridview);
        refreshCalendar();
    }

    /**
     * Re-reads the title view on every call and refreshes the old adapter before carregarDatas
     * replaces it. The header then shows the full month name followed by the four-digit year.
     */
    public void refreshCalendar() {
        title = findViewById(R.id.title);

        if (adapter != null) {
            adapter.refreshDays();
        }

        carregarDatas();

        title.setText(DateFormat.format("MMMM yyyy", month));
    }

    /**
     * Runs on every refresh, so each setter replaces the previous listener instead of adding one.
     */
    private void montarTela() {

        adapter = new CalendarAdapter(this, month);
        adapter.setItems(items);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                TextView date = v.findViewById(R.id.date);

                if (date instanceof TextView && !date.getText().equals("")) {

                    // The local month string shadows the field, hence the qualified access.
                    // Calendar months are 0-based, so a tap on 5 while showing month 2 gives
                    // 05-03-yyyy.
                    String day = String.format("%02d", Integer.valueOf(date.getText().toString().trim()));
                    String month = String.format("%02d", (AgendamentoDatasActivity.this.month.get(Calendar.MONTH) + 1));
                    String year = String.valueOf(AgendamentoDatasActivity.this.month.get(Calendar.YEAR));

                    Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, day + "-" + month + "-" + year);

                    boolean ok = false;

                    // A day missing from items shows a notice and returns before any request is
                    // made.
                    for (String s : items) {
                        if (day.equals(s)) {
                            agendamento.setDataSelecionada(day + "-" + month + "-" + year);
                            ok = true;
                            break;
                        }
                    }

                    if (!ok) {
                        Alert.showSimpleDialog(getResources().getString(R.string.msg_dia_nao_disponivel), AgendamentoDatasActivity.this, Alert.AlertType.INFO);
                        return;
                    }

                    agendamento.setDataSelecionada(day + "-" + month + "-" + year);

                    // Sends agency, service and date. The reply arrives asynchronously in
                    // onTaskCompleteHorariosDelegate.
                    new HorariosTask(AgendamentoDatasActivity.this, AgendamentoDatasActivity.this).execute(agendamento.getAgenciaId(), agendamento.getServicoId(), agendamento.getDataSelecionada());
                }

            }
        });

        TextView previous = findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // From the first month (0) it wraps to the last month of the previous year;
                // otherwise it steps back one month.
                if (AgendamentoDatasActivity.this.month.get(Calendar.MONTH) == AgendamentoDatasActivity.this.month.getActualMinimum(Calendar.MONTH)) {
                    AgendamentoDatasActivity.this.month.set((AgendamentoDatasActivity.this.month.get(Calendar.YEAR) - 1), AgendamentoDatasActivity.this.month.getActualMaximum(Calendar.MONTH), 1);
                } else {
                    AgendamentoDatasActivity.this.month.set(AgendamentoDatasActivity.this.month.get(Calendar.YEAR), AgendamentoDatasActivity.this.month.get(Calendar.MONTH) - 1, 1);
                }
                AgendamentoDatasActivity.this.refreshCalendar();
            }
        });

        TextView next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the previous arrow: from the last month it wraps to the first month of
                // the next year.
                if (AgendamentoDatasActivity.this.month.get(Calendar.MONTH) == AgendamentoDatasActivity.this.month.getActualMaximum(Calendar.MONTH)) {
                    AgendamentoDatasActivity.this.month.set((AgendamentoDatasActivity.this.month.get(Calendar.YEAR) + 1), AgendamentoDatasActivity.this.month.getActualMinimum(Calendar.MONTH), 1);
                } else {
                    AgendamentoDatasActivity.this.month.set(AgendamentoDatasActivity.this.month.get(Calendar.YEAR), AgendamentoDatasActivity.this.month.get(Calendar.MONTH) + 1, 1);
                }
                AgendamentoDatasActivity.this.refreshCalendar();
            }
        });
    }

    private void redirectHorarios(RetornoRes retornoRes) {
        Intent it = new Intent(this, AgendamentoHorariosActivity.class);
        it.putExtra(Constantes.INTENT_PARAMETER_AGENDAMENTO, agendamento);
        it.putExtra(Constantes.INTENT_PARAMETER_RETORNO, retornoRes);
        startActivity(it);
    }


    /**
     * Picks the days of datasDisp that fall in the shown 0-based month and year, then rebuilds the
     * grid with them.
     */
    public void carregarDatas() {

        if (datasDisp != null) {

            items = new ArrayList<>();

            gridview = findViewById(R.id.gridview);

            if (datasDisp != null) {
                items = CetesbHelper.montarDiasPorDatas(datasDisp, AgendamentoDatasActivity.this.month.get(Calendar.MONTH),
                        AgendamentoDatasActivity.this.month.get(Calendar.YEAR));

            }

            montarTela();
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

    /**
     * A non-empty slot list opens the slots screen. An empty or null list shows the empty-list
     * notice, and a null reply shows a connection error.
     */
    @Override
    public void onTaskCompleteHorariosDelegate(RetornoRes results) {
        if (results != null) {
            if (results.getHoraResList() != null && results.getHoraResList().size() > 0) {
                redirectHorarios(results);
            } else {
                Alert.showSimpleDialog(getResources().getString(R.string.msg_lista_tipo_horarios_vazia), this, Alert.AlertType.INFO);
            }
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }
}
