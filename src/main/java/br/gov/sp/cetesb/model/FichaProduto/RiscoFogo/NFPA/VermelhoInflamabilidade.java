/*
 * Represents one NFPA diagram entry with an Id, a Valor string and a Descricao text, mapped by
 * Gson from keys of those exact names.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VermelhoInflamabilidade implements Serializable {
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

    /**
     * Returns null when the JSON lacked a "Valor" key, so callers that display or compare it must
     * handle that case.
     */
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
