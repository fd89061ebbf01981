/*
 * Callback through which GraficoQualidadeArTask hands its chart result back on the UI thread.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import br.gov.sp.cetesb.res.GraficoQualidadeArRes;

public interface GraficoQualidadeArDelegate {
    void onTaskGraficoQualidadeArDelegate(GraficoQualidadeArRes resposta);
}
