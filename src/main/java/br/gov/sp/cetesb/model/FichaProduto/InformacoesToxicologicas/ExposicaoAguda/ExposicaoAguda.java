/*
 * Holds the acute-exposure part of a product record as Gson maps it from JSON: an integer id plus
 * three nested objects read from the keys PAC_1, PAC_2 and PAC_3. Each of these is left null when
 * its key is absent.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExposicaoAguda implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("PAC_1")
    @Expose
    private PAC_1 PAC_1;

    public PAC_1 getPAC_1() {
        return PAC_1;
    }

    /**
     * The parameter shares the field's name, so without the this qualifier the parameter would be
     * assigned to itself.
     */
    public void setPAC_1(PAC_1 PAC_1) {
        this.PAC_1 = PAC_1;
    }

    @SerializedName("PAC_2")
    @Expose
    private PAC_2 PAC_2;

    public PAC_2 getPAC_2() {
        return PAC_2;
    }

    public void setPAC_2(PAC_2 PAC_2) {
        this.PAC_2 = PAC_2;
    }

    @SerializedName("PAC_3")
    @Expose
    private PAC_3 PAC_3;

    public PAC_3 getPAC_3() {
        return PAC_3;
    }

    public void setPAC_3(PAC_3 PAC_3) {
        this.PAC_3 = PAC_3;
    }
}
