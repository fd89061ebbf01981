/*
 * Gson-mapped record holding an Integer idMunicipio, a municipio String, two date Strings and the
 * Praias list parsed from the "praias" array.
 */
package br.gov.sp.cetesb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Praia implements Serializable {

	@SerializedName("idMunicipio")
	@Expose
	private Integer idMunicipio;

	@SerializedName("municipio")
	@Expose
	private String municipio;

	/**
	 * Both dates stay as text in whatever format the JSON carries, so comparing or sorting them
	 * needs parsing first.
	 */
	@SerializedName("dataAtual")
	@Expose
	private String dataAtual;

	@SerializedName("dataAmostragem")
	@Expose
	private String dataAmostragem;

	/**
	 * Null, not empty, when the "praias" key is missing. The getter returns this same list object,
	 * so changes made through it alter this record.
	 */
	@SerializedName("praias")
	@Expose
	private List<Praias> praias;

	public Integer getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(Integer idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	public String getDataAtual() {
		return dataAtual;
	}

	public void setDataAtual(String dataAtual) {
		this.dataAtual = dataAtual;
	}

	public String getDataAmostragem() {
		return dataAmostragem;
	}

	public void setDataAmostragem(String dataAmostragem) {
		this.dataAmostragem = dataAmostragem;
	}

	public List<Praias> getPraias() {
		return praias;
	}

	public void setPraias(List<Praias> praias) {
		this.praias = praias;
	}

}
