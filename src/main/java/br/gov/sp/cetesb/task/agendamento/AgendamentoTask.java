/*
 * Submits a new Agendamento to a REST service in the background and returns the service's reply to
 * an AgendamentoDelegate as an AgendamentoRetornoRes. The constructor shows a non-cancelable
 * progress dialog. doInBackground serializes the first argument with Gson, POSTs it through
 * CetesbHelper, and parses the body as a JSON object. It then branches on the HTTP status. On 200
 * it decodes the reply and keeps the helper's message. On 409 it decodes the error reply. Any
 * other status copies the status, body and message across. onPostExecute dismisses the dialog and
 * calls the delegate on the UI thread.
 */
package br.gov.sp.cetesb.task.agendamento;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.Agendamento;
import br.gov.sp.cetesb.res.AgendamentoRetornoRes;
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
 * Classe Task que permite efetuar a requisição de agendamento ao serviço REST.
 * Para que seja invocada corretamente deve ser passado por parâmetro
 * <b>Agendamento</b>
 *
 */
public class AgendamentoTask extends AsyncTask<Object, Object, AgendamentoRetornoRes> {

	private final Activity activity;

	/**
	 * It is shown in the constructor, then dismissed and set to null once onPostExecute runs.
	 */
	private ProgressDialog progress;

	private AgendamentoDelegate callback;

	private CetesbHelper helper;

	/**
	 * Construtor.
	 * 
	 * @param activity
	 *            Activity que deseja receber o resultado através do método
	 *            implementado a partir do <b>AgendamentoDelegate</b>.
	 */
	public AgendamentoTask(Activity activity, AgendamentoDelegate callback) {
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
	protected AgendamentoRetornoRes doInBackground(Object... params) {
		// This stays the blank instance when verificarConexao reports no connection, because the
		// request is skipped.
		AgendamentoRetornoRes res = new AgendamentoRetornoRes();
		if (helper.verificarConexao(activity)) {
			try {

				Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
				// Only the @Expose fields of the Agendamento go into the request body. A missing
				// or non-Agendamento argument throws, and the generic handler handles it.
				String strJsonInput = gson.toJson((Agendamento) params[0]);

				RetornoRes httpRes = helper.request("https://servicos.example/ServiceAgenda.svc/json/addAgendamento", "POST", "<username>", "<password>", strJsonInput);

				// The body is parsed before the status is checked, so every status, errors
				// included, needs a JSON object body. Any other body throws ClassCastException,
				// and the generic handler ends it with the standard message.
				JSONObject jsonObject = (JSONObject) new JSONTokener(httpRes.getStrRetorno()).nextValue();

				if (httpRes.getStatusCode() == 200){

					// An empty object on 200 leaves res as the blank instance, with the HTTP
					// status copied in.
					res.setStatusCode(httpRes.getStatusCode());
					if (jsonObject != null && jsonObject.length() > 0) {
						try {
							Type type = new TypeToken<AgendamentoRetornoRes>() {
							}.getType();

							// Decoding replaces res, so the status and message are copied from
							// httpRes again on the next two lines.
							res = (AgendamentoRetornoRes) gson.fromJson(jsonObject.toString(), type);
							res.setStatusCode(httpRes.getStatusCode());
							res.setMensagem(httpRes.getMensagem());
						} catch (ClassCastException e) {
							if (res == null) {
								res = new AgendamentoRetornoRes();
							}
							res.setStatusCode(httpRes.getStatusCode());
							res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
						}
					}
					
				} else if (httpRes.getStatusCode() == 409) {
					Type type = new TypeToken<AgendamentoRetornoRes>() {
					}.getType();
					
					// Only the status is copied from httpRes. The message stays as Gson decoded it
					// from the error body.
					res = (AgendamentoRetornoRes) gson.fromJson(jsonObject.toString(), type);
					res.setStatusCode(httpRes.getStatusCode());
						
					Log.i(Constantes.LOG_INFO_CODE_LOG_CAT,  "Erro ao fazer o agendamento: " + httpRes.getStrRetorno());
					
				} else {
					// Any other status keeps the blank result but carries the raw body and the
					// helper's message to the delegate.
					res.setStatusCode(httpRes.getStatusCode());
					res.setStrRetorno(httpRes.getStrRetorno());
					res.setMensagem(httpRes.getMensagem());
				}

			} catch (SocketException e) {
				// SocketException must be caught before IOException, its superclass. Each handler
				// overwrites only the message on whatever res holds at that point, which may
				// already be a decoded reply.
				Log.d("SocketException", "" + e);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (IOException e) {
				Log.d("IOException", "" + e);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			} catch (Exception e) {
				Log.d("Exception", "" + e);
				res.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
			}

		}
		return res;
	}

	@Override
	protected void onPostExecute(AgendamentoRetornoRes result) {
		super.onPostExecute(result);
		try {
			// The isShowing check keeps the code from dismissing a dialog that is already closed.
			// The finally block clears progress even when the delegate throws.
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
			// Exceptions thrown by the callback are logged here and go no further.
			callback.onTaskCompleteAgendamentoDelegate(result);
		} catch (Exception e) {
			Log.e("Exception", "" + e);
		} finally {
			progress = null;
		}

	}

}
