/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state. It keeps
 * the Context given at construction and queries it again on each call.
 */
package br.gov.sp.cetesb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Verifica se há alguma rede conectada, pelo ConnectivityManager.
 */
public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // The first connected network ends the search; a null manager, a null info
                    // array or no connected entry falls through to false.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
