/*
 * Holds one GrupoEmbalagem2 model object in a response type that also inherits whatever
 * AbstractRes carries. The field stays null until the setter is called.
 */
package br.gov.sp.cetesb.res.FichaProduto.Identificacao;

import br.gov.sp.cetesb.model.FichaProduto.Identificacao.GrupoEmbalagem2;
import br.gov.sp.cetesb.res.AbstractRes;

public class GrupoEmbalagem2Res extends AbstractRes {

	private GrupoEmbalagem2 grupoEmbalagem2;
	
	public GrupoEmbalagem2 getGrupoEmbalagem2() {
		return grupoEmbalagem2;
	}

	public void setGrupoEmbalagem2(GrupoEmbalagem2 grupoEmbalagem2) {
		this.grupoEmbalagem2 = grupoEmbalagem2;
	}

}
