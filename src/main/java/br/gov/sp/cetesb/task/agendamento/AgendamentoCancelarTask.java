/*
 * Sends a cancellation for one schedule code to a REST service in the background and reports the
 * outcome to an AgendamentoCancelarDelegate. The constructor shows a non-cancelable progress
 * dialog at once. doInBackground checks connectivity through CetesbHelper and sends a PUT with no
 * body. onPostExecute dismisses the dialog and calls the delegate on the UI thread. A status other
 * than 409 returns the helper's RetornoRes unchanged. On 409 the response body is decoded into a
 * new RetornoRes that replaces it.
 */
package br.gov.sp.cetesb.task.agendamento;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Classe Task que permite efetuar a requisição do cancelamento de agendamento
 * ao serviço REST. Para que seja invocada corretamente deve ser passado por
 * parâmetro o código da agenda (<b>Long</b>).
 *
 */
public class AgendamentoCancelarTask extends AsyncTask<Object, Object, RetornoRes> {

	private final Activity activity;

	private ProgressDialog progress;

	private AgendamentoCancelarDelegate callback;

	private CetesbHelper helper;

	/**
	 * Construtor.
	 * 
	 * @param activity
	 *            Activity que deseja receber o resultado através do método
	 *            implementado a partir do <b>AgendamentoCancelarDelegate</b>.
	 */
	public AgendamentoCancelarTask(Activity activity, AgendamentoCancelarDelegate callback) {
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
		// Without a connection, this blank instance is returned with no request made.
		RetornoRes res = new RetornoRes();
		if (helper.verificarConexao(activity)) {
			try {

				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

				// A schedule code of 7L gives a URL ending in /agenda/7. A missing or non-Long
				// argument throws, and the generic handler handles it.
				String strUrl = String.format("https://servicos.example/ServiceAgenda.svc/json/CancelarAgendamento/agenda/%1$d", (Long) params[0]);

				res = helper.request(strUrl, "PUT", "<username>", "<password>", null);

				// Only 409 triggers decoding. Success and every other status return the helper's
				// result untouched.
				if (res.getStatusCode() == 409) {
										
					// The body must be a JSON object here. An array or scalar body throws
					// ClassCastException, and the generic handler below turns it into the standard
					// message.
					JSONObject jsonObject = (JSONObject) new JSONTokener(res.getStrRetorno()).nextValue();

					Type type = new TypeToken<RetornoRes>() {
					}.getType();

					// The decoded object replaces the helper's result, so only @Expose fields
					// present in the JSON are set on it.
					res = (RetornoRes) gson.fromJson(jsonObject.toString(), type);
											
					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT, "Erro ao cancelar o agendamento: " + res.getStrRetorno());
					
				}

			} catch (SocketException se) {
				// SocketException must be caught before IOException, its superclass. Each handler
				// overwrites only the message on whatever res holds at that point.
				Log.e("SocketException", "" + se);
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
			// progress is then cleared in finally, even if the delegate throws.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions thrown by the callback are logged here and go no further.
			callback.onTaskCompleteCancelarAgendamentoDelegate(result);
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}

	}

}
