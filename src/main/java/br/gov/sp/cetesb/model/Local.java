/*
 * Plain holder, not mapped by Gson, that pairs an agency's description with its list of time
 * strings for one group of the list; identificador has only a setter.
 */
package br.gov.sp.cetesb.model;

import java.util.List;

/**
 * An agency and its free times, one group of the times list (LocalHorarioAdapter).
 */
public class Local {

    private Integer identificador;
    private String descricao;
    private List<String> listaHorarios;

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public List<String> getListaHorarios() {
        return listaHorarios;
    }

    public void setListaHorarios(List<String> listaHorarios) {
        this.listaHorarios = listaHorarios;
    }
}
