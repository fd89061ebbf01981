/*
 * Loads air-quality chart data for one pollutant at one station and draws it as rows of hour, bar
 * and index. onCreate reads the ids from the intent and starts GraficoQualidadeArTask, whose
 * result arrives in onTaskGraficoQualidadeArDelegate; that fills a date spinner, and each spinner
 * selection rebuilds the rows for that date inside llItens. Each bar is coloured by its level and
 * scaled against the largest index found across all dates. dataPoluenteList is the state every
 * step shares, and datas keeps the date strings in the same order as that list.
 */
package br.gov.sp.cetesb.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.QualidadeAr.Grafico.DataPoluente;
import br.gov.sp.cetesb.res.GraficoQualidadeArRes;
import br.gov.sp.cetesb.task.qualidadeAr.GraficoQualidadeArDelegate;
import br.gov.sp.cetesb.task.qualidadeAr.GraficoQualidadeArTask;
import br.gov.sp.cetesb.util.Alert;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class GraficoArActivity extends AppCompatActivity implements GraficoQualidadeArDelegate {

    private String nome;
    private int idPoluente;
    private int idEstacao;
    private List<DataPoluente> dataPoluenteList;
    private Spinner spnData;
    private List<String> datas;
    private LinearLayout llItens;
    private TextView txtHora;
    private ProgressBar progressBar;
    private TextView txtIndice;
    /**
     * Largest index across every date in dataPoluenteList; it becomes the maximum of each bar, so
     * bars on different dates share one scale.
     */
    private int maiorIndice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grafico_ar);
        setToolbar();

        llItens = findViewById(R.id.llItens);
        spnData = findViewById(R.id.spnData);

        // getParametros must run before carrega, because the task is started with idPoluente and
        // idEstacao; with no extras both stay 0 and the title is not set.
        getParametros();
        carrega();
    }

    private void getParametros() {
        //Recupera os parametros vindos da tela anterior
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The value stored under PARAM_COD is what the title shows as the pollutant.
            nome = bundle.getString("PARAM_COD");
            setTitle("Poluente: " + nome);
            idPoluente = bundle.getInt("PARAM_ID_POLUENTE");
            idEstacao = bundle.getInt("PARAM_ID_ESTACAO");
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds one green bar data set from six fixed values at x positions 0 to 5, with an empty
     * label.
     */
    private ArrayList<BarDataSet> getDataSet() {
        ArrayList<BarDataSet> dataSets = null;

        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        valueSet1.add(new BarEntry(110.000f, 0));
        valueSet1.add(new BarEntry(40.000f, 1));
        valueSet1.add(new BarEntry(60.000f, 2));
        valueSet1.add(new BarEntry(30.000f, 3));
        valueSet1.add(new BarEntry(90.000f, 4));
        valueSet1.add(new BarEntry(100.000f, 5));

        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "");
        barDataSet1.setColor(Color.rgb(0, 155, 0));

        dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        return dataSets;
    }

    /**
     * Six fixed labels, in the same order as the six entries built by getDataSet.
     */
    private ArrayList<String> getXAxisValues() {
        ArrayList<String> xAxis = new ArrayList<>();
        xAxis.add("201");
        xAxis.add("132");
        xAxis.add("95");
        xAxis.add("65");
        xAxis.add("38");
        xAxis.add("20");

        return xAxis;
    }

    private void carrega() {
        // The activity is passed both as context and as delegate, so the task's result comes back
        // through onTaskGraficoQualidadeArDelegate.
        new GraficoQualidadeArTask(this, this).execute(idPoluente, idEstacao);
    }

    @Override
    public void onTaskGraficoQualidadeArDelegate(GraficoQualidadeArRes result) {
        if ((result != null) && (result.getGraficoQualidades() != null)) {
            // Each pass overwrites dataPoluenteList, so after the loop it holds the data of the
            // last element only; with an empty list it keeps its previous value, and if that is
            // null carregaSpinnerData does nothing.
            for (int i = 0; i < result.getGraficoQualidades().size(); i++) {
                dataPoluenteList = result.getGraficoQualidades().get(i).getData();
            }
            carregaSpinnerData();
        }
    }

    private void carregaSpinnerData() {
        if (dataPoluenteList != null) {
            // The spinner entries follow dataPoluenteList in order. That lets position in the
            // listener index datas directly.
            datas = new ArrayList<>();
            for (int i = 0; i < dataPoluenteList.size(); i++) {
                datas.add(dataPoluenteList.get(i).getData());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, datas);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnData.setAdapter(dataAdapter);
            spnData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The maximum is recomputed on each selection from the whole list, not just
                    // the chosen date. Setting the adapter makes the spinner select position 0 by
                    // itself, so the first date is drawn without a tap.
                    maiorIndice = maiorIndice();
                    carregaGrafico(datas.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * Clears llItens, then adds one row per item of each entry whose date equals data, in list
     * order; if no entry matches, the area is left empty.
     */
    private void carregaGrafico(String data) {
        if (dataPoluenteList != null) {
            LinearLayout.LayoutParams lpFixo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Within a row the hour and index columns get weight 2 and the bar column weight 1.
            LinearLayout.LayoutParams lp1peso = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            LinearLayout.LayoutParams lp2peso = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            llItens.removeAllViews();
            for (int i = 0; i < dataPoluenteList.size(); i++) {
                if (dataPoluenteList.get(i).getData().equals(data)) {
                    for (int j = 0; j < dataPoluenteList.get(i).getItens().size(); j++) {
                        LinearLayout ll_hora = new LinearLayout(this);
                        ll_hora.setLayoutParams(lp2peso);
                        ll_hora.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout ll_barra = new LinearLayout(this);
                        ll_barra.setLayoutParams(lp1peso);
                        ll_barra.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout ll_indice = new LinearLayout(this);
                        ll_indice.setLayoutParams(lp2peso);
                        ll_indice.setOrientation(LinearLayout.VERTICAL);

                        //*********** Hora ***********
                        txtHora = new TextView(this);
                        txtHora.setText(dataPoluenteList.get(i).getItens().get(j).getHora());
                        txtHora.setTextSize(15);
                        txtHora.setGravity(Gravity.CENTER);
                        txtHora.setLayoutParams(lpFixo);
                        txtHora.setTypeface(null, Typeface.BOLD);
                        ll_hora.addView(txtHora);

                        //*********** Progress Bar ***********
                        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                        progressBar.setLayoutParams(lpFixo);
                        // With indices 20, 45 and 30 across all dates the maximum is 45, so a bar
                        // with index 30 fills two thirds; if every index is 0 or less the maximum
                        // is 0.
                        progressBar.setMax(maiorIndice);

                        // Levels 1 to 4 pick green, yellow, orange and red; any other level, such
                        // as 0 or 5, falls through to pink.
                        if (dataPoluenteList.get(i).getItens().get(j).getNivelIndice() == 1) {
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_bar_green));
                        } else if (dataPoluenteList.get(i).getItens().get(j).getNivelIndice() == 2) {
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_bar_yellow));
                        } else if (dataPoluenteList.get(i).getItens().get(j).getNivelIndice() == 3) {
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_bar_orange));
                        } else if (dataPoluenteList.get(i).getItens().get(j).getNivelIndice() == 4) {
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_bar_red));
                        } else {
                            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress_bar_pink));
                        }

                        progressBar.setProgress(dataPoluenteList.get(i).getItens().get(j).getIndice());
                        progressBar.setIndeterminate(false);
                        // Tapping any bar opens the legend dialog.
                        progressBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Alert.mostrarDialogLegenda(GraficoArActivity.this);
                            }
                        });

                        // The final progress was already set above; the animator replays it from 0
                        // up to that index over 800 ms at constant speed.
                        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "progress", 0, dataPoluenteList.get(i).getItens().get(j).getIndice());
                        anim.setDuration(800);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.start();

                        ll_barra.addView(progressBar);

                        //*********** Índice ***********
                        txtIndice = new TextView(this);
                        txtIndice.setText(String.valueOf(dataPoluenteList.get(i).getItens().get(j).getIndice()));
                        txtIndice.setTextSize(15);
                        txtIndice.setGravity(Gravity.CENTER);
                        txtIndice.setLayoutParams(lpFixo);
                        txtIndice.setTypeface(null, Typeface.BOLD);
                        ll_indice.addView(txtIndice);

                        LinearLayout ll_espaco = new LinearLayout(this);
                        // Sets a 20-pixel top margin on lpFixo, the same params object already
                        // given to this row's hour text, bar and index text.
                        lpFixo.setMargins(0,20,0,0);
                        ll_espaco.setLayoutParams(lpFixo);
                        ll_espaco.setOrientation(LinearLayout.HORIZONTAL);

                        ll_espaco.addView(ll_hora);
                        ll_espaco.addView(ll_barra);
                        ll_espaco.addView(ll_indice);

                        llItens.addView(ll_espaco);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After closing, the call still falls through to the superclass and returns its
            // result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans every item of every date, starting from 0, so negative indices never become the
     * maximum and an empty list yields 0. It is called only from the spinner listener, which
     * exists only once dataPoluenteList is non-null.
     */
    private int maiorIndice() {
        int maior = 0;
        for (int i = 0; i < dataPoluenteList.size(); i++) {

            for (int j = 0; j < dataPoluenteList.get(i).getItens().size(); j++) {
                if (maior < dataPoluenteList.get(i).getItens().get(j).getIndice()) {
                    maior = dataPoluenteList.get(i).getItens().get(j).getIndice();
                }
            }

        }
        return maior;
    }
}
