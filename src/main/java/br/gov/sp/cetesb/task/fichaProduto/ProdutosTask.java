/*
 * Fetches product data from a fixed web service in the background and hands a ProdutosRes to a
 * ProdutosDelegate. The constructor shows a blocking progress dialog. doInBackground checks
 * connectivity, sends a GET through CetesbHelper and turns the reply into a ProdutosRes.
 * onPostExecute closes the dialog and passes that result to the delegate. A successful reply
 * carries the parsed Produtos plus the HTTP status. A failure carries a status and a user message,
 * with 99 marking local failures such as no connection or a thrown exception.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.FichaProduto.Produtos;
import br.gov.sp.cetesb.res.FichaProduto.ProdutosRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ProdutosTask extends AsyncTask<Object, Object, ProdutosRes> {

	private Activity activity;
	private ProgressDialog progress;
	private ProdutosDelegate callback;
	private CetesbHelper helper;
	/**
	 * Result being built: it starts null and is created lazily by whichever branch runs, so a
	 * fresh task returns null only when the helper gives back no reply.
	 */
	private ProdutosRes resultado;

	/**
	 * Must run on the UI thread with a live Activity because the dialog is shown at once, before
	 * execute is called; the user cannot cancel it and it stays up until onPostExecute.
	 */
	public ProdutosTask(Activity act, ProdutosDelegate action) {
		
		this.activity = act;
		callback = action;
		helper = new CetesbHelper();

		progress = new ProgressDialog(activity);
		progress.setMessage("Aguarde, carregando produtos");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected ProdutosRes doInBackground(Object... params) {
		
		// With this builder Gson reads only fields marked with its Expose annotation when parsing
		// the reply.
		final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		if (verificarConexao()) {
			try {

				String urlCompleta = "https://servicos.example/wsprodutosquimicos2/api/produtos";
				String method = "GET";
				String usuario = "usuario_servico_a";
				String senha = "PRODUTOS_SERVICE_PASSWORD";
				String json = null;

				// A GET with no body, so json is passed as null.
				RetornoRes retorno = helper.request(urlCompleta, method, usuario, senha, json);

				// On a null reply no branch runs and the method falls through to return resultado,
				// which on a fresh task is still null.
				if (retorno != null) {

					if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {

						resultado = new ProdutosRes();

						// The body must be a top-level JSON object; an array or bare value makes
						// this cast throw ClassCastException, which the generic catch turns into
						// status 99.
						JSONObject jObject = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();
				
						Type produtosType = new TypeToken<Produtos>() {
						}.getType();
						
						// Gson maps the re-serialized object onto Produtos; a malformed mapping
						// also ends in the generic catch.
						resultado.setProdutos((Produtos) gson.fromJson(jObject.toString(), produtosType));
						resultado.setStatusCode(retorno.getStatusCode());

					} else {

						// Status 500 gets a server-side message; any other non-success code, such
						// as 404, keeps its own code but gets the generic search-failure message.
						if (retorno.getStatusCode() == 500) {
							if (resultado == null) {
								resultado = new ProdutosRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");

							return resultado;
						} else {
							if (resultado == null) {
								resultado = new ProdutosRes();
							}

							resultado.setStatusCode(retorno.getStatusCode());
							resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

							return resultado;
						}
					}
				}
			} catch (SocketException s) {
				if (resultado == null) {
					resultado = new ProdutosRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (IOException e) {
				if (resultado == null) {
					resultado = new ProdutosRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			} catch (Exception e) {
				if (resultado == null) {
					resultado = new ProdutosRes();
				}

				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");

				return resultado;
			}
		} else {
			// Without connectivity no request is sent and the result gets status 99 with a
			// connection message.
			if (resultado == null) {
				resultado = new ProdutosRes();
			}

			resultado.setStatusCode(99);
			resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(ProdutosRes result) {

		// Runs on the UI thread. The dialog is dismissed before the delegate is called, so if
		// dismiss throws, the callback never runs; an IllegalArgumentException is dropped silently
		// and other exceptions are only logged.
		try {

			// Cancel the Progress Dialog
			if (progress != null && progress.isShowing())
				progress.dismiss();

			// Notify action
			this.callback.onTaskCompleteProdutosDelegate(result);

		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			// Clearing the reference means a repeated call finds no dialog to dismiss.
			progress = null;
		}
	}

	//verifica a disponibilidade da internet
	private Boolean verificarConexao() {
		// The check is done by CetesbHelper, using the activity as context.
		return helper.verificarConexao(activity);
	}
}
