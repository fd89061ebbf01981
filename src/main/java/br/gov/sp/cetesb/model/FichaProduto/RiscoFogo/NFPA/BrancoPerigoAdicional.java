/*
 * Represents one NFPA diagram entry holding an Id, a Valor string and a Descricao text, each
 * mapped from the JSON key of the same name.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrancoPerigoAdicional implements Serializable {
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

    /**
     * Descricao is independent free text; nothing here links it to Valor, so setting one does not
     * change the other.
     */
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
