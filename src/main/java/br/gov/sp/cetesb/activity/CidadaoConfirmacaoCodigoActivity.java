/*
 * Loads the stored citizen once in onCreate and keeps it in cidadaoRes, the object that confirmar
 * later sends with the typed code and that the callback saves. The typed code goes out as the
 * token through CidadaoConfirmaTokenTask, and the result comes back in
 * onTaskCompleteConfirmarDelegate. Only a status of 200 leads on; anything else leaves the user on
 * this screen with a dialog, so the code can be typed again.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.seguranca.CidadaoConfirmaTokenDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoConfirmaTokenTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;

/**
 * Confirma o cadastro (ou a troca de e-mail) do cidadão guardado com o código enviado ao e-mail;
 * confirmado, o cidadão fica ATIVO e a home é aberta.
 */
public class CidadaoConfirmacaoCodigoActivity extends AppCompatActivity implements CidadaoConfirmaTokenDelegate {

    private CetesbHelper helper = new CetesbHelper();
    private Toolbar toolbar;
    private TextView txtMensagem;
    private EditText txtCodigo;
    private Button btnConfirmar;
    private CidadaoRes cidadaoRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cidadao_confirmacao_codigo);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.confirmacao_titulo);

        txtMensagem = findViewById(R.id.txtMensagem);
        txtCodigo = findViewById(R.id.txtCodigo);
        btnConfirmar = findViewById(R.id.btnConfirmar);

        // The object read here is the one that gets the token and is saved as ATIVO, so the saved
        // record keeps the fields it was read with plus the token.
        cidadaoRes = helper.pesquisarCidadao(this);
        if (cidadaoRes != null) {
            // With no stored citizen, the message keeps the layout's own text.
            txtMensagem.setText(getResources().getString(R.string.confirmacao_msg, cidadaoRes.getEmail()));
        }

        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmar();
            }
        });
    }

    private void confirmar() {
        // The code is trimmed, so a code of only spaces counts as empty and is refused before any
        // request.
        String codigo = txtCodigo.getText().toString().trim();
        if (codigo.isEmpty()) {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_required_codigo), this, Alert.AlertType.INFO);
        } else {
            cidadaoRes.setToken(codigo);
            new CidadaoConfirmaTokenTask(this, this).execute(cidadaoRes);
        }
    }

    @Override
    public void onTaskCompleteConfirmarDelegate(RetornoRes retornoRes) {
        if (retornoRes != null && retornoRes.getStatusCode() == 200) {
            helper.salvarCidadao(cidadaoRes, StatusEnum.ATIVO, this);
            Intent intent = new Intent(this, HomeActivity.class);
            // If a HomeActivity is already in the task, the activities above it are closed and it
            // comes to the top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (retornoRes != null && retornoRes.getMensagem() != null && !retornoRes.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(retornoRes.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }
}
