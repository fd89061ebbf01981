/*
 * Holds one Produtos model object behind a getter and setter, plus whatever AbstractRes carries.
 * The field is null until set.
 */
package br.gov.sp.cetesb.res.FichaProduto;

import br.gov.sp.cetesb.model.FichaProduto.Produtos;
import br.gov.sp.cetesb.res.AbstractRes;

public class ProdutosRes extends AbstractRes {

	private Produtos produtos;

	public Produtos getProdutos() {
		return produtos;
	}

	public void setProdutos(Produtos produtos) {
		this.produtos = produtos;
	}

}
