package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import java.io.Serializable;

/**
 * Plain holder of one hazard statement of a product (FRASES_PERIGO table); the id is the product
 * id. The JSON carries these phrases as strings in Identificacao.
 */
public class FrasesPerigo implements Serializable {
    /**
     * The product id, shared by every hazard statement of that product; it does not identify the
     * statement itself.
     */
    private Integer id;
    private String frasesPerigo;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFrasesPerigo() {
        return frasesPerigo;
    }

    public void setFrasesPerigo(String frasesPerigo) {
        this.frasesPerigo = frasesPerigo;
    }
}
