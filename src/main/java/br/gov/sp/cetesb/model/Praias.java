package br.gov.sp.cetesb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A beach of a municipality (the "Praias" array that PraiaTask reads). qualidade is 1 when the
 * beach is proper; PraiasAdapter picks the flag from it.
 */
public class Praias implements Serializable {

	@SerializedName("nome")
	@Expose
	private String nome;

	/**
	 * Boxed and may be null; comparing it with 1 through == unboxes it and throws when null, so
	 * test for null first.
	 */
	@SerializedName("qualidade")
	@Expose
	private Integer qualidade;

	public String getNome() {
		return nome;
	}

	public Integer getQualidade() {
		return qualidade;
	}

}
