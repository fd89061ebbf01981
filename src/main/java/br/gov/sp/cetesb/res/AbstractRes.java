package br.gov.sp.cetesb.res;

import java.io.Serializable;

/**
 * Base of the response wrappers: the status code and the message that the tasks set after the
 * request (200/201 from the service, 500, or 99 for a local failure).
 */
public abstract class AbstractRes implements Serializable {

    private static final long serialVersionUID = 4172937318460217365L;

    /**
     * A primitive int, so it is 0 until a task sets it, and 0 is none of the codes listed for this
     * class.
     */
    private int statusCode;
    private String mensagem;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
