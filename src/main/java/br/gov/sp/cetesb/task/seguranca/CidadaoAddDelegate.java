/*
 * Receives, on the UI thread, the RetornoRes that CidadaoAddTask delivers.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.RetornoRes;

public interface CidadaoAddDelegate {

	public void onTaskCompleteCriarDelegate(RetornoRes res);

}
