/*
 * Holds one MedidasSeguranca model object in a response type that also inherits whatever
 * AbstractRes carries. The field stays null until its setter runs.
 */
package br.gov.sp.cetesb.res.FichaProduto;

import br.gov.sp.cetesb.model.FichaProduto.MedidasSeguranca;
import br.gov.sp.cetesb.res.AbstractRes;

public class MedidasSegurancaRes extends AbstractRes {
	
	private MedidasSeguranca medidasSeguranca;

	public MedidasSeguranca getMedidasSeguranca() {
		return medidasSeguranca;
	}

	public void setMedidasSeguranca(MedidasSeguranca medidasSeguranca) {
		this.medidasSeguranca = medidasSeguranca;
	}

}
