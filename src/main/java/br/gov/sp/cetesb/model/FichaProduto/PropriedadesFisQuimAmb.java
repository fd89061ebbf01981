/*
 * Gson-mapped holder for eighteen String properties plus an Integer id, filled from the object
 * under Produto's "PropriedadesFisQuimAmb" key. Each field is bound to its JSON key by
 * @SerializedName, so Java field names can change without affecting parsing, but the annotation
 * strings must match the incoming keys exactly. No validation, parsing or defaulting happens: an
 * absent key leaves its field null, and every getter returns the stored value unchanged.
 */
package br.gov.sp.cetesb.model.FichaProduto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the JVM derives one from the class shape, so adding, removing
 * or retyping a field makes previously serialized instances unreadable.
 */
public class PropriedadesFisQuimAmb implements Serializable {

	/**
	 * Lowercase "id" key, unlike Produto's "Id"; the boxed Integer lets a missing key yield null
	 * rather than 0.
	 */
	@SerializedName("id")
	@Expose
	private Integer id;

	/**
	 * Values are kept as raw text, so something like "78,11" or a value with a unit suffix passes
	 * through untouched; a caller needing a number must parse it and handle null or unparseable
	 * text.
	 */
	@SerializedName("PesoMolecular")
	@Expose
	private String PesoMolecular;

	@SerializedName("PontoEbulicao")
	@Expose
	private String PontoEbulicao;

	@SerializedName("PontoFusao")
	@Expose
	private String PontoFusao;

	@SerializedName("DensidadeGasVapor")
	@Expose
	private String DensidadeGasVapor;

	@SerializedName("DensidadeLiquidoSolido")
	@Expose
	private String DensidadeLiquidoSolido;

	@SerializedName("PressaoVapor")
	@Expose
	private String PressaoVapor;

	@SerializedName("Viscosidade")
	@Expose
	private String Viscosidade;

	@SerializedName("PotencialIonizacao")
	@Expose
	private String PotencialIonizacao;

	@SerializedName("PH")
	@Expose
	private String PH;

	@SerializedName("CoeficientePartOctanol")
	@Expose
	private String CoeficientePartOctanol;

	@SerializedName("SolubilidadeAgua")
	@Expose
	private String SolubilidadeAgua;

	@SerializedName("TemperaturaArmazenamento")
	@Expose
	private String TemperaturaArmazenamento;

	// Reatividade Quimica
	@SerializedName("ReatividadeAgua")
	@Expose
	private String ReatividadeAgua;

	@SerializedName("ReatividadeMatComuns")
	@Expose
	private String ReatividadeMatComuns;

	@SerializedName("Polimerizacao")
	@Expose
	private String Polimerizacao;

	@SerializedName("Peroxidacao")
	@Expose
	private String Peroxidacao;

	@SerializedName("ReacoesPerigosasOutrosProd")
	@Expose
	private String ReacoesPerigosasOutrosProd;

	@SerializedName("MeiaVida")
	@Expose
	private String MeiaVida;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPesoMolecular() {
		return PesoMolecular;
	}

	/**
	 * Assigns without this. because the field is capitalised and the parameter is not; renaming
	 * either to match would make the line assign the parameter to itself and leave the field null.
	 */
	public void setPesoMolecular(String pesoMolecular) {
		PesoMolecular = pesoMolecular;
	}

	public String getPontoEbulicao() {
		return PontoEbulicao;
	}

	public void setPontoEbulicao(String pontoEbulicao) {
		PontoEbulicao = pontoEbulicao;
	}

	public String getPontoFusao() {
		return PontoFusao;
	}

	public void setPontoFusao(String pontoFusao) {
		PontoFusao = pontoFusao;
	}

	public String getDensidadeGasVapor() {
		return DensidadeGasVapor;
	}

	public void setDensidadeGasVapor(String densidadeGasVapor) {
		DensidadeGasVapor = densidadeGasVapor;
	}

	public String getDensidadeLiquidoSolido() {
		return DensidadeLiquidoSolido;
	}

	public void setDensidadeLiquidoSolido(String densidadeLiquidoSolido) {
		DensidadeLiquidoSolido = densidadeLiquidoSolido;
	}

	public String getPressaoVapor() {
		return PressaoVapor;
	}

	public void setPressaoVapor(String pressaoVapor) {
		PressaoVapor = pressaoVapor;
	}

	public String getViscosidade() {
		return Viscosidade;
	}

	public void setViscosidade(String viscosidade) {
		Viscosidade = viscosidade;
	}

	public String getPotencialIonizacao() {
		return PotencialIonizacao;
	}

	public void setPotencialIonizacao(String potencialIonizacao) {
		PotencialIonizacao = potencialIonizacao;
	}

	public String getPH() {
		return PH;
	}

	public void setPH(String pH) {
		PH = pH;
	}

	public String getCoeficientePartOctanol() {
		return CoeficientePartOctanol;
	}

	public void setCoeficientePartOctanol(String coeficientePartOctanol) {
		CoeficientePartOctanol = coeficientePartOctanol;
	}

	public String getSolubilidadeAgua() {
		return SolubilidadeAgua;
	}

	public void setSolubilidadeAgua(String solubilidadeAgua) {
		SolubilidadeAgua = solubilidadeAgua;
	}

	public String getTemperaturaArmazenamento() {
		return TemperaturaArmazenamento;
	}

	public void setTemperaturaArmazenamento(String temperaturaArmazenamento) {
		TemperaturaArmazenamento = temperaturaArmazenamento;
	}

	public String getReatividadeAgua() {
		return ReatividadeAgua;
	}

	public void setReatividadeAgua(String reatividadeAgua) {
		ReatividadeAgua = reatividadeAgua;
	}
	
	public String getReatividadeMatComuns() {
		return ReatividadeMatComuns;
	}

	public void setReatividadeMatComuns(String reatividadeMatComuns) {
		ReatividadeMatComuns = reatividadeMatComuns;
	}

	public String getPolimerizacao() {
		return Polimerizacao;
	}

	public void setPolimerizacao(String polimerizacao) {
		Polimerizacao = polimerizacao;
	}

	public String getPeroxidacao() {
		return Peroxidacao;
	}

	public void setPeroxidacao(String peroxidacao) {
		Peroxidacao = peroxidacao;
	}

	public String getReacoesPerigosasOutrosProd() {
		return ReacoesPerigosasOutrosProd;
	}

	public void setReacoesPerigosasOutrosProd(String reacoesPerigosasOutrosProd) {
		ReacoesPerigosasOutrosProd = reacoesPerigosasOutrosProd;
	}

	public String getMeiaVida() {
		return MeiaVida;
	}

	public void setMeiaVida(String meiaVida) {
		MeiaVida = meiaVida;
	}

}
