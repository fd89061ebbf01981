package br.gov.sp.cetesb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A beach rating that AvaliacaoTask posts to URL_PRAIA/Avaliar: the municipality's id, the
 * beach's name and the rating given.
 */
public class Avaliacao implements Serializable {

	/**
	 * Boxed fields: a setter never called leaves null, and Gson by default omits null keys from
	 * the posted body.
	 */
	@SerializedName("idMunicipio")
	@Expose
	private Integer idMunicipio;

	@SerializedName("praia")
	@Expose
	private String praia;

	@SerializedName("nota")
	@Expose
	private Integer nota;

	public void setIdMunicipio(Integer idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public void setPraia(String praia) {
		this.praia = praia;
	}

	public void setNota(Integer nota) {
		this.nota = nota;
	}
}
