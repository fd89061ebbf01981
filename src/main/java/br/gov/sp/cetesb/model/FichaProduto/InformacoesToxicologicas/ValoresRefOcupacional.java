/*
 * Holds occupational exposure reference values read by Gson, one string per JSON key plus a
 * numeric id. Each value is kept as text, and its getter returns it unchanged.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValoresRefOcupacional implements Serializable {

    /**
     * Every limit is kept as a String, so any units or wording in the JSON value are carried
     * through as is; nothing here parses or checks numbers.
     */
    @SerializedName("LTBrasilValorMedio48h")
    @Expose
    private String LTBrasilValorMedio48h;
    @SerializedName("LTBrasilValorTeto")
    @Expose
    private String LTBrasilValorTeto;
    @SerializedName("LPO")
    @Expose
    private String LPO;
    @SerializedName("LTEUATWA")
    @Expose
    private String LTEUATWA;
    @SerializedName("LTEUASTEL")
    @Expose
    private String LTEUASTEL;
    @SerializedName("IDLHIPVS")
    @Expose
    private String IDLHIPVS;
    /**
     * The id is a boxed Integer, so it is null when the JSON has no id key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The accessor names keep the upper-case field names, so callers use forms such as
     * getLTBrasilValorMedio48h; renaming the fields would not change the JSON binding.
     */
    public String getLTBrasilValorMedio48h() {
        return LTBrasilValorMedio48h;
    }

    public void setLTBrasilValorMedio48h(String LTBrasilValorMedio48h) {
        this.LTBrasilValorMedio48h = LTBrasilValorMedio48h;
    }

    public String getLTBrasilValorTeto() {
        return LTBrasilValorTeto;
    }

    public void setLTBrasilValorTeto(String LTBrasilValorTeto) {
        this.LTBrasilValorTeto = LTBrasilValorTeto;
    }

    public String getLPO() {
        return LPO;
    }

    public void setLPO(String LPO) {
        this.LPO = LPO;
    }

    public String getLTEUATWA() {
        return LTEUATWA;
    }

    public void setLTEUATWA(String LTEUATWA) {
        this.LTEUATWA = LTEUATWA;
    }

    public String getLTEUASTEL() {
        return LTEUASTEL;
    }

    public void setLTEUASTEL(String LTEUASTEL) {
        this.LTEUASTEL = LTEUASTEL;
    }

    public String getIDLHIPVS() {
        return IDLHIPVS;
    }

    public void setIDLHIPVS(String IDLHIPVS) {
        this.IDLHIPVS = IDLHIPVS;
    }

}
