/*
 * Logs a citizen in through the security service in the background and hands the resulting
 * CidadaoRes to a CidadaoLoginDelegate. The caller passes the CidadaoRes and a Boolean link flag.
 * The flag is stored on the object before it is serialized and posted. The response body becomes
 * the returned CidadaoRes. The constructor shows a non-cancelable progress dialog, which
 * onPostExecute dismisses before calling the delegate.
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

public class CidadaoLoginTask extends AsyncTask<Object, Object, CidadaoRes> {

	private Activity activity;
	private ProgressDialog progress;
	
	private CidadaoLoginDelegate callback;
	private CetesbHelper helper;

	public CidadaoLoginTask(Activity activity, CidadaoLoginDelegate response) {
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
		
		// Starts as an empty CidadaoRes, which is what the delegate gets when there is no
		// connection or the 200 body is empty.
		CidadaoRes entity = new CidadaoRes();

		if (helper.verificarConexao(activity)) {
			Gson gson = null;

			try {

				gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				CidadaoRes cidadaoRes = (CidadaoRes) params[0];
				// params[1] must be a Boolean; a missing or wrongly typed argument is caught by
				// the generic handler, and the flag is set on the caller's own object.
				Boolean vinculacao = (Boolean) params[1];
				cidadaoRes.setVinculo(vinculacao);

				String JSON = gson.toJson(cidadaoRes);

				RetornoRes retorno = helper.request("https://mobile.example/ServiceSeguranca.svc/json/logarUsuario", "POST",
						 "SERVICE_USER", "SERVICE_PASSWORD", JSON);

				if(retorno.getStatusCode() == 200) {
					JSONObject jsonObject = null;
					try {

						// A 200 body that parses to something other than a JSON object triggers
						// the ClassCastException handler, which keeps the empty entity with the
						// HTTP status and the generic message.
						jsonObject = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();

						if(jsonObject == null || jsonObject.length() <= 0) {
							return entity;
						}

						Type type = new TypeToken<CidadaoRes>(){}.getType();
						// Status and message are overwritten from the HTTP response after the body
						// is parsed.
						entity = gson.fromJson(jsonObject.toString(), type);
						entity.setStatusCode(retorno.getStatusCode());
						entity.setMensagem(retorno.getMensagem());
					} catch(ClassCastException e) {
						if(entity == null)
							entity = new CidadaoRes();

						entity.setStatusCode(retorno.getStatusCode());
						entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}
				} else if (retorno.getStatusCode() == 409) {

					// On 409 the parsed body, including its message, is returned without taking
					// the HTTP status.
					JSONObject jsonObject = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();

					Type type = new TypeToken<CidadaoRes>(){}.getType();
					entity = gson.fromJson(jsonObject.toString(), type);

					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Erro ao fazer o login: " + entity.getMensagem());

				} else {
					entity.setStatusCode(retorno.getStatusCode());
					entity.setStrRetorno(retorno.getStrRetorno());
					entity.setMensagem(retorno.getMensagem());
				}

				return entity;

			} catch (SocketException e) {
				// Failures set only the generic message; SocketException is caught ahead of
				// IOException.
				Log.e("SocketException", "" + e);				
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return entity;
			} catch (IOException e) {
				Log.e("IOException", "" + e);
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return entity;
			} catch (Exception e) {
				Log.e("Exception", "" + e);
				entity.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
				return entity;
			}
		} 
		// Unlike the other tasks, this one yields a non-null empty entity when there is no
		// connection.
		return entity;
	}

	@Override
	protected void onPostExecute(CidadaoRes result) {
		super.onPostExecute(result);
		try {

			if(progress != null && progress.isShowing()){
				progress.dismiss();
			}

			callback.onTaskCompleteLoginDelegate(result);

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}
}
