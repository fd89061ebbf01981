/*
 * Shows the informacao_msg string resource as HTML in a WebView. Up and back both start
 * PraiaActivity with the municipality id and name received as extras, then close this screen.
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

public class InfoActivity extends AppCompatActivity {

    private String nomeMunicipio;
    private int idMunicipio;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        setToolbar();
        getParametros();

        setTitle("Informações");

        webView = (WebView) findViewById(R.id.wvInfo);
        // A null encoding with the charset placed in the MIME type lets the WebView decode the
        // resource text as UTF-8.
        webView.loadData(getStrTexto(),"text/html; charset=UTF-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * The extras are optional; without them idMunicipio stays 0 and nomeMunicipio stays null, and
     * those values are passed back as they are.
     */
    private void getParametros() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            this.idMunicipio = bundle.getInt("PARAM_ID");
            this.nomeMunicipio = bundle.getString("PARAM_NOME");
        }
    }

    private String getStrTexto() {

        // Returns the resource string unchanged; the builder and the empty-string prefix do not
        // alter it.
        StringBuilder builder = new StringBuilder();
        builder.append(""+ getString(R.string.informacao_msg));
        return builder.toString();
    }

    private void setToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns the toolbar's action
        // bar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation starts PraiaActivity with the same municipality id and name, then finishes
        // this screen, so the beach screen is rebuilt instead of resumed.
        if(id==android.R.id.home){
            Intent intent = new Intent(this, PraiaActivity.class);
            intent.putExtra("PARAM_ID", this.idMunicipio);
            intent.putExtra("PARAM_NOME", this.nomeMunicipio);
            // Request code 1 has no effect on this screen because it finishes right after.
            startActivityForResult(intent, 1);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like Up, including passing 0 and null when no extras were received.
        Intent intent = new Intent(this, PraiaActivity.class);
        intent.putExtra("PARAM_ID", this.idMunicipio);
        intent.putExtra("PARAM_NOME", this.nomeMunicipio);
        startActivityForResult(intent, 1);
        finish();
    }
}
