/*
 * Either requests a new password with a POST or sets one with a PUT, and hands a CidadaoRes to a
 * CidadaoSenhaDelegate. The SenhaServicoEnum passed as the second argument chooses the call. The
 * CidadaoRes passed first is reused as the result unless a response body replaces it. The
 * constructor shows a non-cancelable progress dialog, and onPostExecute dismisses it before
 * calling the delegate, which gets null when there is no connection.
 */
package br.gov.sp.cetesb.task.seguranca;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.enums.SenhaServicoEnum;
import br.gov.sp.cetesb.res.CidadaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CidadaoSenhaTask extends AsyncTask<Object, Object, CidadaoRes> {

	private Activity activity;
	private ProgressDialog progress;

	private CidadaoSenhaDelegate callback;
	private CetesbHelper helper;

	public CidadaoSenhaTask(Activity activity, CidadaoSenhaDelegate response) {
		this.activity = activity;
		callback = response;
		helper = new CetesbHelper();
		progress = new ProgressDialog(this.activity);
		progress.setMessage("Aguarde, buscando informações");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected CidadaoRes doInBackground(Object... params) {
		
		// Stays null only on the no-connection path; every other path returns a CidadaoRes.
		CidadaoRes entity = null;

		if (!helper.verificarConexao(activity)) {
			return entity;
		}
		
			Gson gson = null;
			String url = null; 

			try {

				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				entity = (CidadaoRes) params[0];
				// Any value other than SENHA_SOLICITAR_NOVA selects the addSenha PUT; a null value
				// throws on equals and ends in the generic handler.
				SenhaServicoEnum servico = (SenhaServicoEnum) params[1];

				String JSON = gson.toJson(entity);

				RetornoRes retorno = null;

				if (servico.equals(SenhaServicoEnum.SENHA_SOLICITAR_NOVA)) { //solicitar nova senha
					url = "https://mobile.example/ServiceSeguranca.svc/json/solicitarSenha";
					retorno  = helper.request(url, "POST",
							"SERVICE_USER", "SERVICE_PASSWORD", JSON);
				} else { //adicionar uma nova senha
					url = "https://mobile.example/ServiceSeguranca.svc/json/addSenha";
					retorno  = helper.request(url, "PUT",
							"SERVICE_USER", "SERVICE_PASSWORD", JSON);
				}

				// A null response from the helper is reported with the generic message instead of
				// reaching the status checks.
				if(retorno == null) {
					if(entity == null)
						entity = new CidadaoRes();
					entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					return entity;
				}

				try {
					// A response without idUsuario and with a non-empty body is parsed into a new
					// CidadaoRes that replaces the request object; otherwise the request object is
					// kept, with the HTTP status and an empty message.
					if(retorno.getIdUsuario() == null && retorno.getStrRetorno() != null && !retorno.getStrRetorno().isEmpty()) {
						// A body that is not a JSON object fails this cast and falls back to the
						// same status-and-empty-message handling.
						JSONObject jsonObject = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();

						Type type = new TypeToken<CidadaoRes>(){}.getType();
						entity = gson.fromJson(jsonObject.toString(), type);
					} else {
						entity.setStatusCode(retorno.getStatusCode());
						entity.setMensagem("");
					}
				} catch(ClassCastException e) {
					entity.setStatusCode(retorno.getStatusCode());
					entity.setMensagem("");
				}

				// The HTTP message then overrides the parsed one on 200; 409 keeps the server's
				// parsed message; other statuses keep the parsed message and take the raw body.
				if(retorno.getStatusCode() == 200) {
					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Senha solicitada com sucesso: " );
					entity.setMensagem(retorno.getMensagem());
				} else if (retorno.getStatusCode() == 409) {
					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Erro ao solicitar a senha: " + entity.getMensagem());
				} else {
					entity.setStatusCode(retorno.getStatusCode());
					entity.setStrRetorno(retorno.getStrRetorno());
				}
			} catch (SocketException e) {
				// Failures keep whatever entity was built so far, create one only if none exists,
				// and set the generic message.
				Log.d("SocketException", "" + e);
				if(entity == null)
					entity = new CidadaoRes();
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.d("IOException", "" + e);
				if(entity == null)
					entity = new CidadaoRes();
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.e("Exception", "" + e);
				if(entity == null)
					entity = new CidadaoRes();
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}
		return entity;
	}


	@Override
	protected void onPostExecute(CidadaoRes result) {
		super.onPostExecute(result);
		try {

			if(progress != null && progress.isShowing()){
				progress.dismiss();
			}

			callback.onTaskCompleteAdicionarSenhaDelegate(result);

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}

	}
}
