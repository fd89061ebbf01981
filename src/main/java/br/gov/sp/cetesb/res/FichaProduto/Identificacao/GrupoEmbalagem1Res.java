/*
 * Holds one GrupoEmbalagem1 model object in a response type that also inherits whatever
 * AbstractRes carries. The field stays null until the setter is called.
 */
package br.gov.sp.cetesb.res.FichaProduto.Identificacao;

import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GrupoEmbalagem1;
import br.gov.sp.cetesb.res.AbstractRes;

public class GrupoEmbalagem1Res extends AbstractRes {

	private GrupoEmbalagem1 grupoEmbalagem1;
	
	public GrupoEmbalagem1 getGrupoEmbalagem1() {
		return grupoEmbalagem1;
	}

	public void setGrupoEmbalagem1(GrupoEmbalagem1 grupoEmbalagem1) {
		this.grupoEmbalagem1 = grupoEmbalagem1;
	}

}
