/*
 * Receives BuscaAtualizacoesTask's result: a status code plus either a parsed flag or a message.
 */
package br.gov.sp.cetesb.task.fichaProduto;

import br.gov.sp.cetesb.res.FichaProduto.BuscaAtualizacoesRes;

public interface BuscaAtualizacoesDelegate {

	void onTaskBuscaAtualizacoesDelegate(BuscaAtualizacoesRes produto);

}
