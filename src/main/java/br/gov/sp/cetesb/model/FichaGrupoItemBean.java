/*
 * Mutable holder for four String values with paired getters and setters and no other logic. It has
 * no Gson annotations and does not implement Serializable, so it cannot be passed where a
 * Serializable is required.
 */
package br.gov.sp.cetesb.model;

public class FichaGrupoItemBean {

	/**
	 * All four fields stay null until their setter is called.
	 */
	private String campoTXTDefault;
	private String txtLabelRisco;
	private String txtLabelDescGE;
	private String campoIMGProduto;
	
	public String getCampoTXTDefault() {
		return campoTXTDefault;
	}
	public void setCampoTXTDefault(String campoTXTDefault) {
		this.campoTXTDefault = campoTXTDefault;
	}
	public String getTxtLabelRisco() {
		return txtLabelRisco;
	}
	public void setTxtLabelRisco(String txtLabelRisco) {
		this.txtLabelRisco = txtLabelRisco;
	}
	public String getTxtLabelDescGE() {
		return txtLabelDescGE;
	}
	public void setTxtLabelDescGE(String txtLabelDescGE) {
		this.txtLabelDescGE = txtLabelDescGE;
	}
	public String getCampoIMGProduto() {
		return campoIMGProduto;
	}
	public void setCampoIMGProduto(String campoIMGProduto) {
		this.campoIMGProduto = campoIMGProduto;
	}



}
