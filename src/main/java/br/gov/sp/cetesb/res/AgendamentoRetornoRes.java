package br.gov.sp.cetesb.res;

import java.io.Serializable;

/**
 * Reply to booking an appointment: status, message and raw body come from RetornoRes.
 */
public class AgendamentoRetornoRes extends RetornoRes implements Serializable {

    /**
     * This subclass's own id, so its serialized form is checked apart from the parent's.
     */
    private static final long serialVersionUID = -6023447619180523346L;
}
