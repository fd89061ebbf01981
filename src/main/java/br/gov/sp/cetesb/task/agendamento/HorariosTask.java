package br.gov.sp.cetesb.task.agendamento;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.res.HorarioRes;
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
 * Motivo: Classe responsável por realizar as operações assíncronas de Listar Horas
 *
 * */
public class HorariosTask extends AsyncTask<Object, Object, RetornoRes> {

	// Context
	private Activity activity;

	// Helper Cetesb
	private CetesbHelper helper;

	// Delegate callback
	private HorariosDelegate callback;

	// ProgressDialog
	private ProgressDialog progress;

	/**
	 * Motivo: Construtor
	 *
	 * @param activity
	 * @param callback
	 */
	public HorariosTask(Activity activity, HorariosDelegate callback) {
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
		// Shown right away in the constructor, so the task must be built on the UI thread.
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

				String method = "ListarHoras";	// Nome do método no WS

				// Expects two Long values, regional and service, followed by a date String placed
				// in the path as it is given, without encoding.
				final String sUrl =  String.format("https://agenda.example/ServiceAgenda.svc/json/%1$s/regional/%2$d/servico/%3$d/data/%4$s",
						method,
						(Long) parameter[0],
						(Long) parameter[1],
						(String) parameter[2]);

				// The RetornoRes from request replaces the default one; a null result leads to the
				// generic Exception handler.
				retorno = helper.request(sUrl, "GET", "AGENDA_USER", "AGENDA_PASSWORD", null);

				if (retorno.getStatusCode() == HttpURLConnection.HTTP_OK) {

					try {

						// A non-array JSON value throws ClassCastException; an empty array leaves
						// the list of times unset.
						JSONArray jsonArray = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

						// verificando se tem itens no json
						if (jsonArray != null && jsonArray.length() > 0) {

							// criando tipo de classe a ser deserializada
							Type type = new TypeToken<List<HorarioRes>>() {
							}.getType();

							// Atribuindo o json objeto a variavel de retorno
							retorno.setHoraResList((List<HorarioRes>) gson.fromJson(jsonArray.toString(), type));
						}

					} catch (ClassCastException e) {
						if (retorno == null) {
							retorno = new RetornoRes();
						}
						// The HTTP status stays as it was, so only the message marks the parse
						// failure.
						retorno.setStatusCode(retorno.getStatusCode());
						retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}

				}

			} catch (SocketException e) {
				Log.e("SocketException", "" + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.e("IOException", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.e("Exception", " " + e);
				retorno.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}
		} else {
			// Unlike DatasTask and TipoServicoTask, a missing connection gives null here instead
			// of an empty RetornoRes.
			retorno = null;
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
			// Any exception from the callback is logged and goes no further.
			callback.onTaskCompleteHorariosDelegate(result);

		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}
	}
}
