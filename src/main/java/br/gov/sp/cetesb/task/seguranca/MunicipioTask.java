package br.gov.sp.cetesb.task.seguranca;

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
 * Fetches the list of municipalities and parses it into ParametroRes objects on the result. The
 * dialog and null-result rules match InformacaoTask.
 */
public class MunicipioTask extends AsyncTask<Object, Object, RetornoRes> {

    private Activity activity;
    private CetesbHelper helper;
    private ProgressDialog progress;
    private MunicipioDelegate callback;

    public MunicipioTask(Activity activity, MunicipioDelegate callback) {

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

        if (helper.verificarConexao(activity)) {

            RetornoRes retornoRes = null;

            try {

                // Only fields marked with @Expose on ParametroRes are read from the JSON.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                retornoRes = helper.request("https://mobile.example/ServiceAgenda.svc/json/ListarMunicipios", "GET", "<usuario>", "<senha>", null);

                // Any status other than 200 returns the response unparsed, with no list and no
                // message set.
                if (retornoRes.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    try {

                        // A lista de respostas json começa com [ e termina com ] portanto fazer um casting para JSONArray
                        JSONArray jsonResposta = (JSONArray) new JSONTokener(retornoRes.getStrRetorno()).nextValue();

                        // O parâmetro list é dependente do tipo <T> ou seja passar parâmetro List<ABC> ele retorna List<ABC> mas precisa
                        // passar o tipo em uma declaração de variável type
                        Type list = new TypeToken<List<ParametroRes>>() {
                        }.getType();

                        // The array is turned back into a string so Gson can parse it with the
                        // generic list type.
                        retornoRes.setParametroResList((List<ParametroRes>) gson.fromJson(jsonResposta.toString(), list));

                    }/*Quando o json não retorna ou retorna um erro ele não devolve um array de objetos mas sim um Objeto
                                                    e o JSONTokener precisa ter um array de objetos, então ele estoura um
                                                    ClassCastException*/ catch (ClassCastException ex) {

                        // retornoRes is never null here because its status code was already read.
                        // The setStatusCode call keeps the same value, so the HTTP status survives
                        // next to the error message.
                        if (retornoRes == null) retornoRes = new RetornoRes();
                        retornoRes.setStatusCode(retornoRes.getStatusCode());
                        retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
                    }
                }

            } catch (SocketException ex) {

                Log.d("SocketException", ex + "");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");

            } catch (IOException ex) {

                Log.d("IOException", ex + "");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");

            } catch (Exception ex) {

                Log.d("Exception", ex + "");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
            }

            // Only a 200 response with a JSON array body carries a ParametroRes list.
            return retornoRes;

        }

        return null;
    }

    @Override
    protected void onPostExecute(RetornoRes result) {
        // As in InformacaoTask, a delegate exception here is logged after the dialog closes.
        super.onPostExecute(result);

        try {

            // Fecha o progress se ainda estiver aberto
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            callback.onTaskCompleteMunicipioDelegate(result);

        } catch (Exception ex) {
            Log.e("Exception", "" + ex);
        } finally {

            progress = null;

        }

    }
}
