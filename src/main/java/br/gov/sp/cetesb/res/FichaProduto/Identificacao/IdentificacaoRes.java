/*
 * Holds one Identificacao model object in a response type that also inherits whatever AbstractRes
 * carries. The field stays null until its setter runs.
 */
package br.gov.sp.cetesb.res.FichaProduto.Identificacao;

import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.res.AbstractRes;

public class IdentificacaoRes extends AbstractRes {

	private Identificacao identificacao;

	public Identificacao getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(Identificacao identificacao) {
		this.identificacao = identificacao;
	}

}
