/*
 * Holds one day of a pollutant's chart data as Gson reads it. The JSON "data" string is kept as a
 * plain string, and the "horarios" array becomes a list of hourly ItemPoluente readings.
 */
package br.gov.sp.cetesb.model.QualidadeAr.Grafico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataPoluente implements Serializable{

    @SerializedName("data")
    @Expose
    private String data;
    /**
     * The Java field is named itens but the JSON key is "horarios", and only this annotation links
     * the two.
     */
    @SerializedName("horarios")
    @Expose
    private List<ItemPoluente> itens;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<ItemPoluente> getItens() {
        return itens;
    }

    public void setItens(List<ItemPoluente> itens) {
        this.itens = itens;
    }
}
