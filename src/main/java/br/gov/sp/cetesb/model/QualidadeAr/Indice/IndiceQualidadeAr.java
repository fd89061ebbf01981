/*
 * One pollutant's current reading, filled by Gson from an element of the "poluentes" array in
 * IndicesQualidadeArRes. It holds the pollutant id, its description, and the current index with
 * its level.
 */
package br.gov.sp.cetesb.model.QualidadeAr.Indice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndiceQualidadeAr implements Serializable {

    /**
     * This is an Integer, not an int, so a missing "poluenteId" yields null instead of 0.
     */
    @SerializedName("poluenteId")
    @Expose
    private Integer poluenteId;
    @SerializedName("descricao")
    @Expose
    private String descricao;
    /**
     * This and nivelIndiceAtual stay null when their keys are absent, and auto-unboxing them then
     * throws NullPointerException.
     */
    @SerializedName("indiceAtual")
    @Expose
    private Integer indiceAtual;
    @SerializedName("nivelIndiceAtual")
    @Expose
    private Integer nivelIndiceAtual;

    public Integer getPoluenteId() {
        return poluenteId;
    }

    public void setPoluenteId(Integer poluenteId) {
        this.poluenteId = poluenteId;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getIndiceAtual() {
        return indiceAtual;
    }

    public void setIndiceAtual(Integer indiceAtual) {
        this.indiceAtual = indiceAtual;
    }

    public Integer getNivelIndiceAtual() {
        return nivelIndiceAtual;
    }

    public void setNivelIndiceAtual(Integer nivelIndiceAtual) {
        this.nivelIndiceAtual = nivelIndiceAtual;
    }
}
