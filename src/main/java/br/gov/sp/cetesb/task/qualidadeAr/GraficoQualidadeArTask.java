/*
 * Fetches one pollutant's chart series for a municipality in the background and hands it to a
 * GraficoQualidadeArDelegate. Creating the task shows a blocking progress dialog. doInBackground
 * checks connectivity, sends the GET and turns the outcome into a GraficoQualidadeArRes that holds
 * a status code and either the parsed list or a message. onPostExecute then closes the dialog and
 * passes that result to the delegate. The result, the dialog and the helper live in fields shared
 * by these steps.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.QualidadeAr.Grafico.GraficoQualidade;
import br.gov.sp.cetesb.res.GraficoQualidadeArRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class GraficoQualidadeArTask extends AsyncTask<Object, Object, GraficoQualidadeArRes> {

    private Activity activity;
    private ProgressDialog progress;
    private GraficoQualidadeArDelegate callback;
    /**
     * Holds the one result built in doInBackground; each branch creates it if needed and sets a
     * status code plus either data or a message.
     */
    private GraficoQualidadeArRes resultado;
    private CetesbHelper helper;

    /**
     * The dialog is shown as soon as the task is constructed and cannot be cancelled by the user,
     * so build the task right before calling execute; only onPostExecute closes it.
     */
    public GraficoQualidadeArTask(Activity activity, GraficoQualidadeArDelegate callback){
        this.activity = activity;
        this.callback = callback;

        this.helper = new CetesbHelper();

        progress = new ProgressDialog(activity);
        progress.setMessage("Aguarde, carregando municipio");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected GraficoQualidadeArRes doInBackground(Object... params) {

        // Expects execute(poluenteId, municipioId) with two Integers in that order. These casts
        // run outside the try, so a missing or non-Integer argument fails the task instead of
        // producing status 99.
        int poluenteId = (int) params[0];
        int municipioId = (int) params[1];

        // Only fields marked @Expose on GraficoQualidade are filled from the JSON; other fields
        // keep their defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        if (this.verificarConexao()) {
            try {
                // For municipality 5 and pollutant 3 this builds URL_QUALI_AR + "/5/poluente/3".
                String urlBusca = Constantes.URL_QUALI_AR + "/" + municipioId + "/poluente/" + poluenteId;

                RetornoRes retorno = helper.request(urlBusca, "GET", "USUARIO_PLACEHOLDER", "SENHA_PLACEHOLDER", null);

                // If the helper returns null, no branch runs, resultado stays null and the
                // delegate receives null.
                if (retorno != null) {
                    if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {
                        resultado = new GraficoQualidadeArRes();

                        // The body must be a top-level JSON array; an object or malformed text
                        // throws, and the generic catch then returns status 99.
                        JSONArray entradaJson = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

                        Type listaTipo = new TypeToken<List<GraficoQualidade>>() {}.getType();
                        List<GraficoQualidade> retornoGrafico = gson.fromJson(entradaJson.toString(), listaTipo);

                        resultado.setGraficoQualidades(retornoGrafico);
                        resultado.setStatusCode(retorno.getStatusCode());
                    } else if (retorno.getStatusCode() == 500) {
                        if (resultado == null) {
                            resultado = new GraficoQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");
                    } else {
                        if (resultado == null) {
                            resultado = new GraficoQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem(retorno.getStrRetorno());
                    }
                }
            } catch (SocketException e) {
                if (resultado == null) {
                    resultado = new GraficoQualidadeArRes();
                }
                // Here 99 marks local failures, both these exceptions and the no-connection
                // branch, and keeps them apart from real HTTP statuses.
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (IOException e) {
                if (resultado == null) {
                    resultado = new GraficoQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (Exception e) {
                if (resultado == null) {
                    resultado = new GraficoQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            }
        } else {
            // Without connectivity no request is made, and the caller gets status 99 with a
            // connection message.
            if (resultado == null) {
                resultado = new GraficoQualidadeArRes();
            }
            resultado.setStatusCode(99);
            resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(GraficoQualidadeArRes model) {
        // Exceptions thrown by the delegate are logged here and go no further.
        try {
            // The dialog closes before the delegate runs. An IllegalArgumentException is dropped
            // without logging; other exceptions are logged.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            callback.onTaskGraficoQualidadeArDelegate(model);

        } catch (final IllegalArgumentException e) {

        } catch (final Exception e) {
            Log.e("Exception", "" + e);
        }
        finally {
            // Releases the dialog reference whether or not the callback threw.
            progress = null;
        }
    }

    /**
     * Passes the Activity as context to the helper's connectivity check.
     */
    private Boolean verificarConexao(){
        return helper.verificarConexao(this.activity);
    }
}
