/*
 * Gson-mapped root object that groups one record's sections: an Integer key, three nested section
 * objects with imported types, two section objects from this package, and a free-text String, each
 * read from the JSON key in its @SerializedName. A nested object stays null when its key is absent
 * from the input, so callers must null-check each getter before descending into it. Java
 * serialization of an instance requires every referenced section type to be Serializable as well.
 */
package br.gov.sp.cetesb.model.FichaProduto;

import br.gov.sp.cetesb.model.FichaProduto.Identificacao.Identificacao;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.InformacoesToxicologicas;
import br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.RiscoFogo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Produto implements Serializable {

	/**
	 * This JSON key is capitalised "Id", while sections such as MedidasSeguranca read lowercase
	 * "id"; Gson matches keys case-sensitively, so the two spellings are not interchangeable.
	 */
	@SerializedName("Id")
	@Expose
	private Integer Id;

	@SerializedName("Identificacao")
	@Expose
	private Identificacao identificacao;

	@SerializedName("PropriedadesFisQuimAmb")
	@Expose
	private PropriedadesFisQuimAmb propriedadesFisQuimAmb;

	@SerializedName("InformacoesToxicologicas")
	@Expose
	private InformacoesToxicologicas informacoesToxicologicas;

	@SerializedName("MedidasSeguranca")
	@Expose
	private MedidasSeguranca medidasSeguranca;

	@SerializedName("RiscoFogo")
	@Expose
	private RiscoFogo riscoFogo;

	/**
	 * Plain text rather than a nested object; it stays null when "Observacoes" is missing.
	 */
	@SerializedName("Observacoes")
	@Expose
	private String observacoes;

	public Integer getId() {
		return Id;
	}

	public void setId(Integer id) {
		Id = id;
	}

	public Identificacao getIdentificacao() {
		return identificacao;
	}

	public void setIdentificacao(Identificacao identificacao) {
		this.identificacao = identificacao;
	}

	public MedidasSeguranca getMedidasSeguranca() {
		return medidasSeguranca;
	}

	public void setMedidasSeguranca(MedidasSeguranca medidasSeguranca) {
		this.medidasSeguranca = medidasSeguranca;
	}

	public RiscoFogo getRiscoFogo() {
		return riscoFogo;
	}

	public void setRiscoFogo(RiscoFogo riscoFogo) {
		this.riscoFogo = riscoFogo;
	}

	public PropriedadesFisQuimAmb getPropriedadesFisQuimAmb() {
		return propriedadesFisQuimAmb;
	}

	public void setPropriedadesFisQuimAmb(PropriedadesFisQuimAmb propriedadesFisQuimAmb) {
		this.propriedadesFisQuimAmb = propriedadesFisQuimAmb;
	}

	public InformacoesToxicologicas getInformacoesToxicologicas() {
		return informacoesToxicologicas;
	}

	public void setInformacoesToxicologicas(InformacoesToxicologicas informacoesToxicologicas) {
		this.informacoesToxicologicas = informacoesToxicologicas;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}
}
