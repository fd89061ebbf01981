/*
 * Fetches the air-quality list for every municipality in the background, for the map, and hands it
 * to a MapaQualidadeArDelegate. Creating the task shows a blocking progress dialog. doInBackground
 * checks connectivity, requests the base air-quality URL and uses Gson to turn the JSON array into
 * a list inside a MapaQualidadeArRes. onPostExecute closes the dialog and passes the result on.
 * Failures are reported through the status code and message fields instead of exceptions.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.QualidadeAr.Mapa.MapaQualidadeAr;
import br.gov.sp.cetesb.res.MapaQualidadeArRes;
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

public class MapaQualidadeArTask extends AsyncTask<Object, Object, MapaQualidadeArRes> {

    private Activity activity;
    private ProgressDialog progress;
    private MapaQualidadeArDelegate callback;
    /**
     * Created on demand by whichever branch runs, then returned to onPostExecute.
     */
    private MapaQualidadeArRes resultado;
    private CetesbHelper helper;

    /**
     * The dialog appears as soon as the task is constructed and can't be cancelled by the user;
     * only onPostExecute closes it.
     */
    public MapaQualidadeArTask(Activity activity, MapaQualidadeArDelegate callback){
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
    protected MapaQualidadeArRes doInBackground(Object... params) {

        // Gson fills only the MapaQualidadeAr fields annotated with @Expose; the others keep their
        // defaults.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        if (this.verificarConexao()) {
            try {
                // Uses the base URL with no suffix, so execute needs no arguments and params is
                // ignored.
                String urlBusca = Constantes.URL_QUALI_AR;

                RetornoRes retorno = helper.request(urlBusca, "GET", "USUARIO_PLACEHOLDER", "SENHA_PLACEHOLDER", null);

                // A null reply skips every branch, leaving resultado null for the delegate.
                if (retorno != null) {
                    if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {

                        resultado = new MapaQualidadeArRes();

                        // The body must be a top-level JSON array; anything else throws, and the
                        // generic catch turns that into status 99.
                        JSONArray entradaJson = (JSONArray) new JSONTokener(retorno.getStrRetorno()).nextValue();

                        // The TypeToken keeps the generic element type so Gson builds
                        // MapaQualidadeAr objects rather than generic maps.
                        Type listaTipo = new TypeToken<List<MapaQualidadeAr>>() {}.getType();
                        List<MapaQualidadeAr> retornoMapa = gson.fromJson(entradaJson.toString(), listaTipo);

                        // The status code is set after the list, so a 200 or 201 result always
                        // carries the parsed list.
                        resultado.setMunicipio(retornoMapa);
                        resultado.setStatusCode(retorno.getStatusCode());
                    } else if (retorno.getStatusCode() == 500) {
                        if (resultado == null) {
                            resultado = new MapaQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");
                    } else {
                        // Unlike the other tasks here, codes other than 200, 201 and 500 get a
                        // fixed message instead of the response body.
                        if (resultado == null) {
                            resultado = new MapaQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
                    }
                }
            } catch (SocketException e) {
                if (resultado == null) {
                    resultado = new MapaQualidadeArRes();
                }
                // Here 99 marks local failures, both these exceptions and the no-connection
                // branch, and keeps them apart from HTTP statuses.
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (IOException e) {
                if (resultado == null) {
                    resultado = new MapaQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (Exception e) {
                if (resultado == null) {
                    resultado = new MapaQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            }
        } else {
            // Without connectivity no request is sent, and the caller gets status 99 with a
            // connection message.
            if (resultado == null) {
                resultado = new MapaQualidadeArRes();
            }
            resultado.setStatusCode(99);
            resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(MapaQualidadeArRes model) {
        // Exceptions from the delegate are logged here and go no further.
        try {
            // The dialog is closed before the delegate runs. An IllegalArgumentException is
            // dropped silently; other exceptions are logged.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            callback.onTaskQualidadeArDelegate(model);

        } catch (final IllegalArgumentException e) {

        } catch (final Exception e) {
            Log.e("Exception", "" + e);
        }
        finally {
            // Releases the dialog reference on every path through the callback.
            progress = null;
        }
    }

    private Boolean verificarConexao(){
        return helper.verificarConexao(this.activity);
    }
}
