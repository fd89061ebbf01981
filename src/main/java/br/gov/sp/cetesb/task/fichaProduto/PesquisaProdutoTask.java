package br.gov.sp.cetesb.task.fichaProduto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.gson.GsonBuilder;

import java.net.HttpURLConnection;

/**
 * It has no constructor that sets activity or helper, so both stay null unless they are set
 * elsewhere.
 */
public class PesquisaProdutoTask extends AsyncTask<String, Void, Boolean> {

	private Activity activity;
	private ProgressDialog progress;
	private CetesbHelper helper;

	@Override
	protected Boolean doInBackground(String... params) {
		String sUrl = "";
		String sMetodo = "";
		// Expects three strings: user, password and the product description.
		String usuario = params[0];
		String senha = params[1];

		String sdescricao = params[2];

		Boolean resultado = false;

		// Instanciando gson
		new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		if (verificarConexao()) {

			try {
				sUrl = "https://produtos.example/wsprodutosquimicos2/api/produtos/" + sdescricao;
				sMetodo = "PUT";

				RetornoRes retorno = helper.request(sUrl, sMetodo, usuario, senha, null);

				if (retorno != null) {
					if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK || retorno.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
						// Reads getMensagem rather than the response body; Boolean.valueOf gives
						// true only for "true", ignoring case.
						resultado = Boolean.valueOf(retorno.getMensagem());
					}
				}
			} catch (Exception e) {
				// Any failure, including the fields being null, yields false.
				resultado = false;
			}

		}

		// Also false when there is no connection.
		return resultado;
	}

	/* Verificar se existe conexão */
	private Boolean verificarConexao() {
		return helper.verificarConexao(activity);
	}

}
