/*
 * entrar and solicitarSenha both read the same e-mail field, check it, and send a fresh CidadaoRes
 * through their task. This activity is the delegate of each task, so the results come back in
 * onTaskCompleteLoginDelegate and onTaskCompleteAdicionarSenhaDelegate. A successful login saves
 * the citizen on the device with a status chosen from the one the service sent. It then either
 * opens code confirmation or goes back toward home, and closes itself. Each callback treats a null
 * result as a connection failure and otherwise shows the service's message when there is one.
 */
package br.gov.sp.cetesb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.enums.SenhaServicoEnum;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.task.seguranca.CidadaoLoginDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoLoginTask;
import br.gov.sp.cetesb.task.seguranca.CidadaoSenhaDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoSenhaTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

/**
 * Login do cidadão (e-mail e senha), com os caminhos para "esqueci minha senha" e para o cadastro.
 * Aberta com o extra PARAM_MENU_POSITION, devolve esse extra à HomeActivity depois do login.
 */
public class LoginActivity extends AppCompatActivity implements CidadaoLoginDelegate, CidadaoSenhaDelegate {

    private CetesbHelper helper = new CetesbHelper();
    private Toolbar toolbar;
    private EditText txtEmail;
    private EditText txtSenha;
    private Button btnEntrar;
    private Button btnEsqueciSenha;
    private Button btnCadastrar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here because the toolbar was set as the action bar on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.login_titulo);

        inflateComponentes();
    }

    private void inflateComponentes() {
        txtEmail = findViewById(R.id.txtEmail);
        txtSenha = findViewById(R.id.txtSenha);
        btnEntrar = findViewById(R.id.btnEntrar);
        btnEsqueciSenha = findViewById(R.id.btnEsqueciSenha);
        btnCadastrar = findViewById(R.id.btnCadastrar);

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrar();
            }
        });

        btnEsqueciSenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solicitarSenha();
            }
        });

        btnCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login stays open under the registration screen, so Back returns here.
                startActivity(new Intent(LoginActivity.this, CidadaoActivity.class));
            }
        });
    }

    private void entrar() {
        String email = txtEmail.getText().toString().trim();
        // The password is kept as typed, spaces included; only the emptiness check below trims it,
        // so a password of only spaces is refused.
        String senha = txtSenha.getText().toString();

        if (email.isEmpty()) {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_required_email), this, Alert.AlertType.INFO);
        } else if (senha.trim().isEmpty()) {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_senha_vazia), this, Alert.AlertType.INFO);
        } else {
            CidadaoRes cidadaoRes = new CidadaoRes();
            cidadaoRes.setEmail(email);
            cidadaoRes.setSenha(senha);
            new CidadaoLoginTask(this, this).execute(cidadaoRes, Constantes.VINCULO_BANCO_UNICO_NO);
        }
    }

    private void solicitarSenha() {
        String email = txtEmail.getText().toString().trim();

        if (email.isEmpty()) {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_required_email), this, Alert.AlertType.INFO);
        } else {
            CidadaoRes cidadaoRes = new CidadaoRes();
            cidadaoRes.setEmail(email);
            // Only the e-mail is filled in, because the password is not needed to request a new
            // one.
            new CidadaoSenhaTask(this, this).execute(cidadaoRes, SenhaServicoEnum.SENHA_SOLICITAR_NOVA);
        }
    }

    @Override
    public void onTaskCompleteLoginDelegate(CidadaoRes cidadaoRes) {
        // Only 200 counts as a successful login; any other status goes to the message branches
        // below.
        if (cidadaoRes != null && cidadaoRes.getStatusCode() == 200) {
            // O serviço não devolve a senha: guarda a digitada, que o login automático e a troca de senha usam.
            cidadaoRes.setSenha(txtSenha.getText().toString());
            helper.excluirCidadao(this, null);

            // getStatus is compared with int codes, which unboxes it, so the null check must come
            // first. A status of 2 saves CONFIRMAR_CODIGO and 3 saves
            // CONFIRMAR_CODIGO_ALTERACAO_EMAIL, and both open the code screen. A status of 1, null
            // or any other value saves ATIVO and goes home.
            if (cidadaoRes.getStatus() != null && (cidadaoRes.getStatus() == StatusEnum.CONFIRMAR_CODIGO.getCodigo()
                    || cidadaoRes.getStatus() == StatusEnum.CONFIRMAR_CODIGO_ALTERACAO_EMAIL.getCodigo())) {
                helper.salvarCidadao(cidadaoRes, cidadaoRes.getStatus() == StatusEnum.CONFIRMAR_CODIGO.getCodigo()
                        ? StatusEnum.CONFIRMAR_CODIGO : StatusEnum.CONFIRMAR_CODIGO_ALTERACAO_EMAIL, this);
                startActivity(new Intent(this, CidadaoConfirmacaoCodigoActivity.class));
            } else {
                helper.salvarCidadao(cidadaoRes, StatusEnum.ATIVO, this);
                voltarHome();
            }
            // finish runs in both branches, so the login screen leaves the back stack whether it
            // led to confirmation or to home.
            finish();
        } else if (cidadaoRes != null && cidadaoRes.getMensagem() != null && !cidadaoRes.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(cidadaoRes.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    /**
     * Sem o extra, a HomeActivity que abriu o login volta ao topo (onRestart). Com o extra
     * PARAM_MENU_POSITION, uma nova HomeActivity o recebe e abre o item do menu pedido.
     */
    private void voltarHome() {
        Bundle bundle = getIntent().getExtras();
        // Without the extra nothing is started here, and the finish in the caller alone reveals
        // whatever screen is below.
        if (bundle != null && bundle.containsKey("PARAM_MENU_POSITION")) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("PARAM_MENU_POSITION", bundle.getInt("PARAM_MENU_POSITION"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onTaskCompleteAdicionarSenhaDelegate(CidadaoRes cidadaoRes) {
        // A non-empty message from the service is shown as it came, whether it reports success or
        // failure; a non-null result without a message is taken to mean the password was sent.
        if (cidadaoRes != null && cidadaoRes.getMensagem() != null && !cidadaoRes.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(cidadaoRes.getMensagem(), this, Alert.AlertType.INFO);
        } else if (cidadaoRes != null) {
            Alert.showSimpleDialog(getResources().getString(R.string.msg_senha_enviada), this, Alert.AlertType.INFO);
        } else {
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply closes the login and returns to the screen that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
