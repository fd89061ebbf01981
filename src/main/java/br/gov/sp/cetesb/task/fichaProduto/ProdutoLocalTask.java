/*
 * Loads the bundled produtos.json asset, parses it into a Produtos object and hands it to the
 * delegate wrapped in a ProdutosRes. The constructor shows a non-cancelable dialog straight away,
 * before execute is called. doInBackground reads and parses on a worker thread, and onPostExecute
 * dismisses the dialog and calls back. Any failure while reading or parsing makes the result null.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.model.FichaProduto.Produtos;
import br.gov.sp.cetesb.res.FichaProduto.ProdutosRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONObject;
import org.json.JSONTokener;

public class ProdutoLocalTask extends AsyncTask<Object, Object, ProdutosRes > {

    private Activity activity;
    private ProdutoLocalDelegate callback;
    private CetesbHelper helper;
    private ProgressDialog progress;
    /**
     * Passed out through doInBackground's return value; reset to null by any exception there.
     */
    private ProdutosRes resultado;

    public ProdutoLocalTask(Activity activity, ProdutoLocalDelegate callback){
        this.activity = activity;
        this.callback = callback;
        this.helper = new CetesbHelper();

        // configurar exibição do Loading
        progress = new ProgressDialog(activity);
        progress.setMessage("Aguarde, carregando produtos");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    protected ProdutosRes doInBackground(Object... objects) {
        try {
            // Instanciando gson
            Gson gson = new GsonBuilder().create();

            // Lines are joined without their line breaks, which JSON parsing does not need.
            StringBuffer resposta = new StringBuffer();
            BufferedReader reader = null;

            try {
                // The charset name comes from a string resource; if opening the asset fails,
                // reader stays null.
                reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("produtos.json"), activity.getString(R.string.utf8)));

                // do reading, usually loop until end of file reading
                String mLine;

                // Loop do arquivo de produtos
                while ((mLine = reader.readLine()) != null) {
                    resposta.append(mLine);
                }
            } catch (IOException e) {
                //log the exception
                e.printStackTrace();
            } finally {
                try {
                    // If opening failed, reader is null here, and this call throws a
                    // NullPointerException that the outer catch turns into a null result.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // From here the text must be a single JSON object: an empty file makes nextValue
            // throw, and a top-level array fails the JSONObject cast, both ending in the catch.
            resultado = new ProdutosRes();

            // convertendo a string da variavel de retorno para um json objeto
            JSONObject jsonObject = (JSONObject) new JSONTokener(resposta.toString()).nextValue();

            // criando tipo de classe a ser deserializada
            Type type = new TypeToken<Produtos>() { }.getType();

            // Atribuindo o json objeto a variavel de retorno
            resultado.setProdutos((Produtos) gson.fromJson(jsonObject.toString(), type));

        } catch (Exception e) {
            // Drops any partly built result so the delegate receives null.
            resultado = null;
            Log.d("Exception", "" + e);
        }

        return resultado;
    }

    @Override
    protected void onPostExecute(ProdutosRes result) {
        try {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // The callback runs even when the result is null, and exceptions from it are
            // logged.
            callback.onTaskProdutoLocalDelegate(result);

        } catch (IllegalArgumentException e) {

        } catch (Exception e) {
            Log.e("Exception", "" + e);
        } finally {
            progress = null;
        }
    }
}
