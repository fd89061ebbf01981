/*
 * Holds one Pictogramas value behind a getter and setter. It extends no base class, so it exposes
 * nothing beyond that field.
 */
package br.gov.sp.cetesb.res.FichaProduto.Identificacao;

import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Pictogramas;

public class PictogramasRes {

	private Pictogramas pictogramas;
	
	public Pictogramas getPictogramas() {
		return pictogramas;
	}

	public void setPictogramas(Pictogramas pictogramas) {
		this.pictogramas = pictogramas;
	}

}
