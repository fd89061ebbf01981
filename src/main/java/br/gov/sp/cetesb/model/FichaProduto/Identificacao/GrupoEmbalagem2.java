/*
 * Same fields and JSON keys as GrupoEmbalagem1, but a separate type bound to the GrupoEmbalagem_2
 * key of Identificacao. A change to one class's keys or fields is not picked up by the other.
 */
package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GrupoEmbalagem2 implements Serializable {

    @SerializedName("DescricaoGE")
    @Expose
    private String descricaoGE;
    /**
     * The label strings stay null unless the RotulosRisco key holds an array; this field is not
     * linked to rotuloRiscoList below.
     */
    @SerializedName("RotulosRisco")
    @Expose
    private List<String> listRotuloRisco = null;
    @SerializedName("NumeroRisco")
    @Expose
    private String numeroRisco;
    private List<RotuloRisco> rotuloRiscoList;

    public List<RotuloRisco> getRotuloRiscoList() {
        return rotuloRiscoList;
    }

    public void setRotuloRiscoList(List<RotuloRisco> rotuloRiscoList) {
        this.rotuloRiscoList = rotuloRiscoList;
    }

    public String getNumeroRisco() {
        return numeroRisco;
    }

    public void setNumeroRisco(String numeroRisco) {
        this.numeroRisco = numeroRisco;
    }

    public List<String> getListRotuloRisco() {
        return listRotuloRisco;
    }

    public void setListRotuloRisco(List<String> listRotuloRisco) {
        this.listRotuloRisco = listRotuloRisco;
    }

    public String getDescricaoGE() {
        return descricaoGE;
    }

    public void setDescricaoGE(String descricaoGE) {
        this.descricaoGE = descricaoGE;
    }

}
