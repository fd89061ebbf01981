/*
 * Gson response wrapper that adds a "listPraias" array of Praias to what AbstractRes carries; the
 * list is null when that key is absent.
 */
package br.gov.sp.cetesb.model;

import br.gov.sp.cetesb.res.AbstractRes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RetornoPraias extends AbstractRes implements Serializable {

    @SerializedName("listPraias")
    @Expose
    private List<Praias> listPraias;

    public List<Praias> getListPraias() {
        return listPraias;
    }

    public void setListPraias(List<Praias> listPraias) {
        this.listPraias = listPraias;
    }

}
