/*
 * Carries chart data for several pollutants, one GraficoQualidade per list element, inside an
 * AbstractRes response.
 */
package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.QualidadeAr.Grafico.GraficoQualidade;

import java.io.Serializable;
import java.util.List;

public class GraficoQualidadeArRes extends AbstractRes implements Serializable {

    private List<GraficoQualidade> graficoQualidades;

    public List<GraficoQualidade> getGraficoQualidades() {
        return graficoQualidades;
    }

    public void setGraficoQualidades(List<GraficoQualidade> graficoQualidades) {
        this.graficoQualidades = graficoQualidades;
    }
}
