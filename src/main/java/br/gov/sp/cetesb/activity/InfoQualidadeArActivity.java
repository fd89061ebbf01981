/*
 * Builds an air-quality HTML page from intent extras and shows it in a WebView. onCreate fills the
 * fields in getParametros, lets carregaData replace the date, then builds the page in getStrTexto.
 * That order matters, because getStrTexto reads the final date and may overwrite the city and
 * health-text fields. Up and back then send those possibly changed fields to ArMunicipioActivity.
 * If the activity was opened with no extras, they go to QualidadeArActivity instead.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.QualidadeAr.Indice.IndiceQualidadeAr;
import br.gov.sp.cetesb.model.QualidadeAr.Mapa.MapaQualidadeAr;
import br.gov.sp.cetesb.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoQualidadeArActivity extends AppCompatActivity {

    private String efeitoSaudeTitulo = "Efeitos a saúde";
    private int idEstacao;
    private String nomeEstacao;
    private WebView webView;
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
     * Set only when no extras arrived; it picks QualidadeArActivity over ArMunicipioActivity as
     * the return screen.
     */
    private boolean voltarMapa = false;
    private boolean isRegiaoMetropolitana;
    private int indiceRegiao;
    private String protegerRegiaoSaude;
    private String efeitoRegiaoSaude;
    private String mensagemEfeito;
    private String mensagemProteger;
    private String mensagemMunicipio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        setToolbar();
        getParametros();

        carregaData();

        setTitle("Informações");

        webView = (WebView) findViewById(R.id.wvInfo);
        webView.loadDataWithBaseURL(null, getStrTexto(), "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Missing keys give the Bundle defaults of 0, false or null, and those defaults flow into the
     * page and the return intent.
     */
    private void getParametros() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            this.idEstacao = bundle.getInt("PARAM_ID");
            this.nomeEstacao = bundle.getString("PARAM_NOME");
            this.indiceGeral = bundle.getInt("PARAM_NIVEL_INDICE_GERAL");
            this.origem = bundle.getString("PARAM_ORIGEM_MEDICAO");
            this.data = bundle.getString("PARAM_DATA");
            this.qualidade = bundle.getString("PARAM_QUALIDADE_AR");
            this.cidade = bundle.getString("PARAM_CIDADE");
            this.observacao = bundle.getString("PARAM_OBSERVACAO");
            // Unchecked cast of the serialized list; it is null when the key is absent.
            this.indiceQualidadeArs = (List) bundle.getSerializable("PARAM_LIST_QUALIDADE");
            this.protegerSaude = bundle.getString("PARAM_PROTEGER_SAUDE");
            this.efeitoSaude = bundle.getString("PARAM_EFEITO_SAUDE");
            this.isRegiaoMetropolitana = bundle.getBoolean("PARAM_IS_REGIAO");
            this.indiceRegiao = bundle.getInt("PARAM_INDICE_REGIAO", 0);
            this.protegerRegiaoSaude = bundle.getString("PARAM_PROTEGER_REGIAO");
            this.efeitoRegiaoSaude = bundle.getString("PARAM_EFEITO_REGIAO");
            this.indiceRegiao = bundle.getInt("PARAM_INDICE_REGIAO", 0);
            if (this.municipioList == null){
                this.municipioList = new ArrayList<>();
            }
            this.municipioList = (List) bundle.getSerializable("PARAM_MUNICIPIO_LIST");

        }else {
            voltarMapa = true;
        }
    }

    /**
     * After the loop, data holds the last entry's date. For example, with three municipalities it
     * is the third one's getDATA. An empty or absent list keeps PARAM_DATA.
     */
    private void carregaData(){
        if (municipioList == null){
            return;
        }
        for (int i = 0; i < municipioList.size(); i++){
            data = municipioList.get(i).getDATA();
        }
    }

    private String getStrTexto() {
        StringBuilder builder = new StringBuilder();

        if(isRegiaoMetropolitana){
            // For the metropolitan region the header shows the region abbreviation instead of the
            // received city.
            cidade = getString(R.string.sigla_grande_sp);
        }

        // indiceRegiao falls back to 0 when its extra is missing, and Utils turns it into a level
        // label. Only a region whose label is not exactly "BOA" gets the region health texts.
        // Because the fields themselves are replaced, Up and back later send those region texts as
        // PARAM_PROTEGER_SAUDE and PARAM_EFEITO_SAUDE.
        String textoIndiceNivel = Utils.getTextoIndice(InfoQualidadeArActivity.this, indiceRegiao);

        if(!textoIndiceNivel.equals("BOA") && isRegiaoMetropolitana){
            this.efeitoSaude = efeitoRegiaoSaude;
            this.protegerSaude = protegerRegiaoSaude;
        }

        // Each section is built only from non-empty text. The received text is inserted into the
        // HTML unescaped, so any markup in it is rendered.
        if (efeitoSaude != null && !efeitoSaude.isEmpty()){
            mensagemEfeito = "<![CDATA[<html><head></head><body>\n" +
                    "            <div  style=\"padding:8px;font-size:20px;background-color:#009EE0;color:#fff\"><b>" + "Efeitos a saúde" + "</b></div>" +
                    "            <div style=\"padding:8px;border-width:1px;border-style:solid;border-color:#009EE0\">" + efeitoSaude + "</div>\n" +
                    "            <br>\n" +
                    "            <br>\n" +
                    "        </body></html>";

        }

        if (protegerSaude != null && !protegerSaude.isEmpty()){
            mensagemProteger = "<![CDATA[<html><body></br>\n" +
                    "            <div  style=\"padding:8px;font-size:20px;background-color:#009EE0;color:#fff\"><b>" + "Como proteger sua saúde" + "</b></div>\n" +
                    "            <div style=\"padding:8px;border-width:1px;border-style:solid;border-color:#009EE0\">" + protegerSaude + "</div>\n" +
                    "            <br>\n" +
                    "            <br>\n" +
                    "        </body></html>";
        }

        //MENSAGEM DATA MUNICIPIO
        mensagemMunicipio = "<![CDATA[<html><head></head><body>\n" +
                "            <table  style=\"padding-top:10px;font-size:14px;color:#009EE0;width:100%\">" +
                "            <tr><td><b>" + cidade + " Agora</b></td><td style=\"text-align: right\"><b>" + data + "</b></td></tr>" +
                "            </table>" +
                "        </body></html>";

        // Sections left null fall back to fixed string resources; the header table is always
        // present, and a null city or date appears as the text "null".
        mensagemProteger = mensagemProteger == null ? getString(R.string.informacao_qualidade_msg1) : mensagemProteger;
        mensagemEfeito = mensagemEfeito == null ? getString(R.string.informacao_qualidade_msg2) : mensagemEfeito;

        // The page order is the municipality header, then protection advice, then health effects,
        // then the closing resource text.
        builder.append(mensagemMunicipio + mensagemProteger + mensagemEfeito + getString(R.string.informacao_qualidade_msg3));

        return builder.toString();
    }

    private void setToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // voltarMapa is false only when extras existed, so getIntent().getExtras() is non-null in
        // the else branch.
        if(id==android.R.id.home){
            if (voltarMapa){
                Intent intent = new Intent(this, QualidadeArActivity.class);
                startActivityForResult(intent, 1);
                finish();
            }else {
                Intent intent = new Intent(this, ArMunicipioActivity.class);
                intent.putExtra("PARAM_ID", this.idEstacao);
                intent.putExtra("PARAM_NOME", this.nomeEstacao);
                intent.putExtra("PARAM_NIVEL_INDICE_GERAL", this.indiceGeral);
                intent.putExtra("PARAM_ORIGEM_MEDICAO", this.origem);
                // This is the date after carregaData, which may differ from the PARAM_DATA that
                // was received.
                intent.putExtra("PARAM_DATA", this.data);
                intent.putExtra("PARAM_QUALIDADE_AR", this.qualidade);
                // The original PARAM_CIDADE is preferred because getStrTexto may have replaced
                // cidade with the region abbreviation.
                intent.putExtra("PARAM_CIDADE", getIntent().getExtras().getString("PARAM_CIDADE") != null ? getIntent().getExtras().getString("PARAM_CIDADE") : this.cidade);
                intent.putExtra("PARAM_OBSERVACAO", this.observacao);
                intent.putExtra("PARAM_LIST_QUALIDADE", (Serializable) this.indiceQualidadeArs);
                intent.putExtra("PARAM_PROTEGER_SAUDE", this.protegerSaude);
                intent.putExtra("PARAM_EFEITO_SAUDE", this.efeitoSaude);
                intent.putExtra("PARAM_MUNICIPIO_LIST", (Serializable) this.municipioList);
                startActivityForResult(intent, 1);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same two destinations and extras as the Up handler.
        if (voltarMapa){
            Intent intent = new Intent(this, QualidadeArActivity.class);
            startActivityForResult(intent, 1);
            finish();
        }else {
            // Like Up, back sends the station's PARAM_ID and PARAM_NOME read from the extras.
            Intent intent = new Intent(this, ArMunicipioActivity.class);
            intent.putExtra("PARAM_ID", this.idEstacao);
            intent.putExtra("PARAM_NOME", this.nomeEstacao);
            intent.putExtra("PARAM_NIVEL_INDICE_GERAL", this.indiceGeral);
            intent.putExtra("PARAM_ORIGEM_MEDICAO", this.origem);
            intent.putExtra("PARAM_DATA", this.data);
            intent.putExtra("PARAM_QUALIDADE_AR", this.qualidade);
            intent.putExtra("PARAM_CIDADE", getIntent().getExtras().getString("PARAM_CIDADE") != null ? getIntent().getExtras().getString("PARAM_CIDADE") : this.cidade);
            intent.putExtra("PARAM_OBSERVACAO", this.observacao);
            intent.putExtra("PARAM_LIST_QUALIDADE", (Serializable) this.indiceQualidadeArs);
            intent.putExtra("PARAM_PROTEGER_SAUDE", this.protegerSaude);
            intent.putExtra("PARAM_EFEITO_SAUDE", this.efeitoSaude);
            intent.putExtra("PARAM_MUNICIPIO_LIST", (Serializable) this.municipioList);
            startActivityForResult(intent, 1);
            finish();
        }
    }
}
