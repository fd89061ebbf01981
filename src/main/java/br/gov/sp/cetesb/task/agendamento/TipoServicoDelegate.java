/*
 * Receives TipoServicoTask's service-list result from onPostExecute, on the UI thread.
 */
package br.gov.sp.cetesb.task.agendamento;

import br.gov.sp.cetesb.res.RetornoRes;

public interface TipoServicoDelegate {

	void onTaskCompleteTipoServicoDelegate(RetornoRes retornoRes);

}
