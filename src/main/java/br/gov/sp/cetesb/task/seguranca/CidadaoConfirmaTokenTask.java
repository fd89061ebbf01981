/*
 * Submits a CidadaoRes to the confirmation endpoint as a PUT in the background and passes a
 * RetornoRes to a CidadaoConfirmaTokenDelegate. The constructor shows a non-cancelable progress
 * dialog. doInBackground maps the HTTP status onto the result, and onPostExecute closes the dialog
 * before calling the delegate. The delegate receives null when there is no connection.
 */
package br.gov.sp.cetesb.task.seguranca;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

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

public class CidadaoConfirmaTokenTask extends AsyncTask<Object, Object, RetornoRes> {

	private Activity activity;
	private ProgressDialog progress;
	
	private CidadaoConfirmaTokenDelegate callback;
	private CetesbHelper helper;

	public CidadaoConfirmaTokenTask(Activity activity, CidadaoConfirmaTokenDelegate response) {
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
	protected RetornoRes doInBackground(Object... params) {
		
		RetornoRes retorno = new RetornoRes();

		if (helper.verificarConexao(activity)) {
			Gson gson = null;

			try {

				// Only @Expose fields of the CidadaoRes go into the request JSON.
				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				CidadaoRes cidadaoRes = (CidadaoRes) params[0];

				String JSON = gson.toJson(cidadaoRes);

				RetornoRes resposta = helper.request("https://mobile.example/ServiceSeguranca.svc/json/confirmaCadastro", "PUT",
						 "SERVICE_USER", "SERVICE_PASSWORD", JSON);

				// Success carries only the status code; the response body and message are not
				// copied.
				if(resposta.getStatusCode() == 200) {
					retorno.setStatusCode(resposta.getStatusCode());
				} else if (resposta.getStatusCode() == 409) {

					// A 409 body is taken whole as the result, and a body that is not a JSON
					// object throws into the generic catch.
					JSONObject jsonObject = (JSONObject) new JSONTokener(resposta.getStrRetorno()).nextValue();

					Type type = new TypeToken<RetornoRes>(){}.getType();
					retorno = gson.fromJson(jsonObject.toString(), type);

					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Erro ao cadastrar o usuario: " + retorno.getMensagem());

				} else {
					// Other statuses copy the code, the raw body and the message from the
					// response.
					retorno.setStatusCode(resposta.getStatusCode());
					retorno.setStrRetorno(resposta.getStrRetorno());
					retorno.setMensagem(resposta.getMensagem());
				}

				return retorno;

			} catch (SocketException e) {
				// Each failure leaves the status code unset and sets only the generic connection
				// message.
				Log.d("SocketException", "" + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return retorno;
			} catch (IOException e) {
				Log.d("IOException", "" + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return retorno;
			} catch (Exception e) {
				Log.d("Exception", "" + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return retorno;
			}
		} 
		// Without a connection null is returned, so the delegate has to handle null.
		return null;
	}

	@Override
	protected void onPostExecute(RetornoRes result) {
		super.onPostExecute(result);
		try {

			// Errors thrown by the callback are logged, and the dialog reference is dropped.
			if(progress != null && progress.isShowing()){
				progress.dismiss();
			}

			callback.onTaskCompleteConfirmarDelegate(result);

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}
}
