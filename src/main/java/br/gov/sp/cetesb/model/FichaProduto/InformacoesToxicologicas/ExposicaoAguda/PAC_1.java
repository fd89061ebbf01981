package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the PAC-1 acute exposure level; only the 60-minute value is given, kept as a
 * String.
 */
public class PAC_1 implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Kept as text, so the value is shown as received and never parsed as a number; the key keeps
     * its leading underscore.
     */
    @SerializedName("_60minutos")
    @Expose
    private String _60minutos;

    public String get_60minutos() {
        return _60minutos;
    }

    public void set_60minutos(String _60minutos) {
        this._60minutos = _60minutos;
    }
}
