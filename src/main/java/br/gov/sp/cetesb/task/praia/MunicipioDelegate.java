/*
 * Callback that receives the MunicipioTask result after loading ends.
 */
package br.gov.sp.cetesb.task.praia;

import br.gov.sp.cetesb.res.MunicipioRes;

public interface MunicipioDelegate {

	public void onTaskMunicipioDelegate(MunicipioRes result);
}
