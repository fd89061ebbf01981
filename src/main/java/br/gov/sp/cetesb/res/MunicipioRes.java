package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.Municipio;

import java.util.List;

/**
 * The coastal municipalities that the beaches task parses; the list is set by the task, not
 * mapped from a key.
 */
public class MunicipioRes extends AbstractRes {

    /**
     * Null until setMunicipio is called, so getMunicipio can return null.
     */
    private List<Municipio> municipio;

    public List<Municipio> getMunicipio() {
        return municipio;
    }

    public void setMunicipio(List<Municipio> municipio) {
        this.municipio = municipio;
    }
}
