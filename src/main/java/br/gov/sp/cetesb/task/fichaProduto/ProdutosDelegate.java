/*
 * Callback contract that hands a ProdutosRes to its implementer.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import br.gov.sp.cetesb.res.FichaProduto.ProdutosRes;

public interface ProdutosDelegate {

	void onTaskCompleteProdutosDelegate(ProdutosRes produtos);

}
