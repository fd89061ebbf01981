/*
 * Response with a city's current air-quality indices. The top level holds the measurement origin,
 * a note, a date string, a quality text, and the general index with its level. The "poluentes"
 * array becomes a list of IndiceQualidadeAr, one per pollutant, each with its own current index
 * and level. Every field carries @Expose, so all of them survive a Gson set to require that
 * annotation.
 */
package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.QualidadeAr.Indice.IndiceQualidadeAr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no explicit serialVersionUID, so the JVM computes one from the class shape.
 * Adding or renaming a field changes that id and breaks reading instances stored earlier.
 */
public class IndicesQualidadeArRes extends AbstractRes implements Serializable {

    @SerializedName("origemMedicao")
    @Expose
    private String origemMedicao;

    @SerializedName("observacao")
    @Expose
    private String observacao;

    /**
     * The date is kept as the raw string from the JSON, and nothing here parses it.
     */
    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("qualidadeAr")
    @Expose
    private String qualidadeAr;

    /**
     * This Integer and nivelIndiceGeral are null when their keys are absent, so unboxing them
     * without a check throws NullPointerException.
     */
    @SerializedName("indiceGeral")
    @Expose
    private Integer indiceGeral;

    @SerializedName("nivelIndiceGeral")
    @Expose
    private Integer nivelIndiceGeral;

    @SerializedName("cidade")
    @Expose
    private String cidade;

    /**
     * The JSON key is "poluentes" but the field is listIndiceQualidadeAr, and only this annotation
     * maps one to the other.
     */
    @SerializedName("poluentes")
    @Expose
    private List<IndiceQualidadeAr> listIndiceQualidadeAr;

    public String getOrigemMedicao() {
        return origemMedicao;
    }

    public void setOrigemMedicao(String origemMedicao) {
        this.origemMedicao = origemMedicao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getQualidadeAr() {
        return qualidadeAr;
    }

    public void setQualidadeAr(String qualidadeAr) {
        this.qualidadeAr = qualidadeAr;
    }

    public Integer getIndiceGeral() {
        return indiceGeral;
    }

    public void setIndiceGeral(Integer indiceGeral) {
        this.indiceGeral = indiceGeral;
    }

    public Integer getNivelIndiceGeral() {
        return nivelIndiceGeral;
    }

    public void setNivelIndiceGeral(Integer nivelIndiceGeral) {
        this.nivelIndiceGeral = nivelIndiceGeral;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public List<IndiceQualidadeAr> getListIndiceQualidadeAr() {
        return listIndiceQualidadeAr;
    }

    public void setListIndiceQualidadeAr(List<IndiceQualidadeAr> listIndiceQualidadeAr) {
        this.listIndiceQualidadeAr = listIndiceQualidadeAr;
    }
}
