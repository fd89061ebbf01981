/*
 * Represents one NFPA diagram entry with the same Id, Valor and Descricao shape, filled by Gson
 * from JSON keys of those exact names.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo.NFPA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AzulPerigoSaude implements Serializable {
    @SerializedName("Id")
    @Expose
    private Integer Id;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    /**
     * Valor is kept as a String, so nothing here checks that it is numeric or within any range.
     */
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
