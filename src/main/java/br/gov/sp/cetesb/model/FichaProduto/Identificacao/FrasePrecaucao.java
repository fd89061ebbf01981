package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import java.io.Serializable;

/**
 * Plain holder of one precautionary statement of a product (FRASES_PRECAUCAO table); the id is the
 * product id.
 */
public class FrasePrecaucao implements Serializable {
    /**
     * Holds the product id, not an id of its own, so every statement of one product shares it.
     */
    private Integer id;
    private String frasesPrecaucao;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFrasesPrecaucao() {
        return frasesPrecaucao;
    }

    public void setFrasesPrecaucao(String frasesPrecaucao) {
        this.frasesPrecaucao = frasesPrecaucao;
    }
}
