/*
 * Receives, on the UI thread, the RetornoRes that CidadaoConfirmaTokenTask delivers.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.RetornoRes;

public interface CidadaoConfirmaTokenDelegate {

	public void onTaskCompleteConfirmarDelegate(RetornoRes retornoRes);

}
