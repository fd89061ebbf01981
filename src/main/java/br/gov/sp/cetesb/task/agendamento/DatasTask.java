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
 * Motivo: Classe responsável por realizar as operações assíncronas de Listar Dias
 *
 * */
public class DatasTask extends AsyncTask<Object, Object, RetornoRes> {

	// Contexto
	private Activity activity;

	// Helper Cetesb
	private CetesbHelper helper;

	// Delegate callback
	private DatasDelegate callback;

	// ProgressDialog
	private ProgressDialog progress;

	/**
	 * Motivo: Construtor
	 *
	 * @param activity
	 * @param callback
	 */
	public DatasTask(Activity activity, DatasDelegate callback) {
		// Setando contexto
		this.activity = activity;

		// Setando callback delegate
		this.callback = callback;

		// Instanciando o Helper Cetesb
		helper = new CetesbHelper();

		// Configurando a exibição do carregamento
		progress =  new ProgressDialog( this.activity );
		// The dialog is shown as soon as the task is built, before execute() is called, so
		// constructing the task must happen on the UI thread.
		progress.setMessage("Aguarde, buscando informações");
		progress.setIndeterminate(true);
		// Not cancelable, so the user cannot dismiss it; only onPostExecute closes it.
		progress.setCancelable(false);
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

				String metodo = "ListarDias";

				// The first two varargs must be Long values, the regional and the service, in that
				// order; any other type fails the cast and ends in the generic Exception handler.
				final String sUrl =  String.format("https://agenda.example/ServiceAgenda.svc/json/%1$s/regional/%2$d/servico/%3$d",
						metodo,
						(Long) parameter[0],
						(Long) parameter[1]);

				// The returned RetornoRes replaces the local one, so if request returns null, the
				// getStatusCode call below throws and the generic handler is reached.
				retorno = helper.request(sUrl, "GET", "AGENDA_USER", "AGENDA_PASSWORD", null);

				// With any status other than 200, the response is passed back as it came, with no
				// list and no message set here.
				if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK) {
					try {
						// A body that parses to a JSON object instead of an array throws
						// ClassCastException here; an empty array leaves the list unset.
						JSONArray jsonArray = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

						// verificando se tem itens no json
						if (jsonArray != null && jsonArray.length() > 0) {

							// criando tipo de classe a ser deserializada
							Type type = new TypeToken<List<ParametroRes>>() { }.getType();

							// Atribuindo o json objeto a variavel de retorno
							retorno.setParametroResList((List<ParametroRes>) gson.fromJson(jsonArray.toString(), type));
						}

					} catch(ClassCastException e) {
						if (retorno == null) {
							retorno = new RetornoRes();
						}

						// Keeps the HTTP status the request already recorded, so the caller still
						// sees 200 alongside the error message.
						retorno.setStatusCode(retorno.getStatusCode());
						retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}
				}

			} catch (SocketException e) {
				Log.e("SocketException", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.e("IOException", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.e("Exception", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}
		}

		// When verificarConexao fails, this returns the empty RetornoRes created at the start,
		// with no message set.
		return retorno;
	}

	@Override
	protected void onPostExecute(RetornoRes result) {
		super.onPostExecute(result);
		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions thrown by the callback are caught and logged, and progress is cleared
			// even when dismissing fails.
			callback.onTaskCompleteDatasDelegate(result);

		} catch(Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}
}
