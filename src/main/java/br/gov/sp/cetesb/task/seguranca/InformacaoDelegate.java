/*
 * Callback interface with one method that receives a RetornoRes.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.RetornoRes;

public interface InformacaoDelegate {

    void onTaskCompleteInformacaoDelegate(RetornoRes res);

}
