/*
 * Fetches one municipality's beach data in the background and passes a PraiaRes to a
 * PraiaDelegate. The constructor shows a non-cancelable dialog. doInBackground builds a URL from
 * the municipality code in params[0] and sends a GET through CetesbHelper. It parses the reply in
 * two passes: first the whole object into Praia, then its "Praias" array into a list of Praias.
 * onPostExecute closes the dialog and notifies the delegate. A failure carries the HTTP code or 99
 * plus a message instead of a Praia.
 */
package br.gov.sp.cetesb.task.praia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.Praia;
import br.gov.sp.cetesb.model.Praias;
import br.gov.sp.cetesb.res.PraiaRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PraiaTask extends AsyncTask<Object, Object, PraiaRes> {

	private Activity activity;
	private ProgressDialog progress;
	private PraiaDelegate callback;
	private CetesbHelper helper;
	/**
	 * Built only inside a branch, so a null reply from the helper leaves it null for the delegate.
	 */
	private PraiaRes resultado;

	public PraiaTask(Activity act, PraiaDelegate action) {
		
		this.activity = act;
		this.callback = action;
		helper = new CetesbHelper();

		progress = new ProgressDialog(activity);
		progress.setMessage("Aguarde, carregando praia");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected PraiaRes doInBackground(Object... params) {
		
		final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		// params[0] must be a non-null Integer; the cast and unboxing run outside the try, so a
		// null or wrong type throws from doInBackground rather than giving status 99.
		int codigoMunicipio = (Integer) params[0];

		if (verificarConexao()) {
			try {

				// For example, code 42 gives URL_PRAIA + "/42/praias".
				String urlCompleta = Constantes.URL_PRAIA + "/" + codigoMunicipio  +"/praias";
				String method = "GET";
				String usuario = "usuario_servico_b";
				String senha = "PRAIA_SERVICE_PASSWORD";
				String json = null;

				RetornoRes retorno = helper.request(urlCompleta, method, usuario, senha, json);

				if (retorno != null) {

					if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {

						resultado = new PraiaRes();

						// The body must be a JSON object; any other top-level value fails the cast
						// and ends as status 99.
						JSONObject jObject = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();
						
						Type praiaType = new TypeToken<Praia>() {}.getType();

						// The first pass fills the Expose-annotated fields of Praia from the whole
						// object.
						Praia praia = gson.fromJson(jObject.toString(), praiaType);
										
						JSONArray jArray;
											
						// org.json stores a JSON null as JSONObject.NULL, whose equals(null) is
						// true, so the list is parsed only when "Praias" has a value; a missing
						// key makes get throw JSONException, reported as 99.
						if(!jObject.get("Praias").equals(null)){							
							// A non-array value here fails the cast and ends in the generic catch.
							jArray = (JSONArray) jObject.get("Praias");				
						    Type listType = new TypeToken<List<Praias>>() { }.getType();	
							// The second pass replaces any list the first parse set with Praias
							// elements built through a generic TypeToken.
							praia.setPraias((List<Praias>) gson.fromJson(jArray.toString(), listType));
						}
					
						resultado.setPraia(praia);
						resultado.setStatusCode(retorno.getStatusCode());

					} else {

						// 500 gets a server message, and other failing codes keep their value with
						// the generic search message.
						if (retorno.getStatusCode() == 500) {
							if (resultado == null) {
								resultado = new PraiaRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");

							return resultado;
						} else {
							if (resultado == null) {
								resultado = new PraiaRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

							return resultado;
						}
					}
				}
			} catch (SocketException s) {
				if (resultado == null) {
					resultado = new PraiaRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (IOException e) {
				if (resultado == null) {
					resultado = new PraiaRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (Exception e) {
				if (resultado == null) {
					resultado = new PraiaRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			}
		} else {
			// Offline, no request is made and the status is 99 with a connection message.
			if (resultado == null) {
				resultado = new PraiaRes();
			}

			resultado.setStatusCode(99);
			resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(PraiaRes result) {

		// Dismissal comes before the callback, so an exception from dismiss means the delegate is
		// never told; IllegalArgumentException is ignored and other exceptions are logged.
		try {

			// Cancel the Progress Dialog
			if (progress != null && progress.isShowing())
				progress.dismiss();

			// Notify action
			this.callback.onTaskPraiaDelegate(result);

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}

	//verifica a disponibilidade da internet
	private Boolean verificarConexao() {
		return helper.verificarConexao(activity);
	}
}
