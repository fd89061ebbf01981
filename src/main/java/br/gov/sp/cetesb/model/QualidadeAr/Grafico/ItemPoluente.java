/*
 * One hourly point of a pollutant chart, read by Gson from an element of the "horarios" array
 * inside DataPoluente. It holds the hour as text plus three integer readings.
 */
package br.gov.sp.cetesb.model.QualidadeAr.Grafico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemPoluente  implements Serializable{

    @SerializedName("hora")
    @Expose
    private String hora;
    /**
     * The numeric fields are Integer wrappers, so a key missing from the JSON leaves them null.
     * Unboxing such a value into an int then throws NullPointerException.
     */
    @SerializedName("porcentagem")
    @Expose
    private Integer porcentagem;
    /**
     * Same null rule as porcentagem when "indice" is absent.
     */
    @SerializedName("indice")
    @Expose
    private Integer indice;
    /**
     * Same null rule, so callers must check for null before using it as an int.
     */
    @SerializedName("nivelIndice")
    @Expose
    private Integer nivelIndice;

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Integer getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Integer porcentagem) {
        this.porcentagem = porcentagem;
    }

    public Integer getIndice() {
        return indice;
    }

    public void setIndice(Integer indice) {
        this.indice = indice;
    }

    public Integer getNivelIndice() {
        return nivelIndice;
    }

    public void setNivelIndice(Integer nivelIndice) {
        this.nivelIndice = nivelIndice;
    }
}
