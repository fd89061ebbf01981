/*
 * Wraps one Avaliacao in an AbstractRes response. The field has no @Expose, so a Gson instance
 * that requires @Expose skips it.
 */
package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.Avaliacao;

public class AvaliacaoRes extends AbstractRes {

    private Avaliacao avaliacao;

    public Avaliacao getAvaliacao() {
        return avaliacao;
    }

    public void setAvaliacao(Avaliacao avaliacao) {
        this.avaliacao = avaliacao;
    }
}
