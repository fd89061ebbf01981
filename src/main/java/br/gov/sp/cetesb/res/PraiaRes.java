/*
 * Wraps one Praia in an AbstractRes response, under the key praia with Gson's default naming.
 */
package br.gov.sp.cetesb.res;

import br.gov.sp.cetesb.model.Praia;

public class PraiaRes extends AbstractRes {

    private Praia praia;

    public Praia getPraia() {
        return praia;
    }

    public void setPraia(Praia praia) {
        this.praia = praia;
    }
}
