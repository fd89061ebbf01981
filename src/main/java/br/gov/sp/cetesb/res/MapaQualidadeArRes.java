/*
 * Holds the map entries as a list of MapaQualidadeAr inside an AbstractRes response. With no
 * @SerializedName, Gson's default naming uses municipio as the key.
 */
package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.QualidadeAr.Mapa.MapaQualidadeAr;

import java.util.List;

public class MapaQualidadeArRes extends AbstractRes {

    private List<MapaQualidadeAr> municipio;

    public List<MapaQualidadeAr> getMunicipio() {
        return municipio;
    }

    public void setMunicipio(List<MapaQualidadeAr> municipio) {
        this.municipio = municipio;
    }
}
