package br.gov.sp.cetesb.model.FichaProduto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The whole product catalogue, as served and as bundled in assets/produtos.json: the date of the
 * last update and the products.
 */
public class Produtos implements Serializable {

	/**
	 * Kept as the raw text, stored by UltimaAtualizacaoDAO and sent back to ask for updates.
	 */
	@SerializedName("UltimaAtualizacao")
	@Expose
	private String ultimaAtualizacao;

	/**
	 * Gson leaves this null when the "Produtos" key is absent; an empty JSON array gives an empty
	 * list instead.
	 */
	@SerializedName("Produtos")
	@Expose
	private List<Produto> produtos;

	public String getUltimaAtualizacao() {
		return ultimaAtualizacao;
	}

	public List<Produto> getProdutos() {
		return produtos;
	}
}
