/*
 * Top level of one pollutant's chart. It pairs the pollutant name with the "datas" array, where
 * each element is a DataPoluente day holding its ItemPoluente hours, so Gson builds the whole
 * nested tree in one pass.
 */
package br.gov.sp.cetesb.model.QualidadeAr.Grafico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GraficoQualidade implements Serializable{

    @SerializedName("nomePoluente")
    @Expose
    private String nomePoluente;
    /**
     * The JSON key is "datas" while the field is data, and only the annotation ties them.
     */
    @SerializedName("datas")
    @Expose
    private List<DataPoluente> data;

    public String getNomePoluente() {
        return nomePoluente;
    }

    public void setNomePoluente(String nomePoluente) {
        this.nomePoluente = nomePoluente;
    }

    public List<DataPoluente> getData() {
        return data;
    }

    public void setData(List<DataPoluente> data) {
        this.data = data;
    }
}
