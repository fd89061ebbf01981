package br.gov.sp.cetesb.model.FichaProduto;

import java.io.Serializable;

/**
 * The stored date of the last product update (ULTIMA_ATUALIZACAO table).
 */
public class UltimaAtualizacao implements Serializable {
    /**
     * Kept as raw text, the same string that Produtos carries; it is never parsed here.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
