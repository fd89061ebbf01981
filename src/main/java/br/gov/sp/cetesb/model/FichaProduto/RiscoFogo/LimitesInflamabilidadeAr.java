/*
 * Gson model of a product's flammability limits in air. Both limits are strings, so a number or a
 * phrase reads back unchanged, and the id has only a setter.
 */
package br.gov.sp.cetesb.model.FichaProduto.RiscoFogo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lower and upper flammability limits in air, kept as text (values or phrases such as
 * "Não combustível").
 */
public class LimitesInflamabilidadeAr implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Text rather than a number, so a caller that wants a figure must parse it and handle phrase
     * values.
     */
    @SerializedName("LimiteInferior")
    @Expose
    private String limiteInferior;

    @SerializedName("LimiteSuperior")
    @Expose
    private String limiteSuperior;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLimiteInferior() {
        return limiteInferior;
    }

    public void setLimiteInferior(String limiteInferior) {
        this.limiteInferior = limiteInferior;
    }

    public String getLimiteSuperior() {
        return limiteSuperior;
    }

    public void setLimiteSuperior(String limiteSuperior) {
        this.limiteSuperior = limiteSuperior;
    }
}
