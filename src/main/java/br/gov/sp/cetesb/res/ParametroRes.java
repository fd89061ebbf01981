package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An id and description pair from the scheduling lists (municipalities, agencies, services,
 * free days).
 */
public class ParametroRes implements Serializable {

    private static final long serialVersionUID = -3387962511427054717L;

    /**
     * Long, so ids above Integer.MAX_VALUE (2,147,483,647) still fit; null when the payload omits
     * "ID".
     */
    @Expose
    @SerializedName("ID")
    private Long id;
    @Expose
    @SerializedName("Descricao")
    private String descricao;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * ArrayAdapters show an item through toString, so this gives the description.
     */
    @Override
    public String toString() {
        // Returns null if descricao was never set.
        return descricao;
    }
}
