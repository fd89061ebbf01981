package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import java.io.Serializable;

/**
 * Unannotated holder used in rotuloRiscoList; its numeroRisco is stored separately from the
 * group-level numeroRisco and nothing here keeps them equal.
 */
public class RotuloRisco implements Serializable {
    private Integer id;
    private String rotulosRisco;
    private String numeroRisco;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRotulosRisco() {
        return rotulosRisco;
    }

    public void setRotulosRisco(String rotulosRisco) {
        this.rotulosRisco = rotulosRisco;
    }

    public String getNumeroRisco() {
        return numeroRisco;
    }

    public void setNumeroRisco(String numeroRisco) {
        this.numeroRisco = numeroRisco;
    }
}
