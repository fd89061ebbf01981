/*
 * Loads the current air-quality index of one municipality in the background and hands it to an
 * IndiceQualidadeArDelegate. Creating the task shows a blocking progress dialog. doInBackground
 * checks connectivity, sends the GET and reads the JSON object field by field into an
 * IndicesQualidadeArRes: summary values first, then one entry per pollutant. onPostExecute then
 * closes the dialog and passes the result on. Failures become a status code with a message instead
 * of an exception, so callers must branch on the status code.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.model.QualidadeAr.Indice.IndiceQualidadeAr;
import br.gov.sp.cetesb.res.IndicesQualidadeArRes;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;
import br.gov.sp.cetesb.util.Constantes;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class IndiceQualidadeArTask extends AsyncTask<Object, Object, IndicesQualidadeArRes> {

    private Activity activity;
    private ProgressDialog progress;
    private IndiceQualidadeArDelegate callback;
    /**
     * Built once per run; after a successful parse it holds the summary fields, the pollutant list
     * and the HTTP status.
     */
    private IndicesQualidadeArRes resultado;
    private CetesbHelper helper;

    /**
     * The dialog appears as soon as the task is constructed and cannot be dismissed by the user
     * until onPostExecute runs.
     */
    public IndiceQualidadeArTask(Activity activity, IndiceQualidadeArDelegate callback){
        this.activity = activity;
        this.callback = callback;

        this.helper = new CetesbHelper();

        progress = new ProgressDialog(activity);
        progress.setMessage("Aguarde, carregando os indices de qualidade do ar");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected IndicesQualidadeArRes doInBackground(Object... params) {

        // Expects execute(idMunicipio) with an Integer. The cast runs outside the try, so a wrong
        // or missing argument fails the task instead of returning status 99.
        int idMunicipio = (int) params[0];

        if (this.verificarConexao()) {
            try {
                // For municipality 12 this builds URL_QUALI_AR + "/12", with no pollutant segment.
                String urlBusca = Constantes.URL_QUALI_AR + "/" + idMunicipio;

                RetornoRes retorno = helper.request(urlBusca, "GET", "USUARIO_PLACEHOLDER", "SENHA_PLACEHOLDER", null);

                // A null reply leaves resultado null, and the delegate then receives null.
                if (retorno != null) {
                    if (retorno.getStatusCode() == 200 || retorno.getStatusCode() == 201) {
                        resultado = new IndicesQualidadeArRes();

                        // The body must be a single JSON object here; an array or malformed text
                        // throws, and the generic catch turns that into status 99.
                        JSONObject entradaJson = (JSONObject) new JSONTokener(retorno.getStrRetorno()).nextValue();
                        // Every one of these keys is required: get throws JSONException when a key
                        // is absent, which ends in status 99.
                        String origemMedicao = entradaJson.get("origemMedicao").toString();
                        String observacao = entradaJson.get("observacao").toString();
                        String data = entradaJson.get("data").toString();
                        String qualidadeAr = entradaJson.get("qualidadeAr").toString();
                        // getInt accepts a number or a numeric string such as "42". A non-numeric
                        // value throws JSONException, so the result becomes status 99.
                        int indiceGeral = entradaJson.getInt("indiceGeral");
                        int nivelIndiceGeral = entradaJson.getInt("nivelIndiceGeral");
                        String cidade = entradaJson.get("cidade").toString();

                        resultado.setOrigemMedicao(origemMedicao != null ? origemMedicao : "");
                        resultado.setObservacao(observacao != null ? observacao : "");
                        resultado.setData(data != null ? data : "");
                        resultado.setQualidadeAr(qualidadeAr != null ? qualidadeAr : "");
                        resultado.setIndiceGeral(indiceGeral);
                        resultado.setNivelIndiceGeral(nivelIndiceGeral);
                        resultado.setCidade(cidade != null ? cidade : "");

                        // "poluentes" must be an array; if it is missing or of another type, the
                        // whole result becomes status 99.
                        JSONArray poluentes =  entradaJson.getJSONArray("poluentes");
                        List<IndiceQualidadeAr> listIndicesQualidadeArs = new ArrayList<>();
                        // Builds one IndiceQualidadeAr per element, in array order. An empty array
                        // gives an empty list, and one bad element stops the whole result with
                        // status 99.
                        for(int i = 0; i < poluentes.length(); i++){
                            IndiceQualidadeAr poluentem = new IndiceQualidadeAr();
                            // The id is parsed from the value's string form, so 7 and "7" both
                            // give 7; a non-numeric id throws NumberFormatException and lands in
                            // the generic catch.
                            int poluenteID = poluentes.getJSONObject(i).get("poluenteID").toString() != null? Integer.parseInt(poluentes.getJSONObject(i).get("poluenteID").toString()) : 0;
                            String odescricao = poluentes.getJSONObject(i).get("descricao").toString();
                            int oindiceAtual = poluentes.getJSONObject(i).getInt("indiceAtual");
                            int onivelIndiceAtual = poluentes.getJSONObject(i).getInt("nivelIndiceAtual");

                            poluentem.setPoluenteId(poluenteID);
                            poluentem.setDescricao(odescricao != null ? odescricao : "");
                            poluentem.setIndiceAtual(oindiceAtual);
                            poluentem.setNivelIndiceAtual(onivelIndiceAtual);

                            listIndicesQualidadeArs.add(poluentem);
                        }
                        // The status code is set after the list and summary, so a 200 or 201
                        // result has gone through a complete parse.
                        resultado.setListIndiceQualidadeAr(listIndicesQualidadeArs);

                        resultado.setStatusCode(retorno.getStatusCode());
                    } else if (retorno.getStatusCode() == 500) {
                        if (resultado == null) {
                            resultado = new IndicesQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem("Houve problemas com o Servidor no envio, por favor, tente novamente mais tarde.");
                    } else {
                        if (resultado == null) {
                            resultado = new IndicesQualidadeArRes();
                        }
                        resultado.setStatusCode(retorno.getStatusCode());
                        resultado.setMensagem(retorno.getStrRetorno());
                    }
                }
            } catch (SocketException e) {
                if (resultado == null) {
                    resultado = new IndicesQualidadeArRes();
                }
                // resultado may already hold summary fields from a parse that failed partway, so
                // code 99 with those fields left in place is possible; read the status before the
                // data.
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (IOException e) {
                if (resultado == null) {
                    resultado = new IndicesQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            } catch (Exception e) {
                if (resultado == null) {
                    resultado = new IndicesQualidadeArRes();
                }
                resultado.setStatusCode(99);
                resultado.setMensagem("Houve problemas ao concluir a busca, por favor, tente novamente mais tarde.");
            }
        } else {
            // With no connectivity the request is skipped and the caller sees status 99 with a
            // connection message.
            if (resultado == null) {
                resultado = new IndicesQualidadeArRes();
            }
            resultado.setStatusCode(99);
            resultado.setMensagem("Erro de conexão, verifique sua conexão de dados");
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(IndicesQualidadeArRes model) {
        // Exceptions from the delegate are logged here and go no further.
        try {
            // The dialog is closed before the delegate runs. An IllegalArgumentException is
            // dropped silently; other exceptions are logged.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            callback.onIndiceQualidadeArDelegate(model);

        } catch (final IllegalArgumentException e) {

        } catch (final Exception e) {
            Log.e("Exception", "" + e);
        }
        finally {
            // Drops the dialog reference whether the callback succeeded or threw.
            progress = null;
        }
    }

    /**
     * The helper checks connectivity using the Activity as context.
     */
    private Boolean verificarConexao(){
        return helper.verificarConexao(this.activity);
    }
}
