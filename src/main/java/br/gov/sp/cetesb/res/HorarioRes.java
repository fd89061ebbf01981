/*
 * One time slot, with a description and a sequence string read from the PascalCase keys
 * "Descricao" and "Sequencia". As a RetornoRes it also gets status and message, and RetornoRes
 * lists these slots in horaResList.
 */
package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HorarioRes extends RetornoRes implements Serializable {

    /**
     * Pinned so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 685752737151343159L;

    @Expose
    @SerializedName("Descricao")
    private String descricao;
    @Expose
    @SerializedName("Sequencia")
    private String sequencia;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getSequencia() {
        return sequencia;
    }

    public void setSequencia(String sequencia) {
        this.sequencia = sequencia;
    }

}
