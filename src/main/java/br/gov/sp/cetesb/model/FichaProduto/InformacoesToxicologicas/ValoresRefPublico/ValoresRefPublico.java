/*
 * Groups the AGEL_1, AGEL_2 and AGEL_3 value rows of a product under one id, together with a
 * single unit string that Gson reads from the key UnidadeAEGL_PAC. None of the three row classes
 * has a unit field, so a reader needs this string to interpret their values.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValoresRefPublico implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @SerializedName("AGEL_1")
    @Expose
    private AGEL_1 AGEL_1;

    public AGEL_1 getAGEL_1() {
        return AGEL_1;
    }

    public void setAGEL_1(AGEL_1 AGEL_1) {
        this.AGEL_1 = AGEL_1;
    }

    @SerializedName("AGEL_2")
    @Expose
    private AGEL_2 AGEL_2;

    public AGEL_2 getAGEL_2() {
        return AGEL_2;
    }

    public void setAGEL_2(AGEL_2 AGEL_2) {
        this.AGEL_2 = AGEL_2;
    }

    @SerializedName("AGEL_3")
    @Expose
    private AGEL_3 AGEL_3;

    public AGEL_3 getAGEL_3() {
        return AGEL_3;
    }

    public void setAGEL_3(AGEL_3 AGEL_3) {
        this.AGEL_3 = AGEL_3;
    }

    /**
     * The field name starts lowercase while the JSON key starts uppercase. Gson matches on the
     * annotation value with exact case, so the capital U in the key must be kept.
     */
    @SerializedName("UnidadeAEGL_PAC")
    @Expose
    private String unidadeAEGL_PAC;

    public String getUnidadeAEGL_PAC() {
        return unidadeAEGL_PAC;
    }

    public void setUnidadeAEGL_PAC(String unidadeAEGL_PAC) {
        this.unidadeAEGL_PAC = unidadeAEGL_PAC;
    }
}
