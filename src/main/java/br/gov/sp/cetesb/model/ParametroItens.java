/*
 * Serializable holder whose setter stores the caller's list reference, which the getter returns as
 * is.
 */
package br.gov.sp.cetesb.model;

import br.gov.sp.cetesb.res.ParametroRes;

import java.io.Serializable;
import java.util.List;

public class ParametroItens implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after compatible class changes.
	 */
	private static final long serialVersionUID = -173877298882664143L;

	private List<ParametroRes> listaParametros;

	public List<ParametroRes> getListaParametros() {
		return listaParametros;
	}

	public void setListaParametros(List<ParametroRes> listaParametros) {
		this.listaParametros = listaParametros;
	}

}
