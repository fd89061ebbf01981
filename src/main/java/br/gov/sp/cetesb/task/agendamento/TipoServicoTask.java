package br.gov.sp.cetesb.task.agendamento;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.res.ParametroRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Motivo: Classe responsável por realizar as operações assíncronas de Listar Serviços
 *
 * */
public class TipoServicoTask extends AsyncTask<Object, Object, RetornoRes> {

	// Contexto
	private Activity activity;

	// Helper Cetesb
	private CetesbHelper helper;

	// Delegate callback
	private TipoServicoDelegate callback;

	// ProgressDialog
	private ProgressDialog progress;

	/**
	 * Motivo: Construtor
	 * 
	 * @param activity
	 * @param callback
	 */
	public TipoServicoTask(Activity activity, TipoServicoDelegate callback) {
		// Setando contexto
		this.activity = activity;

		// Setando callback delegate
		this.callback = callback;

		// Instanciando o Helper Cetesb
		helper = new CetesbHelper();

		// Configurando a exibição do carregamento
		progress =  new ProgressDialog( this.activity);
		progress.setMessage("Aguarde, buscando informações");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		// Shown from the constructor, so creating the task must happen on the UI thread.
		progress.show();
	}

	@Override
	protected RetornoRes doInBackground(Object... parameter) {

		// Declarando variável de retorno pois pode haver problemas durante a execução
		// desta forma a classe RetornoRes pode retornar para activity parâmetros para
		// a correção temporária e a construção da mensagem de falha ao usuário.
		RetornoRes retorno = new RetornoRes();

		// Verifica a conexão
		if (helper.verificarConexao(activity)) {

			// Instanciando gson
			Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

			try {

				String metodo = "ListarServicos";	// Nome do método no WS

				// Only one parameter is used: the regional as a Long.
				final String sUrl =  String.format("https://agenda.example/ServiceAgenda.svc/json/%1$s/regional/%2$d",
						metodo,
						(Long) parameter[0]);

				// A null return from request makes the status check throw, which the generic
				// handler catches.
				retorno = helper.request(sUrl, "GET", "AGENDA_USER", "AGENDA_PASSWORD", null);

				if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK) {
					try {

						// convertendo a string da variavel de retorno para um json objeto
						JSONArray jsonArray = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

						// verificando se tem itens no json
						if (jsonArray != null && jsonArray.length() > 0) {

							// criando tipo de classe a ser deserializada
							Type type = new TypeToken<List<ParametroRes>>() {}.getType();

							// Atribuindo o json objeto a variavel de retorno
							retorno.setParametroResList((List<ParametroRes>) gson.fromJson(jsonArray.toString(), type));
						}
					} catch(ClassCastException e) {
						if (retorno == null) {
							retorno = new RetornoRes();
						}
						// Status is left as returned, so callers must also check the message to
						// detect a parse failure.
						retorno.setStatusCode(retorno.getStatusCode());
						retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}
				}
			} catch (SocketException e) {
				// Logged at debug level, unlike the sibling tasks, which use error level.
				Log.d("SocketException", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.d("IOException", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.d("Exception", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}
		}

		return retorno;
	}

	@Override
	protected void onPostExecute(RetornoRes result) {
		super.onPostExecute(result);
		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions from the callback are logged; progress is cleared in every case.
			callback.onTaskCompleteTipoServicoDelegate(result);

		} catch(Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}

}
