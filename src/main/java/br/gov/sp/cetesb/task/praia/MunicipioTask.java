/*
 * Loads the municipality list from the beach service's base URL in the background and delivers a
 * MunicipioRes to a MunicipioDelegate. The constructor shows a non-cancelable dialog right away.
 * doInBackground checks connectivity, sends a GET through CetesbHelper and parses a JSON array
 * into a list of Municipio. onPostExecute closes the dialog and calls the delegate. A failure
 * leaves the list unset and carries the HTTP code or 99 with a message.
 */
package br.gov.sp.cetesb.task.praia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.Municipio;
import br.gov.sp.cetesb.res.MunicipioRes;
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
import org.json.JSONTokener;

public class MunicipioTask extends AsyncTask<Object, Object, MunicipioRes> {

	private Activity activity;
	private ProgressDialog progress;
	private MunicipioDelegate callback;
	private CetesbHelper helper;
	/**
	 * Created only inside a branch, so a null reply from the helper leaves it null and the
	 * delegate then receives null.
	 */
	private MunicipioRes resultado;

	/**
	 * Needs a live Activity on the UI thread because the dialog is shown before execute.
	 */
	public MunicipioTask(Activity act, MunicipioDelegate action) {
		
		this.activity = act;
		this.callback = action;
		helper = new CetesbHelper();

		progress = new ProgressDialog(activity);
		progress.setMessage("Aguarde, carregando municipio");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected MunicipioRes doInBackground(Object... params) {
		
		// This Gson fills only fields carrying the Expose annotation.
		final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		if (verificarConexao()) {
			try {

				// The list comes from the base URL itself, with no path appended and no request
				// body.
				String urlCompleta = Constantes.URL_PRAIA;
				String method = "GET";
				String usuario = "usuario_servico_b";
				String senha = "PRAIA_SERVICE_PASSWORD";
				String json = null;

				RetornoRes retorno = helper.request(urlCompleta, method, usuario, senha, json);

				if (retorno != null) {

					if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {

						resultado = new MunicipioRes();

						// The body must be a top-level JSON array; an object here throws
						// ClassCastException, which the generic catch reports as status 99.
						JSONArray jArray = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

						// The anonymous TypeToken subclass keeps the generic List<Municipio> type
						// at runtime so Gson builds Municipio elements; an empty array yields an
						// empty list.
						Type listType = new TypeToken<List<Municipio>>() {
						}.getType();

						resultado.setMunicipio((List<Municipio>) gson.fromJson(jArray.toString(), listType));
						resultado.setStatusCode(retorno.getStatusCode());

					} else {

						// 500 gets a server message, and any other non-success code keeps its
						// value with the generic search message.
						if (retorno.getStatusCode() == 500) {
							if (resultado == null) {
								resultado = new MunicipioRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");

							return resultado;
						} else {
							if (resultado == null) {
								resultado = new MunicipioRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

							return resultado;
						}
					}
				}
			} catch (SocketException s) {
				if (resultado == null) {
					resultado = new MunicipioRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (IOException e) {
				if (resultado == null) {
					resultado = new MunicipioRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (Exception e) {
				if (resultado == null) {
					resultado = new MunicipioRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			}
		} else {
			// When offline, nothing is requested and the status is 99 with a connection message.
			if (resultado == null) {
				resultado = new MunicipioRes();
			}

			resultado.setStatusCode(99);
			resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(MunicipioRes result) {

		// The dialog is closed before the callback fires, so if dismiss throws, the delegate is
		// not called; IllegalArgumentException is swallowed and other exceptions are logged.
		try {

			// Cancel the Progress Dialog
			if (progress != null && progress.isShowing())
				progress.dismiss();

			// Notify action
			this.callback.onTaskMunicipioDelegate(result);

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			// Dropping the reference makes any later dismissal a no-op.
			progress = null;
		}
	}

	//verifica a disponibilidade da internet
	private Boolean verificarConexao() {
		return helper.verificarConexao(activity);
	}
}
