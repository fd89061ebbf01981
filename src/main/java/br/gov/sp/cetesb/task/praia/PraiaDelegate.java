/*
 * Callback that receives the PraiaTask result once loading ends.
 */
package br.gov.sp.cetesb.task.praia;

import br.gov.sp.cetesb.res.PraiaRes;

public interface PraiaDelegate {

	public void onTaskPraiaDelegate(PraiaRes result);
}
