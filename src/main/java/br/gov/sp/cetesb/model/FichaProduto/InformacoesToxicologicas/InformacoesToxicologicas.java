/*
 * Groups the toxicology section of a product sheet. It holds an id and three nested objects:
 * occupational reference values, public reference values and acute exposure. Gson fills each
 * nested object from the JSON object under the matching key. Any of the three stays null when its
 * key is absent.
 */
package br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas;

import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ExposicaoAguda.ExposicaoAguda;
import br.gov.sp.cetesb.model.FichaProduto.InformacoesToxicologicas.ValoresRefPublico.ValoresRefPublico;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InformacoesToxicologicas implements Serializable {

    /**
     * The id is a boxed Integer, so a missing id stays null rather than 0; its JSON key is
     * lower-case, unlike the other keys here.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * The value of this key must be a JSON object; Gson fills it through the ValoresRefOcupacional
     * class in this package.
     */
    @SerializedName("ValoresRefOcupacional")
    @Expose
    private ValoresRefOcupacional valoresRefOcupacional;
    /**
     * ValoresRefPublico and ExposicaoAguda come from subpackages, but Gson binds them the same way
     * as the occupational values.
     */
    @SerializedName("ValoresRefPublico")
    @Expose
    private ValoresRefPublico valoresRefPublico;
    @SerializedName("ExposicaoAguda")
    @Expose
    private ExposicaoAguda exposicaoAguda;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ValoresRefOcupacional getValoresRefOcupacional() {
        return valoresRefOcupacional;
    }

    public void setValoresRefOcupacional(ValoresRefOcupacional valoresRefOcupacional) {
        this.valoresRefOcupacional = valoresRefOcupacional;
    }

    public ValoresRefPublico getValoresRefPublico() {
        return valoresRefPublico;
    }

    public void setValoresRefPublico(ValoresRefPublico valoresRefPublico) {
        this.valoresRefPublico = valoresRefPublico;
    }

    public ExposicaoAguda getExposicaoAguda() {
        return exposicaoAguda;
    }

    public void setExposicaoAguda(ExposicaoAguda exposicaoAguda) {
        this.exposicaoAguda = exposicaoAguda;
    }
}
