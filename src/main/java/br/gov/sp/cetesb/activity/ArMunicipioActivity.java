/*
 * Reads one station's measurements from intent extras, derives the metropolitan region's summary
 * from the full station list, and then fills the screen. onCreate keeps a fixed order:
 * getParametros sets the fields, carregaRegiao needs idEstacao and municipioList from it, and
 * carregaTela draws last. Every way out starts another activity explicitly and finishes this one,
 * instead of relying on the back stack.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.adapter.IndiceQualidadeArAdapter;
import br.gov.sp.cetesb.model.QualidadeAr.Indice.IndiceQualidadeAr;
import br.gov.sp.cetesb.model.QualidadeAr.Mapa.MapaQualidadeAr;
import br.gov.sp.cetesb.util.CircularTextView;
import br.gov.sp.cetesb.util.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Shows one station: its overall index, quality, date, origin and observation, and one row per
 * pollutant. The information item opens InfoQualidadeArActivity with the same extras plus the
 * metropolitan region's highest index and health texts.
 */
public class ArMunicipioActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Compared with each MapaQualidadeAr id to decide regional membership, and also handed to the
     * pollutant adapter.
     */
    private int idEstacao;
    private String nomeEstacao;
    private int indiceGeral;
    private String origem;
    private String data;
    private String qualidade;
    private String cidade;
    private String observacao;
    private List<IndiceQualidadeAr> indiceQualidadeArs;
    private String protegerSaude;
    private String efeitoSaude;
    private List<MapaQualidadeAr> municipioList;

    /**
     * These four values are computed by carregaRegiao, not read from extras. When no regional
     * station has a quality value, indiceRegiao stays 0 and both texts stay null.
     */
    private boolean isRegiaoMetropolitana;
    private int indiceRegiao;
    private String protegerRegiaoSaude;
    private String efeitoRegiaoSaude;

    private CircularTextView txtIndiceGeral;
    private TextView txtQualidade, txtData, txtOrigem, txtObservacao;
    private ListView lvPoluentes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ar_municipio);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        txtIndiceGeral = findViewById(R.id.txtIndiceGeral);
        txtQualidade = findViewById(R.id.txtQualidade);
        txtData = findViewById(R.id.txtData);
        txtOrigem = findViewById(R.id.txtOrigem);
        txtObservacao = findViewById(R.id.txtObservacao);
        lvPoluentes = findViewById(R.id.lvPoluentes);

        getParametros();
        carregaRegiao();
        carregaTela();
    }

    private void getParametros() {
        //Recupera os parametros vindos da tela anterior
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default of 0, false or null, and carregaRegiao then
        // returns at once.
        if (bundle != null) {
            this.idEstacao = bundle.getInt("PARAM_ID");
            this.nomeEstacao = bundle.getString("PARAM_NOME");
            this.indiceGeral = bundle.getInt("PARAM_NIVEL_INDICE_GERAL");
            this.origem = bundle.getString("PARAM_ORIGEM_MEDICAO");
            this.data = bundle.getString("PARAM_DATA");
            this.qualidade = bundle.getString("PARAM_QUALIDADE_AR");
            this.cidade = bundle.getString("PARAM_CIDADE");
            this.observacao = bundle.getString("PARAM_OBSERVACAO");
            // This is an unchecked raw cast. The element types are not verified until the items
            // are actually used.
            this.indiceQualidadeArs = (List) bundle.getSerializable("PARAM_LIST_QUALIDADE");
            this.protegerSaude = bundle.getString("PARAM_PROTEGER_SAUDE");
            this.efeitoSaude = bundle.getString("PARAM_EFEITO_SAUDE");
            this.municipioList = (List) bundle.getSerializable("PARAM_MUNICIPIO_LIST");
        }
    }

    /**
     * Works out the metropolitan region as MapaArFragmentMapa.carregaIndice does: the stations of
     * zone RMSP, NORTE, SUL, LESTE, OESTE or CENTRO, the highest index among them and that
     * station's health texts; and whether this station is one of them.
     */
    private void carregaRegiao() {
        if (municipioList == null) {
            return;
        }
        for (int i = 0; i < municipioList.size(); i++) {
            MapaQualidadeAr municipio = municipioList.get(i);
            // Membership is judged by zone text alone. idEstacao matters only for setting the
            // flag, not for the highest-index search.
            if (isZonaRegiao(municipio.getDZona())) {
                if (municipio.getId() == idEstacao) {
                    isRegiaoMetropolitana = true;
                }
                // As in carregaIndice, 0 stands for "nothing chosen yet".
                if (municipio.getQualidade() != null && (indiceRegiao == 0 || indiceRegiao < municipio.getQualidade())) {
                    // For example, regional qualities 40, null, 75 and 60 give indiceRegiao 75
                    // with that station's texts. A later station with an equal 75 does not replace
                    // it, because the comparison is strict.
                    indiceRegiao = municipio.getQualidade();
                    protegerRegiaoSaude = municipio.getProteger_Saude();
                    efeitoRegiaoSaude = municipio.getEfeito_Saude();
                }
            }
        }
    }

    private boolean isZonaRegiao(String zona) {
        if (zona == null) {
            return false;
        }
        // Trimming and upper-casing let " sul " or "Sul" match. Any other zone text counts as
        // outside the region.
        String z = zona.trim().toUpperCase();
        return z.equals("RMSP") || z.equals("NORTE") || z.equals("SUL") || z.equals("LESTE") || z.equals("OESTE") || z.equals("CENTRO");
    }

    private void carregaTela() {
        setTitle(nomeEstacao);

        // The helper's value gets a "#" prefix, so it must be hex digits that Color.parseColor
        // accepts. This one string colours the circle and, below, the quality text.
        String cor = "#" + Utils.getCorIndice(this, indiceGeral);
        txtIndiceGeral.setText(String.valueOf(indiceGeral));
        txtIndiceGeral.setSolidColor(cor);
        txtIndiceGeral.setStrokeColor(cor);
        // Utils.isTextoPreto chooses black text for some index values. All other values get white.
        txtIndiceGeral.setTextColor(Utils.isTextoPreto(indiceGeral) ? getResources().getColor(R.color.black) : Color.WHITE);
        txtQualidade.setText(qualidade);
        txtQualidade.setTextColor(Color.parseColor(cor));
        txtData.setText(data);
        // The origin fills a placeholder inside the string resource.
        txtOrigem.setText(getString(R.string.ar_origem_medicao, origem));
        txtObservacao.setText(observacao);

        // With no pollutant list, the ListView gets no adapter and stays empty.
        if (indiceQualidadeArs != null) {
            lvPoluentes.setAdapter(new IndiceQualidadeArAdapter(this, indiceQualidadeArs, idEstacao));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ar_municipio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            voltarMapa();
            return true;
        } else if (id == R.id.action_info) {
            // InfoQualidadeArActivity starts this screen again on Up and Back, so this one ends.
            Intent intent = new Intent(this, InfoQualidadeArActivity.class);
            // These keys match those read in getParametros, so the same set can be read again. The
            // four regional values that follow are added only here.
            intent.putExtra("PARAM_ID", this.idEstacao);
            intent.putExtra("PARAM_NOME", this.nomeEstacao);
            intent.putExtra("PARAM_NIVEL_INDICE_GERAL", this.indiceGeral);
            intent.putExtra("PARAM_ORIGEM_MEDICAO", this.origem);
            intent.putExtra("PARAM_DATA", this.data);
            intent.putExtra("PARAM_QUALIDADE_AR", this.qualidade);
            intent.putExtra("PARAM_CIDADE", this.cidade);
            intent.putExtra("PARAM_OBSERVACAO", this.observacao);
            // The cast to Serializable selects that putExtra overload. The list object must
            // therefore be serializable at runtime.
            intent.putExtra("PARAM_LIST_QUALIDADE", (Serializable) this.indiceQualidadeArs);
            intent.putExtra("PARAM_PROTEGER_SAUDE", this.protegerSaude);
            intent.putExtra("PARAM_EFEITO_SAUDE", this.efeitoSaude);
            intent.putExtra("PARAM_MUNICIPIO_LIST", (Serializable) this.municipioList);
            intent.putExtra("PARAM_IS_REGIAO", this.isRegiaoMetropolitana);
            intent.putExtra("PARAM_INDICE_REGIAO", this.indiceRegiao);
            intent.putExtra("PARAM_PROTEGER_REGIAO", this.protegerRegiaoSaude);
            intent.putExtra("PARAM_EFEITO_REGIAO", this.efeitoRegiaoSaude);
            startActivityForResult(intent, 1);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The map screen ended when this one started, so Up and Back start it again.
     */
    @Override
    public void onBackPressed() {
        voltarMapa();
    }

    private void voltarMapa() {
        Intent intent = new Intent(this, QualidadeArActivity.class);
        // Because this activity is finished right after, it is not around to receive any result
        // for this request.
        startActivityForResult(intent, 1);
        finish();
    }
}
