/*
 * Sends the same PUT product lookup, but with user and password passed in by the caller, and
 * returns a plain Boolean with no dialog or callback. The result is true only when the server
 * answers 200 or 201 with a body of "true". A missing connection, a null reply, any other status
 * or any exception give false.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;

import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;

public class PesquisaProdutoTask extends AsyncTask<String, Void, Boolean> {

	private Activity activity;
	private ProgressDialog progress;
	private CetesbHelper helper;

	public PesquisaProdutoTask(Activity activity) {
		this.activity = activity;
		helper = new CetesbHelper();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String sUrl = "";
		String sMetodo = "";
		// params must hold user, password and description in that order; with fewer than three,
		// the indexing throws outside the try.
		String usuario = params[0];
		String senha = params[1];

		String sdescricao = params[2];

		Boolean resultado = false;

		// Instanciando gson
		new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		if (verificarConexao()) {

			try {
				sUrl = "https://produtos.example/wsprodutosquimicos2/api/produtos/" + Uri.encode(sdescricao);
				sMetodo = "PUT";

				// The credentials come from params rather than fixed values, unlike the other
				// tasks.
				RetornoRes retorno = helper.request(sUrl, sMetodo, usuario, senha, null);

				if (retorno != null) {
					if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK || retorno.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
						// Boolean.valueOf gives true only for a body of "true", ignoring case.
						resultado = Boolean.valueOf(retorno.getStrRetorno());
					}
				}
			} catch (Exception e) {
				// Any failure yields false.
				resultado = false;
			}

		}

		return resultado;
	}

	/* Verificar se existe conexão */
	private Boolean verificarConexao() {
		return helper.verificarConexao(activity);
	}

}
