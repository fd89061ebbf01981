/*
 * The search button and the keyboard's search action both call pesquisar, which queries the local
 * database through IdentificacaoDAO and puts the results in listIdentificacao. The adapter draws
 * from that same list and onItemClick reads the tapped position from it, so both see the same
 * results. Each search replaces the previous list. A tap hands the chosen product's id and CAS
 * number to FichaProdutosActivity.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.dao.FichaProduto.Identificacao.IdentificacaoDAO;
import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.util.Alert;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored product sheets by part of the name, CAS number or UN number and opens the
 * sheet of the product picked from the results.
 */
public class PesquisarFichaActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private Toolbar toolbar;
    private EditText edtPesquisa;
    private Button btnPesquisar;
    private ListView listProdutos;
    private IdentificacaoDAO identificacaoDAO;
    /**
     * The list starts empty and each search replaces it rather than adding to it.
     */
    private List<Identificacao> listIdentificacao = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesquisar_ficha);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.activity_title_pesquisar_ficha));

        edtPesquisa = findViewById(R.id.edtPesquisa);
        btnPesquisar = findViewById(R.id.btnPesquisar);
        listProdutos = findViewById(R.id.listProdutos);
        listProdutos.setOnItemClickListener(this);

        btnPesquisar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesquisar();
            }
        });

        edtPesquisa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a search and consumes the event; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pesquisar();
                    return true;
                }
                return false;
            }
        });
    }

    /* Pesquisa os produtos gravados pelo nome, número CAS ou número ONU */
    private void pesquisar() {
        // A DAO is opened for each search and closed right after the query, before the list is
        // drawn.
        identificacaoDAO = new IdentificacaoDAO(this);
        listIdentificacao = identificacaoDAO.selectIdentificacaoList(edtPesquisa.getText().toString().trim());
        identificacaoDAO.closeDB();

        // The adapter is set even for an empty result, so a search that finds nothing clears the
        // results of the search before it.
        listProdutos.setAdapter(new ArrayAdapter<Identificacao>(this, android.R.layout.simple_list_item_2, android.R.id.text1, listIdentificacao) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView fills text1 from the item's toString. Both lines are then
                // overwritten: text1 with the product name, and text2 with the CAS and UN numbers
                // formatted by ficha_cas_onu.
                View view = super.getView(position, convertView, parent);
                Identificacao identificacao = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(identificacao.getNomeProduto());
                ((TextView) view.findViewById(android.R.id.text2)).setText(String.format(
                        getString(R.string.ficha_cas_onu), identificacao.getNumerCAS(), identificacao.getNumeroONU()));
                return view;
            }
        });

        if (listIdentificacao.isEmpty()) {
            Alert.showSimpleDialog(getString(R.string.msg_ficha_nao_encontrada), this, Alert.AlertType.INFO);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Identificacao identificacao = listIdentificacao.get(position);

        Intent intent = new Intent(this, FichaProdutosActivity.class);
        // The id goes as a String, so FichaProdutosActivity must read ID_PRODUTO as a String
        // extra.
        intent.putExtra("ID_PRODUTO", String.valueOf(identificacao.getId()));
        intent.putExtra("NUMERO_CAS", identificacao.getNumerCAS());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the search and returns to the screen below.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
