/*
 * Fetches the regional offices for one municipality code from a REST service in the background and
 * hands the result to an AgenciaDelegate. The constructor shows a blocking progress dialog at
 * once. doInBackground checks connectivity through CetesbHelper, sends a GET, and on status 200
 * decodes a JSON array into the ParametroRes list of the returned RetornoRes. onPostExecute closes
 * the dialog and calls the delegate on the UI thread. Exceptions raised inside the request are
 * caught and turned into a user-facing message on the result. Callers must pass a Long as the
 * first argument to execute.
 */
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
import java.net.SocketException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Classe Task que permite efetuar a requisição de listagem das agências ao
 * serviço REST. Para que seja invocada corretamente deve ser passado por
 * parâmetro o código do município (<b>Long</b>).
 *
 */
public class AgenciaTask extends AsyncTask<Object, Object, RetornoRes> {

	private final Activity activity;

	/**
	 * It is created and shown in the constructor, then dismissed and set to null in onPostExecute.
	 */
	private ProgressDialog progress;

	private AgenciaDelegate callback;

	private CetesbHelper helper;

	/**
	 * Construtor.
	 * 
	 * @param activity
	 *            Activity que deseja receber o resultado através do método
	 *            implementado a partir do <b>AgenciaDelegate</b>.
	 */
	public AgenciaTask(Activity activity, AgenciaDelegate callback) {
		this.activity = activity;
		this.callback = callback;
		helper = new CetesbHelper();
		progress = new ProgressDialog(activity);
		progress.setMessage("Aguarde, buscando informações");
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected RetornoRes doInBackground(Object... params) {
		// When verificarConexao reports no connection, this blank instance is returned as is, with
		// no request made and no message set.
		RetornoRes res = new RetornoRes();
		if (helper.verificarConexao(activity)) {
			try {

				// Gson fills only the ParametroRes fields marked with @Expose.
				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				// A municipality code of 42L gives a URL ending in /municipio/42. A missing or
				// non-Long argument throws, and the generic catch below handles it.
				String strUrl = String.format("https://servicos.example/ServiceAgenda.svc/json/ListarRegionais/municipio/%1$d", (Long) params[0]);

				res = helper.request(strUrl, "GET", "<username>", "<password>", null);

				if (res.getStatusCode() == 200) {

					try {
						// nextValue returns a JSONArray only when the body starts with '['. An
						// object or scalar body fails the cast and goes to the ClassCastException
						// handler.
						JSONArray jsonObjectList = (JSONArray) new JSONTokener(res.getStrRetorno()).nextValue();

						// An empty array leaves the ParametroRes list unset on res, even though
						// the status is 200.
						if (jsonObjectList != null && jsonObjectList.length() > 0) {
							// The anonymous subclass keeps the generic element type that erasure
							// would drop, so Gson builds ParametroRes items rather than maps.
							Type listType = new TypeToken<List<ParametroRes>>() {
							}.getType();
							
							res.setParametroResList((List<ParametroRes>) gson.fromJson(jsonObjectList.toString(), listType));
						}

					} catch (ClassCastException e) {
						if (res == null) {
							res = new RetornoRes();
						}
						res.setStatusCode(res.getStatusCode());
						res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
					}

				}

			} catch (SocketException se) {
				// SocketException must be caught before IOException, which is its superclass. Each
				// handler sets the same message on whatever res holds at that point.
				Log.e("SocketException", " " + se);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.e("IOException", " " + e);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.e("Exception", " " + e);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}

		}

		return res;

	}

	@Override
	protected void onPostExecute(RetornoRes result) {
		super.onPostExecute(result);
		try {
			// The isShowing check keeps the code from dismissing a dialog that is already closed.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions thrown by the callback are logged here and go no further.
			callback.onTaskCompleteAgenciaDelegate(result);
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}

	}
	
}
