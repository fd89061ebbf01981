/*
 * Receives the RetornoRes that MunicipioTask produces, or null when there is no connection.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.RetornoRes;

public interface MunicipioDelegate {
    void onTaskCompleteMunicipioDelegate(RetornoRes response);
}
