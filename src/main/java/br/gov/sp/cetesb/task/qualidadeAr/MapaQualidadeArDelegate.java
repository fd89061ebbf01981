/*
 * Callback through which MapaQualidadeArTask hands the map result back on the UI thread.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import br.gov.sp.cetesb.res.MapaQualidadeArRes;

public interface MapaQualidadeArDelegate {
    void onTaskQualidadeArDelegate(MapaQualidadeArRes resposta);
}
