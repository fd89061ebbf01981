/*
 * Holds one packing-group block that Gson reads from the GrupoEmbalagem_1 key of Identificacao.
 * The block has a description, the label strings from the RotulosRisco array and a risk number. It
 * also has a typed RotuloRisco list, which has no serialized name of its own.
 */
package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GrupoEmbalagem1 implements Serializable {

    @SerializedName("DescricaoGE")
    @Expose
    private String descricaoGE;
    /**
     * Raw label strings exactly as they appear in the RotulosRisco array; the field stays null
     * when the key is absent or null in the JSON.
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
