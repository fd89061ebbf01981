/*
 * Callback through which IndiceQualidadeArTask hands the index result back on the UI thread.
 */
package br.gov.sp.cetesb.task.qualidadeAr;

import br.gov.sp.cetesb.res.IndicesQualidadeArRes;

public interface IndiceQualidadeArDelegate {
    void onIndiceQualidadeArDelegate(IndicesQualidadeArRes resposta);
}
