/*
 * Sends a PUT for one product description to the products service and turns the reply into a
 * BuscaAtualizacoesRes for the delegate. onPreExecute shows a blocking dialog on the UI thread,
 * doInBackground runs the request on a worker thread, and onPostExecute dismisses the dialog and
 * passes the result to the callback. A 200 or 201 reply yields a flag parsed from the body, and a
 * 500 or any other status yields that code with a message. An exception or a missing connection
 * yields code 99 with a message. When the helper returns a null reply, the result stays null.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.FichaProduto.BuscaAtualizacoes;
import br.gov.sp.cetesb.res.FichaProduto.BuscaAtualizacoesRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;

public class BuscaAtualizacoesTask extends AsyncTask<Object, Object, BuscaAtualizacoesRes> {

	private Activity activity;
	private BuscaAtualizacoesDelegate callback;
	private ProgressDialog progress;
	private CetesbHelper helper;

	/**
	 * Filled in by doInBackground and returned to onPostExecute; it stays null when the helper
	 * gives no reply.
	 */
	private BuscaAtualizacoesRes resultado;

	/**
	 * Motivo: Construtor
	 *
	 * @param activity
	 * @param callback
	 */
	public BuscaAtualizacoesTask(Activity activity, BuscaAtualizacoesDelegate callback) {
		//Implementando context para activity
		this.activity = activity;
		this.callback = callback;
		//Objeto helper
		helper = new CetesbHelper();
	}

	/**
	 * Runs on the UI thread before the request starts; the dialog is not cancelable, so it stays
	 * up until onPostExecute dismisses it.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progress = new ProgressDialog( this.activity );
		progress.setMessage("Aguarde, buscando produtos");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();

	}

	@Override
	protected BuscaAtualizacoesRes doInBackground(Object... params) {
		// params[0] must be a String; this cast sits outside the try, so a wrong type is not
		// turned into a 99 result.
		String sdescricao = (String) params[0];

		String sUrl = "";
		String sMetodo = "";

		if (verificarConexao()) {
			try {
				// The description is encoded as one path segment.
				sUrl = "https://produtos.example/wsprodutosquimicos2/api/produtos/" + Uri.encode(sdescricao);
				sMetodo = "PUT";

				RetornoRes retorno = helper.request(sUrl, sMetodo, "PRODUTOS_USER", "PRODUTOS_PASSWORD", null);

				if (retorno != null) {
					if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK || retorno.getStatusCode() == HttpURLConnection.HTTP_CREATED) {

						resultado = new BuscaAtualizacoesRes();

						BuscaAtualizacoes buscaAtualizacoes = new BuscaAtualizacoes();
						// Boolean.parseBoolean gives true only for a body of "true", ignoring
						// case; any other body, including null, gives false.
						buscaAtualizacoes.setAtualizar(Boolean.parseBoolean(retorno.getStrRetorno()));
						resultado.setBuscaAtualizacoes(buscaAtualizacoes);

						resultado.setStatusCode(retorno.getStatusCode());

					} else if (retorno.getStatusCode() == HttpURLConnection.HTTP_INTERNAL_ERROR){
						// resultado is a field, so the null check reuses an instance if one
						// already exists rather than creating a second.
						if (resultado == null) {
							resultado = new BuscaAtualizacoesRes();
						}
						resultado.setStatusCode(retorno.getStatusCode());
						resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");
					} else {
						if (resultado == null) {
							resultado = new BuscaAtualizacoesRes();
						}
						resultado.setStatusCode(retorno.getStatusCode());
						resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
					}
				}
			} catch (SocketException e) {
				if (resultado == null) {
					resultado = new BuscaAtualizacoesRes();
				}
				// Every catch branch and the no-connection branch set this same code 99, so
				// callers see one code for all local failures.
				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
			} catch (IOException e) {
				if (resultado == null) {
					resultado = new BuscaAtualizacoesRes();
				}
				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
			} catch (Exception e) {
				if (resultado == null) {
					resultado = new BuscaAtualizacoesRes();
				}
				resultado.setStatusCode(99);
				resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
			}

		} else {
			if (resultado == null) {
				resultado = new BuscaAtualizacoesRes();
			}
			resultado.setStatusCode(99);
			resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
		}

		return resultado;
	}

	@Override
	protected void onPostExecute(BuscaAtualizacoesRes resultado) {
		super.onPostExecute(resultado);

		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions from the callback are logged, and the dialog reference is cleared in
			// every case.
			callback.onTaskBuscaAtualizacoesDelegate(resultado);

		} catch (IllegalArgumentException e) {

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}

	/* Verificar se existe conexão */
	private Boolean verificarConexao() {
		// Uses the helper's check with the activity as context.
		return helper.verificarConexao(activity);
	}
}
