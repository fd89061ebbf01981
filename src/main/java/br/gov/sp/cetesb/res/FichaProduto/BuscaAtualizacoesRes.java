/*
 * Holds one BuscaAtualizacoes model object in a response type that also inherits whatever
 * AbstractRes carries. The field stays null until the setter is called.
 */
package br.gov.sp.cetesb.res.FichaProduto;

import br.gov.sp.cetesb.model.FichaProduto.BuscaAtualizacoes;
import br.gov.sp.cetesb.res.AbstractRes;

public class BuscaAtualizacoesRes extends AbstractRes {
	
	private BuscaAtualizacoes buscaAtualizacoes;

	public BuscaAtualizacoes getBuscaAtualizacoes() {
		return buscaAtualizacoes;
	}

	public void setBuscaAtualizacoes(BuscaAtualizacoes buscaAtualizacoes) {
		this.buscaAtualizacoes = buscaAtualizacoes;
	}
	
}
