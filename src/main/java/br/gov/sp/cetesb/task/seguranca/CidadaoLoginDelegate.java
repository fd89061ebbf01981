/*
 * Receives, on the UI thread, the CidadaoRes that CidadaoLoginTask delivers.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.CidadaoRes;

public interface CidadaoLoginDelegate {

	public void onTaskCompleteLoginDelegate(CidadaoRes res);

}
