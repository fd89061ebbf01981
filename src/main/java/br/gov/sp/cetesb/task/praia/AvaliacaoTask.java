/*
 * Posts an Avaliacao as JSON to the beach service in the background and reports the answer to an
 * AvaliacaoDelegate. The constructor shows a non-cancelable progress dialog. doInBackground
 * serializes the object, sends it through CetesbHelper and builds an AvaliacaoRes. onPostExecute
 * dismisses the dialog and calls the delegate. A success keeps the raw response text as the
 * message. A failure gets the HTTP code or 99 plus a user message.
 */
package br.gov.sp.cetesb.task.praia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.Avaliacao;
import br.gov.sp.cetesb.res.AvaliacaoRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketException;

public class AvaliacaoTask  extends AsyncTask<Object, Object, AvaliacaoRes> {

	private Activity activity;
	private ProgressDialog progress;
	private AvaliacaoDelegate callback;
	private CetesbHelper helper;
	/**
	 * Filled in lazily by the branch that runs, so it stays null if the helper returns no reply.
	 */
	private AvaliacaoRes resultado;
	
	/**
	 * Call on the UI thread with a live Activity, since the dialog appears immediately, before
	 * execute.
	 */
	public AvaliacaoTask(Activity act, AvaliacaoDelegate action) {

		
		this.activity = act;
		this.callback = action;
		helper = new CetesbHelper();

		progress = new ProgressDialog(activity);
		progress.setMessage("Aguarde, carregando avaliação");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected AvaliacaoRes doInBackground(Object... params) {
		
		final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		
		// params[0] must be an Avaliacao; the cast sits outside the try, so a wrong type escapes
		// doInBackground as ClassCastException instead of becoming status 99.
		Avaliacao avaliacao = (Avaliacao) params[0];

		if (verificarConexao()) {
			try {

				String urlCompleta = "";
				// The endpoint is the beach base URL with "/Avaliar" appended.
				urlCompleta = Constantes.URL_PRAIA + "/Avaliar";

				String method = "POST";
				String usuario = "usuario_servico_b";
				String senha = "PRAIA_SERVICE_PASSWORD";
				// Only Expose-annotated fields are sent; a null avaliacao serializes to the text
				// "null".
				String json = gson.toJson(avaliacao);

				RetornoRes retorno = helper.request(urlCompleta, method, usuario, senha, json);

				if (retorno != null) {

					if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {

						resultado = new AvaliacaoRes();

						// Nothing is parsed on success; the body text itself becomes the message
						// shown to the caller.
						resultado.setMensagem(retorno.getStrRetorno());
						resultado.setStatusCode(retorno.getStatusCode());

					} else {

						// 500 gets a server message, and any other failing code keeps its value
						// with a generic message.
						if (retorno.getStatusCode() == 500) {
							if (resultado == null) {
								resultado = new AvaliacaoRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");

							return resultado;
						} else {
							if (resultado == null) {
								resultado = new AvaliacaoRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

							return resultado;
						}
					}
				}
			} catch (SocketException s) {
				if (resultado == null) {
					resultado = new AvaliacaoRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (IOException e) {
				if (resultado == null) {
					resultado = new AvaliacaoRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (Exception e) {
				if (resultado == null) {
					resultado = new AvaliacaoRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			}
		} else {
			// No connectivity means no POST is attempted; the status is 99 with a connection
			// message.
			if (resultado == null) {
				resultado = new AvaliacaoRes();
			}

			resultado.setStatusCode(99);
			resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(AvaliacaoRes result) {

		// The dialog is dismissed before the delegate is notified, so an exception from dismiss
		// skips the callback; IllegalArgumentException is ignored and other exceptions are logged.
		try {

			// Cancel the Progress Dialog
			if (progress != null && progress.isShowing())
				progress.dismiss();

			// Notify action
			this.callback.onTaskAvaliacaoDelegate(result);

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
