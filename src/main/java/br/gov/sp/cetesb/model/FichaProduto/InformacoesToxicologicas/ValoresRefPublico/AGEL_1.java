/*
 * Carries one row of reference values as Gson reads it from JSON: an integer id and five text
 * values keyed by exposure time, from ten minutes to eight hours. The values stay as String, so
 * units, blanks or non-numeric entries pass through unchanged, and any parsing is left to the code
 * that reads them.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AGEL_1 implements Serializable {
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
     * A Java identifier cannot begin with a digit, hence the leading underscore. The
     * SerializedName value, not the field name, fixes the JSON key, so the field can be renamed
     * only if the annotation value stays the same.
     */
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
