/*
 * onCreate reads the municipality id and name from the extras, and carrega starts PraiaTask with
 * the id. The result comes back in onTaskPraiaDelegate, which fills the header, stores the beaches
 * in listPraias and binds them to the list. The item click listener shares listPraias and opens
 * the rating dialog for the tapped beach. Sending a rating runs AvaliacaoTask, and its answer
 * arrives in onTaskAvaliacaoDelegate. Back, Up and the info item each start the next activity and
 * then finish this one.
 */
package br.gov.sp.cetesb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.PraiasAdapter;
import br.gov.sp.cetesb.model.Avaliacao;
import br.gov.sp.cetesb.model.Praia;
import br.gov.sp.cetesb.model.Praias;
import br.gov.sp.cetesb.res.AvaliacaoRes;
import br.gov.sp.cetesb.res.PraiaRes;
import br.gov.sp.cetesb.task.praia.AvaliacaoDelegate;
import br.gov.sp.cetesb.task.praia.AvaliacaoTask;
import br.gov.sp.cetesb.task.praia.PraiaDelegate;
import br.gov.sp.cetesb.task.praia.PraiaTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.Constantes;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one municipality's beaches with their flags and sampling dates; a tap on a beach rates it.
 * Back and Up return to the map, which closed itself when its pin was clicked.
 */
public class PraiaActivity extends AppCompatActivity implements PraiaDelegate, AvaliacaoDelegate {

    /**
     * idMunicipio stays 0 when the activity is opened without extras, and PraiaTask then runs with
     * 0.
     */
    private int idMunicipio;
    private String nomeMunicipio;
    private TextView txtMunicipio;
    private TextView txtDataAtual;
    private TextView txtDataAmostragem;
    private TextView txtSemPraias;
    private ListView lvPraias;
    private List<Praias> listPraias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praia);
        setToolbar();
        getParametros();

        txtMunicipio = (TextView) findViewById(R.id.txtMunicipio);
        txtDataAtual = (TextView) findViewById(R.id.txtDataAtual);
        txtDataAmostragem = (TextView) findViewById(R.id.txtDataAmostragem);
        txtSemPraias = (TextView) findViewById(R.id.txtSemPraias);
        lvPraias = (ListView) findViewById(R.id.lvPraias);

        lvPraias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are only possible once the adapter is set, and that happens only after
                // listPraias has been assigned.
                avaliar(listPraias.get(position));
            }
        });

        carrega();
    }

    private void getParametros() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.idMunicipio = bundle.getInt("PARAM_ID");
            this.nomeMunicipio = bundle.getString("PARAM_NOME");
            // The title is the municipality name from the extras, while the header text later
            // comes from the service's result.
            setTitle(nomeMunicipio);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void carrega() {
        new PraiaTask(this, this).execute(idMunicipio);
    }

    @Override
    public void onTaskPraiaDelegate(PraiaRes result) {
        // Success needs status 200 and a Praia in the body; a non-null result that fails either
        // test shows its message instead.
        if (result != null && result.getStatusCode() == 200 && result.getPraia() != null) {
            Praia praia = result.getPraia();
            txtMunicipio.setText(praia.getMunicipio());
            txtDataAtual.setText(getString(R.string.praia_data_atual, praia.getDataAtual()));
            // A municipality without beaches comes with no sampling date and a null list.
            txtDataAmostragem.setText(praia.getDataAmostragem() != null ? getString(R.string.praia_data_amostragem, praia.getDataAmostragem()) : "");
            // A null list becomes an empty one, so the adapter and the click listener always have
            // a list; the empty view then shows txtSemPraias.
            listPraias = praia.getPraias() != null ? praia.getPraias() : new ArrayList<Praias>();
            lvPraias.setEmptyView(txtSemPraias);
            lvPraias.setAdapter(new PraiasAdapter(this, listPraias));
        } else if (result != null) {
            Alert.showSimpleDialog(result.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    private void avaliar(final Praias praias) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_avaliacao, null);
        // The RatingBar is final because the button's listener reads the rating when Send is
        // pressed, after this method has returned.
        final RatingBar rbAvaliacao = (RatingBar) view.findViewById(R.id.rbAvaliacao);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(praias.getNome());
        builder.setMessage(getString(R.string.praia_avaliar_msg));
        builder.setView(view);
        builder.setPositiveButton(getString(R.string.praia_avaliar_enviar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Avaliacao avaliacao = new Avaliacao();
                avaliacao.setIdMunicipio(idMunicipio);
                avaliacao.setPraia(praias.getNome());
                // getRating is a float and the cast drops the fraction, so 3.5 stars is sent as 3.
                avaliacao.setNota((int) rbAvaliacao.getRating());
                new AvaliacaoTask(PraiaActivity.this, PraiaActivity.this).execute(avaliacao);
            }
        });
        // A null listener makes Cancel just close the dialog without sending anything.
        builder.setNegativeButton(Constantes.ALERT_CANCELAR, null);
        builder.show();
    }

    @Override
    public void onTaskAvaliacaoDelegate(AvaliacaoRes result) {
        if (result != null) {
            // Both 200 and 201 count as success; the service's message is shown either way, typed
            // SUCESS or ERROR.
            boolean sucesso = result.getStatusCode() == 200 || result.getStatusCode() == 201;
            Alert.showSimpleDialog(result.getMensagem(), this, sucesso ? Alert.AlertType.SUCESS : Alert.AlertType.ERROR);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    private void abrirInformacoes() {
        Intent intent = new Intent(this, InfoActivity.class);
        // InfoActivity gets the same PARAM_ID and PARAM_NOME extras this activity was opened with.
        intent.putExtra("PARAM_ID", this.idMunicipio);
        intent.putExtra("PARAM_NOME", this.nomeMunicipio);
        startActivity(intent);
        finish();
    }

    private void voltarMapa() {
        // Starts a new map activity rather than only finishing, then removes this screen from the
        // back stack.
        startActivity(new Intent(this, QualidadePraiasActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_praia, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            voltarMapa();
            return true;
        } else if (item.getItemId() == R.id.action_info) {
            abrirInformacoes();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back goes through voltarMapa, so it behaves the same as Up.
        voltarMapa();
    }
}
