/*
 * Callback that receives the AvaliacaoTask result after the dialog closes.
 */
package br.gov.sp.cetesb.task.praia;

import br.gov.sp.cetesb.res.AvaliacaoRes;

public interface AvaliacaoDelegate {

	public void onTaskAvaliacaoDelegate(AvaliacaoRes result);
}
