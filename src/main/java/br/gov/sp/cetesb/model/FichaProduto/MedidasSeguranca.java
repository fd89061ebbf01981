/*
 * Gson-mapped section of Produto holding an Integer id and two text fields, each read from the
 * JSON key named in its @SerializedName.
 */
package br.gov.sp.cetesb.model.FichaProduto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MedidasSeguranca implements Serializable {

	@SerializedName("id")
	@Expose
	private Integer id;

	@SerializedName("ControleEmergenciais")
	@Expose
	private String controleEmergenciais;

	/**
	 * The JSON key is the uppercase "EPI" while the field is epi; only the annotation decides the
	 * key.
	 */
	@SerializedName("EPI")
	@Expose
	private String epi;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getControleEmergenciais() {
		return controleEmergenciais;
	}

	public void setControleEmergenciais(String controleEmergenciais) {
		this.controleEmergenciais = controleEmergenciais;
	}

	public String getEpi() {
		return epi;
	}

	public void setEpi(String epi) {
		this.epi = epi;
	}

}
