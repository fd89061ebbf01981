package br.gov.sp.cetesb.model.FichaProduto;

import java.io.Serializable;

/**
 * A product's observations as stored in the OBSERVACAO table; the id is the product id.
 */
public class Observacao implements Serializable {
    /**
     * Has a setter but no getter, so the id cannot be read back through this class.
     */
    private Integer id;
    private String observacoes;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }
}
