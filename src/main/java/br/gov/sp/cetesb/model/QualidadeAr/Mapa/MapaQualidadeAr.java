package br.gov.sp.cetesb.model.QualidadeAr.Mapa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One monitoring station of the air quality map. The boxed fields stay null when the payload
 * omits them: a null qualidade is an unavailable index, and a null or zero coordinate gets no pin.
 */
public class MapaQualidadeAr implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("nome")
    @Expose
    private String nome;
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    /**
     * The station's current index, which picks the pin's band.
     */
    @SerializedName("qualidade")
    @Expose
    private Integer qualidade;
    /**
     * The zone (RMSP, NORTE, SUL, LESTE, OESTE, CENTRO for the metropolitan region).
     */
    @SerializedName("dZona")
    @Expose
    private String dZona;
    /**
     * Upper-case keys (POLUENTE, DATA, Proteger_Saude, Efeito_Saude) must match the payload
     * exactly, because Gson matches names case-sensitively.
     */
    @SerializedName("POLUENTE")
    @Expose
    private String POLUENTE;
    /**
     * Kept as the raw text the service sends; no date parsing happens here.
     */
    @SerializedName("DATA")
    @Expose
    private String DATA;
    @SerializedName("Proteger_Saude")
    @Expose
    private String Proteger_Saude;
    @SerializedName("Efeito_Saude")
    @Expose
    private String Efeito_Saude;

    public Integer getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * May return null; passing that to Utils.getCorIndice(int) unboxes it and throws, so map null
     * to a negative index first.
     */
    public Integer getQualidade() {
        return qualidade;
    }

    public String getDZona() {
        return dZona;
    }

    public String getPOLUENTE() {
        return POLUENTE;
    }

    public String getDATA() {
        return DATA;
    }

    public String getProteger_Saude() {
        return Proteger_Saude;
    }

    public String getEfeito_Saude() {
        return Efeito_Saude;
    }
}
