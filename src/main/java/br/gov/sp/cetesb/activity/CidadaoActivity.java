/*
 * Collects the citizen form, validates it and sends it through CidadaoAddTask. cidadaoBanco, read
 * once in onCreate, decides at each step whether this is a create or an edit. The checks run in a
 * fixed order and stop at the first message. When the task succeeds, the object kept in
 * cidadaoForm is stored locally with a status chosen by the case. Then either code confirmation
 * opens, or a dialog appears whose OK closes the screen.
 */
package br.gov.sp.cetesb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.enums.FoneTipoEnum;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.res.TelefoneRes;
import br.gov.sp.cetesb.task.seguranca.CidadaoAddDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoAddTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Mask;

import java.util.ArrayList;
import java.util.List;

/**
 * Cadastro do cidadão. Sem cidadão guardado cria um novo (com senha); com um cidadão guardado abre
 * preenchida e atualiza o cadastro, pedindo a confirmação do código quando o e-mail muda.
 */
public class CidadaoActivity extends AppCompatActivity implements CidadaoAddDelegate {

    /**
     * Single-letter codes stored in CidadaoRes.sexo. Any other stored value leaves both radio
     * buttons unchecked when editing.
     */
    private static final String SEXO_MASCULINO = "M";
    private static final String SEXO_FEMININO = "F";

    private CetesbHelper helper = new CetesbHelper();
    private Toolbar toolbar;
    private EditText txtNome;
    private EditText txtEmail;
    private RadioGroup rgSexo;
    private RadioButton rbMasculino;
    private RadioButton rbFeminino;
    private EditText txtCpf;
    private EditText txtRg;
    private LinearLayout llSenha;
    private EditText txtSenha;
    private EditText txtSenhaConfirmar;
    private EditText txtDddResidencial;
    private EditText txtTelefoneResidencial;
    private EditText txtDddCelular;
    private EditText txtTelefoneCelular;
    private Button btnSalvar;

    // Cidadão guardado no aparelho (edição) ou null (novo cadastro)
    private CidadaoRes cidadaoBanco;
    /**
     * Rebuilt on each save and kept until the task answers, so the callback stores exactly what
     * was sent, with the id added.
     */
    private CidadaoRes cidadaoForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cidadao);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inflateComponentes();

        cidadaoBanco = helper.pesquisarCidadao(this);
        if (cidadaoBanco != null) {
            setTitle(R.string.cidadao_titulo_editar);
            carregaDados();
        } else {
            setTitle(R.string.cidadao_titulo_novo);
        }
    }

    private void inflateComponentes() {
        txtNome = findViewById(R.id.txtNome);
        txtEmail = findViewById(R.id.txtEmail);
        rgSexo = findViewById(R.id.rgSexo);
        rbMasculino = findViewById(R.id.rbMasculino);
        rbFeminino = findViewById(R.id.rbFeminino);
        txtCpf = findViewById(R.id.txtCpf);
        txtRg = findViewById(R.id.txtRg);
        llSenha = findViewById(R.id.llSenha);
        txtSenha = findViewById(R.id.txtSenha);
        txtSenhaConfirmar = findViewById(R.id.txtSenhaConfirmar);
        txtDddResidencial = findViewById(R.id.txtDddResidencial);
        txtTelefoneResidencial = findViewById(R.id.txtTelefoneResidencial);
        txtDddCelular = findViewById(R.id.txtDddCelular);
        txtTelefoneCelular = findViewById(R.id.txtTelefoneCelular);
        btnSalvar = findViewById(R.id.btnSalvar);

        // The masks insert punctuation while the user types. Mask.unmask strips it again before
        // values go into the CidadaoRes.
        txtCpf.addTextChangedListener(Mask.insert("###.###.###-##", txtCpf));
        txtTelefoneResidencial.addTextChangedListener(Mask.insert("####-####", txtTelefoneResidencial));
        txtTelefoneCelular.addTextChangedListener(Mask.insert("#####-####", txtTelefoneCelular));

        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salvar();
            }
        });
    }

    /**
     * Preenche a tela com o cidadão guardado; a senha muda-se em "Alterar senha", não aqui.
     */
    private void carregaDados() {
        txtNome.setText(cidadaoBanco.getNome());
        txtEmail.setText(cidadaoBanco.getEmail());
        if (SEXO_MASCULINO.equals(cidadaoBanco.getSexo())) {
            rbMasculino.setChecked(true);
        } else if (SEXO_FEMININO.equals(cidadaoBanco.getSexo())) {
            rbFeminino.setChecked(true);
        }
        txtCpf.setText(cidadaoBanco.getCpf());
        txtRg.setText(cidadaoBanco.getRg());
        // Edit mode ignores the hidden password fields. salvar chooses its path from cidadaoBanco,
        // not from this visibility.
        llSenha.setVisibility(View.GONE);

        // Each phone type fills its own pair of fields. When a type is missing, its fields stay
        // empty.
        TelefoneRes residencial = helper.obterTelefone(cidadaoBanco.getTelefoneResList(), FoneTipoEnum.RESIDENCIAL);
        if (residencial != null) {
            txtDddResidencial.setText(residencial.getDdd());
            txtTelefoneResidencial.setText(residencial.getNumero());
        }
        TelefoneRes celular = helper.obterTelefone(cidadaoBanco.getTelefoneResList(), FoneTipoEnum.CELULAR);
        if (celular != null) {
            txtDddCelular.setText(celular.getDdd());
            txtTelefoneCelular.setText(celular.getNumero());
        }
    }

    private void salvar() {
        cidadaoForm = montarCidadao();

        // The raw phone texts are passed because montarCidadao drops incomplete phones. An empty
        // string back means every check passed.
        String erro = helper.validarCidadao(cidadaoForm, txtDddResidencial.getText().toString(), txtTelefoneResidencial.getText().toString(),
                txtDddCelular.getText().toString(), txtTelefoneCelular.getText().toString(), getResources());

        // Each later check runs only while erro is still empty, so the dialog reports only the
        // first failure found.
        if ("".equals(erro) && !Mask.isValidEmail(cidadaoForm.getEmail())) {
            erro = getResources().getString(R.string.msg_email_invalido);
        }

        // Passwords are compared only for a new citizen. When editing, blank password fields do
        // not block saving.
        if ("".equals(erro) && cidadaoBanco == null) {
            erro = helper.compararSenhas(txtSenha.getText().toString(), txtSenhaConfirmar.getText().toString(), getResources());
        }

        if (!"".equals(erro)) {
            Alert.showSimpleDialog(erro, this, Alert.AlertType.INFO);
            return;
        }

        if (cidadaoBanco == null) {
            // The values are trimmed here, after compararSenhas received the untrimmed text.
            cidadaoForm.setSenha(txtSenha.getText().toString().trim());
            cidadaoForm.setSenhaConfirmar(txtSenhaConfirmar.getText().toString().trim());
        } else {
            // Com id o CidadaoAddTask atualiza; as chaves locais fazem o salvar atualizar as linhas.
            cidadaoForm.setId(cidadaoBanco.getId());
            // The stored password is copied so the record saved locally after the update still
            // holds it.
            cidadaoForm.setSenha(cidadaoBanco.getSenha());
            helper.atribuirChavesPrimaria(cidadaoBanco, cidadaoForm);
        }

        // The task's answer arrives in onTaskCompleteCriarDelegate on this activity.
        new CidadaoAddTask(this, this).execute(cidadaoForm);
    }

    private CidadaoRes montarCidadao() {
        CidadaoRes cidadaoRes = new CidadaoRes();
        cidadaoRes.setNome(txtNome.getText().toString().trim());
        cidadaoRes.setEmail(txtEmail.getText().toString().trim());
        // With no radio button checked, sexo is left unset.
        if (rgSexo.getCheckedRadioButtonId() == R.id.rbMasculino) {
            cidadaoRes.setSexo(SEXO_MASCULINO);
        } else if (rgSexo.getCheckedRadioButtonId() == R.id.rbFeminino) {
            cidadaoRes.setSexo(SEXO_FEMININO);
        }
        cidadaoRes.setCpf(Mask.unmask(txtCpf.getText().toString().trim()));
        cidadaoRes.setRg(txtRg.getText().toString().trim());

        List<TelefoneRes> telefones = new ArrayList<>();
        adicionarTelefone(telefones, txtDddResidencial, txtTelefoneResidencial, FoneTipoEnum.RESIDENCIAL);
        adicionarTelefone(telefones, txtDddCelular, txtTelefoneCelular, FoneTipoEnum.CELULAR);
        cidadaoRes.setTelefoneResList(telefones);
        return cidadaoRes;
    }

    private void adicionarTelefone(List<TelefoneRes> telefones, EditText txtDdd, EditText txtNumero, FoneTipoEnum tipo) {
        String ddd = txtDdd.getText().toString().trim();
        String numero = Mask.unmask(txtNumero.getText().toString().trim());
        // A phone is added only when both DDD and number are filled. One half alone is dropped
        // here, though the raw fields still reached validarCidadao.
        if (!ddd.isEmpty() && !numero.isEmpty()) {
            TelefoneRes telefoneRes = new TelefoneRes();
            telefoneRes.setDdd(ddd);
            telefoneRes.setNumero(numero);
            // The type field holds the enum's code, not the enum itself.
            telefoneRes.setTipo(tipo.getCodigo());
            telefones.add(telefoneRes);
        }
    }

    @Override
    public void onTaskCompleteCriarDelegate(RetornoRes res) {
        if (res != null && res.getStatusCode() == 200) {
            if (cidadaoBanco == null) {
                // A new citizen's id comes only from the service answer, and it must be set before
                // the local save.
                cidadaoForm.setId(res.getIdUsuario());
                helper.salvarCidadao(cidadaoForm, StatusEnum.CONFIRMAR_CODIGO, this);
                abrirConfirmacao();
            } else if (!cidadaoForm.getEmail().equalsIgnoreCase(cidadaoBanco.getEmail())) {
                helper.salvarCidadao(cidadaoForm, StatusEnum.CONFIRMAR_CODIGO_ALTERACAO_EMAIL, this);
                abrirConfirmacao();
            } else {
                helper.salvarCidadao(cidadaoForm, StatusEnum.ATIVO, this);
                // Only this branch keeps the user on the screen until OK, which then closes it.
                Alert.showSimpleDialog(getResources().getString(R.string.msg_cadastro_atualizado), this, Alert.AlertType.INFO, btnOk);
            }
        } else if (res != null && res.getMensagem() != null && !res.getMensagem().isEmpty()) {
            Alert.showSimpleDialog(res.getMensagem(), this, Alert.AlertType.INFO);
        } else {
            // Reached for a null answer, or for a failure that carried no message.
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", this, Alert.AlertType.INFO);
        }
    }

    private void abrirConfirmacao() {
        // Finishing here means Back from the confirmation screen does not return to this form.
        startActivity(new Intent(this, CidadaoConfirmacaoCodigoActivity.class));
        finish();
    }

    /**
     * Held as a field so the update dialog's OK can finish the activity. It is only passed in the
     * branch where the e-mail did not change.
     */
    DialogInterface.OnClickListener btnOk = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
