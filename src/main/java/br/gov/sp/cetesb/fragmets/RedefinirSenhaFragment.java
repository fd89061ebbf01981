/*
 * Changes the stored citizen's password. The typed current password must match the locally saved
 * one, CetesbHelper checks the new password against its confirmation, and CidadaoSenhaTask sends
 * the change. The answer returns in onTaskCompleteAdicionarSenhaDelegate, which on success saves
 * the citizen locally and, after the user confirms, hides the keyboard and leaves the screen.
 * cidadaoRes is read once in onCreateView and keeps the new password only while the request runs
 * or after it succeeds.
 */
package br.gov.sp.cetesb.fragmets;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.activity.HomeActivity;
import br.gov.sp.cetesb.enums.SenhaServicoEnum;
import br.gov.sp.cetesb.enums.StatusEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.task.seguranca.CidadaoSenhaDelegate;
import br.gov.sp.cetesb.task.seguranca.CidadaoSenhaTask;
import br.gov.sp.cetesb.util.Alert;
import br.gov.sp.cetesb.util.CetesbHelper;

public class RedefinirSenhaFragment extends Fragment implements CidadaoSenhaDelegate {

    private Button btnSalvar;
    private TextView txtSenhaAtual;
    private TextView txtSenha;
    private TextView txtSenhaConfirmar;

    private CidadaoRes cidadaoRes;

    /**
     * Context of the parent view, used for dialogs, local saving and the input method service.
     */
    private Context context;

    private CetesbHelper helper = new CetesbHelper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_redefinir_senha, container, false);

        inflateComponentes(rootView);

        context = container.getContext();
        // Both the click handler and the task result work on this record, so a citizen must
        // already be stored for this screen to work.
        cidadaoRes = helper.pesquisarCidadao(context);

        setOnClickListener();
        return rootView;
    }

    private void inflateComponentes(View view) {
        txtSenhaAtual = view.findViewById(R.id.txtSenhaAtual);
        txtSenha = view.findViewById(R.id.txtSenha);
        txtSenhaConfirmar = view.findViewById(R.id.txtSenhaConfirmar);
        btnSalvar = view.findViewById(R.id.btnSalvar);
    }

    private void setOnClickListener() {
        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation stops at the first error: the current password is checked first, then
                // the new pair, where an empty string from compararSenhas means the pair is
                // acceptable.
                String erroSenhaAtual = validarSenhaAtual();
                if(!erroSenhaAtual.isEmpty()){
                    Alert.showSimpleDialog(erroSenhaAtual, context, Alert.AlertType.INFO);
                } else {
                    String erroSenha = helper.compararSenhas(txtSenha.getText().toString(), txtSenhaConfirmar.getText().toString(), getResources());

                    if ("".equals(erroSenha)) {
                        // The new password is put into cidadaoRes before the request so the task
                        // sends it, and the result handler undoes this on failure.
                        cidadaoRes.setSenha(txtSenha.getText().toString().trim());
                        cidadaoRes.setSenhaConfirmar(txtSenhaConfirmar.getText().toString().trim());
                        CidadaoSenhaTask cidadaoSenhaTask = new CidadaoSenhaTask(getActivity(), RedefinirSenhaFragment.this);
                        cidadaoSenhaTask.execute(cidadaoRes, SenhaServicoEnum.SENHA_ADICIONAR_ALTERAR);
                    } else {
                        Alert.showSimpleDialog(erroSenha, context, Alert.AlertType.INFO);
                    }
                }
            }
        });
    }

    /**
     * Returns an empty string when the typed current password is non-empty and exactly equal to
     * the stored one; otherwise it returns the message for the first failed check.
     */
    private String validarSenhaAtual(){
        if(txtSenhaAtual.getText().toString().isEmpty()){
            return this.getResources().getString(R.string.msg_senha_atual_vazia);
        } else if(!txtSenhaAtual.getText().toString().equals(cidadaoRes.getSenha())){
            return this.getResources().getString(R.string.msg_senha_atual_diferente_cadastrada);
        } else
            return "";
    }

    @Override
    public void onTaskCompleteAdicionarSenhaDelegate(CidadaoRes cidadaoRes) {
        // Success is a non-null answer with a null or empty message; an answer carrying a message
        // and a null answer both count as failure.
        if (cidadaoRes != null && (cidadaoRes.getMensagem() == null || cidadaoRes.getMensagem().isEmpty())) {
            this.cidadaoRes.setSenha(txtSenha.getText().toString().trim());
            helper.salvarCidadao(this.cidadaoRes ,StatusEnum.ATIVO, context);
            Alert.showSimpleDialog(this.getResources().getString(R.string.msg_senha_alterada), context, Alert.AlertType.INFO, btnOk);

        } else if (cidadaoRes != null && cidadaoRes.getMensagem() != null && !cidadaoRes.getMensagem().isEmpty()){
            // On failure the record's password is set back from the current-password field, so the
            // new password sent in the request does not stay in memory.
            this.cidadaoRes.setSenha(txtSenhaAtual.getText().toString().trim());
            Alert.showSimpleDialog(cidadaoRes.getMensagem(), context, Alert.AlertType.INFO);
        } else {
            this.cidadaoRes.setSenha(txtSenhaAtual.getText().toString().trim());
            Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente", context, Alert.AlertType.INFO);
        }
    }

    /**
     * Casts the host to HomeActivity, so this fragment must be shown inside that activity; the
     * keyboard is hidden first so it does not stay open after the screen is left.
     */
    DialogInterface.OnClickListener btnOk = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(txtSenhaConfirmar.getWindowToken(), 0);
            ((HomeActivity)getActivity()).onBackPressed();
        }
    };
}
