/*
 * Fetches an information page through InformacaoTask as soon as the view is created and shows it
 * in a WebView. The callback onTaskCompleteInformacaoDelegate either renders the returned string
 * as HTML or shows the server message or a generic connection error.
 */
package br.gov.sp.cetesb.fragmets;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;
import br.gov.sp.cetesb.res.RetornoRes;
import br.gov.sp.cetesb.task.seguranca.InformacaoDelegate;
import br.gov.sp.cetesb.task.seguranca.InformacaoTask;
import br.gov.sp.cetesb.util.Alert;

import java.io.UnsupportedEncodingException;

public class InformacoesFragment extends Fragment implements InformacaoDelegate{

	private Context context;
	private WebView wvInformacoes;
	/**
	 * The inflated view is kept so the asynchronous callback can find the WebView after
	 * onCreateView has returned.
	 */
	private View view = null;

	public InformacoesFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_informacoes, container, false);
		// The container's context is used for the dialogs shown by the callback.
		context = container.getContext();

		new InformacaoTask(getActivity(), this).execute();

		return view;
	}

	private void inflateComponentes(String result){
		wvInformacoes = (WebView) view.findViewById(R.id.wvInformacoes);
		wvInformacoes.getSettings().setJavaScriptEnabled(true);
		wvInformacoes.getSettings().setDefaultTextEncodingName("UTF-8");
		String str = "";

		try {
			// This strips the JSON quoting. For example, "<html>x<\/html>" (with its quotes) first
			// becomes <html>&nbsp;x<\/html>", then <html>&nbsp;x</html>, and the last replace
			// unescapes any other closing tags.
			byte[] byteText = result.trim().replace("\"<html>","<html>&nbsp;").replace("<\\/html>\"","</html>").replace("<\\/","</").getBytes();
			str = new String(byteText,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// With a null base URL, the HTML is loaded as UTF-8 text.
		wvInformacoes.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
		wvInformacoes.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void onTaskCompleteInformacaoDelegate(RetornoRes retorno) {
		// The HTML is shown only when there is no message and the returned string is not empty; a
		// non-empty message takes priority over the content.
		if (retorno != null && ((retorno.getMensagem() == null || retorno.getMensagem().isEmpty()) && (retorno.getStrRetorno() != null && !retorno.getStrRetorno().isEmpty()))) {
			inflateComponentes(retorno.getStrRetorno());
		} else if (retorno != null && retorno.getMensagem() != null && !retorno.getMensagem().isEmpty()) {
			Alert.showSimpleDialog(retorno.getMensagem(), context, Alert.AlertType.INFO);
		} else {
			Alert.showSimpleDialog("Ocorreram erros ao acessar as informações, verifique sua conexão e tente novamente",context, Alert.AlertType.INFO);
		}
	}
}
