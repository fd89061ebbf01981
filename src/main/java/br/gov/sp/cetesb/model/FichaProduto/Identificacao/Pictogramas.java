/*
 * Pairs an id with one pictogram string and is the element type of the typed pictogram list in
 * Identificacao; either field may be null.
 */
package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import java.io.Serializable;

public class Pictogramas implements Serializable {
    private Integer id;
    private String pictogramas;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPictogramas() {
        return pictogramas;
    }

    public void setPictogramas(String pictogramas) {
        this.pictogramas = pictogramas;
    }
}
