/*
 * Carries a second row of reference values in the same shape: an integer id and five String values
 * for exposure times from ten minutes to eight hours, each filled by Gson from the JSON key of the
 * same name. Any key missing from the JSON leaves its field null.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AGEL_2 implements Serializable {
    /**
     * The id is a boxed Integer, so an id missing from the JSON stays null rather than 0, and
     * unboxing it without a check throws NullPointerException.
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

    @SerializedName("_10minutos")
    @Expose
    private String _10minutos;

    public String get_10minutos() {
        return _10minutos;
    }

    public void set_10minutos(String _10minutos) {
        this._10minutos = _10minutos;
    }

    @SerializedName("_30minutos")
    @Expose
    private String _30minutos;

    public String get_30minutos() {
        return _30minutos;
    }

    public void set_30minutos(String _30minutos) {
        this._30minutos = _30minutos;
    }

    @SerializedName("_60minutos")
    @Expose
    private String _60minutos;

    public String get_60minutos() {
        return _60minutos;
    }

    public void set_60minutos(String _60minutos) {
        this._60minutos = _60minutos;
    }

    @SerializedName("_4horas")
    @Expose
    private String _4horas;

    public String get_4horas() {
        return _4horas;
    }

    public void set_4horas(String _4horas) {
        this._4horas = _4horas;
    }

    @SerializedName("_8horas")
    @Expose
    private String _8horas;

    public String get_8horas() {
        return _8horas;
    }

    public void set_8horas(String _8horas) {
        this._8horas = _8horas;
    }
}
