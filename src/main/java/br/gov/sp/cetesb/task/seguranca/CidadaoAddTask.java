/*
 * Sends a CidadaoRes to the security service as Gson JSON in the background and hands a RetornoRes
 * to a CidadaoAddDelegate. A CidadaoRes without an id is created with a POST, and one with an id
 * is updated with a PUT. The constructor shows a non-cancelable progress dialog, doInBackground
 * builds the result from the HTTP status, and onPostExecute dismisses the dialog before calling
 * the delegate. The delegate receives null when CetesbHelper reports no connection.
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

public class CidadaoAddTask extends AsyncTask<Object, Object, RetornoRes> {

	private Activity activity;
	private ProgressDialog progress;

	private CidadaoAddDelegate callback;
	private CetesbHelper helper;

	public CidadaoAddTask(Activity activity, CidadaoAddDelegate response) {
		this.activity = activity;
		callback = response;
		helper = new CetesbHelper();
		// The constructor shows the dialog, so the task has to be created on the UI thread; the
		// dialog stays up until onPostExecute.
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
			String url = null; 

			try {

				// Only @Expose fields are written to the request and read back from the response.
				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				// params[0] must be a CidadaoRes; a missing or wrongly typed argument ends in the
				// generic Exception handler.
				CidadaoRes cidadaoRes = (CidadaoRes) params[0];

				String JSON = gson.toJson(cidadaoRes);

				RetornoRes resposta = null;

				if(cidadaoRes.getId() == null) {
					
					url = "https://mobile.example/ServiceSeguranca.svc/json/addUsuario";
					resposta  = helper.request(url, "POST",
							"SERVICE_USER", "SERVICE_PASSWORD", JSON);
				} else {
					url = "https://mobile.example/ServiceSeguranca.svc/json/altUsuario";
					resposta  = helper.request(url, "PUT",
							"SERVICE_USER", "SERVICE_PASSWORD", JSON);
				}

				if(resposta.getStatusCode() == 200) {
					JSONObject jsonObject = null;
					try {

						// A 200 body that is not a JSON object, such as an array, fails this cast
						// and lands in the ClassCastException handler below.
						jsonObject = (JSONObject) new JSONTokener(resposta.getStrRetorno()).nextValue();

						if(jsonObject == null || jsonObject.length() <= 0) {
							return retorno;
						}

						Type type = new TypeToken<RetornoRes>(){}.getType();
						// The parsed body replaces retorno, but its status and message are then
						// taken from the HTTP response.
						retorno = gson.fromJson(jsonObject.toString(), type);
						retorno.setStatusCode(resposta.getStatusCode());
						retorno.setMensagem(resposta.getMensagem());

					} catch (ClassCastException e) {
						if(retorno == null)
							retorno = new RetornoRes();
						retorno.setStatusCode(resposta.getStatusCode());
						retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}
				} else if (resposta.getStatusCode() == 409) {

					// On 409 the parsed body is the result as it is, so its status and message are
					// whatever the server sent; a body that is not an object goes to the generic
					// catch.
					JSONObject jsonObject = (JSONObject) new JSONTokener(resposta.getStrRetorno()).nextValue();

					Type type = new TypeToken<RetornoRes>(){}.getType();

					retorno = gson.fromJson(jsonObject.toString(), type);

					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Erro ao cadastrar o usuario: " + retorno.getMensagem());

				} else {
					retorno.setStatusCode(resposta.getStatusCode());
					retorno.setStrRetorno(resposta.getStrRetorno());
					retorno.setMensagem(resposta.getMensagem());
				}

				return retorno;

			} catch (SocketException e) {
				// SocketException is caught before its supertype IOException; each failure leaves
				// the status code unset and sets only the generic connection message.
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

			// The dialog is dismissed before the callback runs; errors thrown by the callback are
			// logged.
			if(progress != null && progress.isShowing()){
				progress.dismiss();
			}

			callback.onTaskCompleteCriarDelegate(result);

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}
}
