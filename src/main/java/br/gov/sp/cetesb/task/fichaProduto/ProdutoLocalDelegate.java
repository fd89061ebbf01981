package br.gov.sp.cetesb.task.fichaProduto;

import br.gov.sp.cetesb.res.FichaProduto.ProdutosRes;

/**
 * Callback for ProdutoLocalTask with products loaded from the assets.
 */
public interface ProdutoLocalDelegate {

	/**
	 * Receives null when reading or parsing the asset failed.
	 */
	void onTaskProdutoLocalDelegate(ProdutosRes produtosRes);

}
