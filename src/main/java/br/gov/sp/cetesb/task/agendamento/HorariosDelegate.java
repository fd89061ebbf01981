/*
 * Receives HorariosTask's result in onPostExecute, or null when no connection was found.
 */
package br.gov.sp.cetesb.task.agendamento;

import br.gov.sp.cetesb.res.RetornoRes;

public interface HorariosDelegate {

	void onTaskCompleteHorariosDelegate(RetornoRes retornoRes);

}
