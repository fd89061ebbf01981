/*
 * Shows the two about-text string resources, joined into one string, as HTML in a WebView.
 */
package br.gov.sp.cetesb.fragmets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import br.gov.sp.cetesb.R;

public class SobreSPServicosFragment extends Fragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sobre_spservicos, container, false);

        webView = (WebView) view.findViewById(R.id.wvSobreSPSevicos);
        webView.loadData(getStrTexto(), "text/html; charset=UTF-8", null);
        // A transparent background lets the layout behind show through instead of the web view's
        // own fill.
        webView.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    private String getStrTexto(){
        return getString(R.string.sobre_spservicos_msg_1) +  "\n\n" + getString(R.string.sobre_spservicos_msg_2);
    }
}
