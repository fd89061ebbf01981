/*
 * Fetches an information payload from a remote service off the UI thread while a blocking progress
 * dialog is shown, then passes the result to an InformacaoDelegate. doInBackground yields the
 * server's RetornoRes, a RetornoRes holding only an error message when the call throws, or null
 * when the connection check fails. onPostExecute then closes the dialog and calls the delegate on
 * the UI thread.
 */
package br.gov.sp.cetesb.task.seguranca;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.util.CetesbHelper;

import java.io.IOException;
import java.net.SocketException;

public class InformacaoTask extends AsyncTask<Object, Object, RetornoRes> {

    private Activity activity;
    private CetesbHelper helper;
    private ProgressDialog progress;
    private InformacaoDelegate callback;

    /**
     * Creates and shows the dialog at once, so the task has to be constructed on the UI thread.
     * Because the dialog is non-cancelable, it stays open until onPostExecute dismisses it.
     */
    public InformacaoTask(Activity activity, InformacaoDelegate callback) {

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

        if(helper.verificarConexao(activity)){

            RetornoRes retornoRes = null;

            try{

                retornoRes = helper.request("https://mobile.example/ServiceSeguranca.svc/json/InformacoesHtml", "GET", "<usuario>", "<senha>", null);

                // If request returned null, this call throws and the generic catch turns that into
                // an error result, so this branch never returns null.
                retornoRes.getStatusCode();

            }catch(SocketException ex){

                // SocketException is a subclass of IOException, so its clause has to come first to
                // be reachable.
                Log.d("SocketException", ex+"");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");

            }catch(IOException ex){

                Log.d("IOException", ex+"");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");

            }catch(Exception ex){

                Log.d("Exception", ex+"");
                retornoRes = new RetornoRes();
                retornoRes.setMensagem("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente");
            }

            return retornoRes;

        }

        // Without a connection the delegate receives null, not an error message.
        return null;
    }

    @Override
    protected void onPostExecute(RetornoRes result) {
        super.onPostExecute(result);

        try{

            if (progress != null && progress.isShowing())
                progress.dismiss();

            // Any exception thrown by the delegate is logged here and never reaches the caller.
            callback.onTaskCompleteInformacaoDelegate(result);

        }catch(Exception ex){
            Log.e("Exception", "" + ex);
        }finally {

            progress = null;

        }

    }
}
