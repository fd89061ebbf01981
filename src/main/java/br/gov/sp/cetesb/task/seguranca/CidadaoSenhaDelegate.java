/*
 * Receives the CidadaoRes that CidadaoSenhaTask delivers; null means no connection.
 */
package br.gov.sp.cetesb.task.seguranca;

import br.gov.sp.cetesb.res.CidadaoRes;

public interface CidadaoSenhaDelegate {

	public void onTaskCompleteAdicionarSenhaDelegate(CidadaoRes res);

}
