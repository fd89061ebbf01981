/*
 * Wraps one Boolean flag. An unset flag is null, and auto-unboxing it throws NullPointerException.
 */
package br.gov.sp.cetesb.model.FichaProduto;

import java.io.Serializable;

public class BuscaAtualizacoes implements Serializable{

	private Boolean atualizar;

	public Boolean getAtualizar() {
		return atualizar;
	}

	public void setAtualizar(Boolean atualizar) {
		this.atualizar = atualizar;
	}
	
	
}
