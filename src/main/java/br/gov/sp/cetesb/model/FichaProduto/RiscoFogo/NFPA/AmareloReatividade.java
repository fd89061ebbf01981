/*
 * Represents one NFPA diagram entry as Gson reads it from JSON: an Id, a Valor string and a
 * Descricao text, each null when its key is missing.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AmareloReatividade implements Serializable {
    /**
     * The key is "Id" with a capital I. Gson matches keys by exact case, so JSON that sends "id"
     * would leave this field null.
     */
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    @SerializedName("Valor")
    @Expose
    private String Valor;

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        this.Valor = valor;
    }

    @SerializedName("Descricao")
    @Expose
    private String Descricao;

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        this.Descricao = descricao;
    }
}
