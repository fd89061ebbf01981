package br.gov.sp.cetesb.model.FichaProduto.Identificacao;

import java.io.Serializable;

/**
 * Plain holder of one GHS statement of a product (GHS table); the id is the product id.
 */
public class GHS implements Serializable {
    /**
     * The product id, so all GHS rows of one product carry the same value.
     */
    private Integer id;
    private String ghs;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGHS() {
        return ghs;
    }

    public void setGHS(String ghs) {
        this.ghs = ghs;
    }
}
