/*
 * Base return for calls whose JSON uses keys like "Status" and "ErrorMessage". It holds an integer
 * status, an error message and a user id, plus a text field and three lists that carry no @Expose.
 * AgendamentoDetalheRes and HorarioRes extend this class and are also listed in it, so one return
 * can carry either a list of schedule details or a list of time slots.
 */
package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RetornoRes implements Serializable {

    private static final long serialVersionUID = -5914526135238362167L;

    @Expose
    @SerializedName("Status")
    private int statusCode;
    private String strRetorno;
    @Expose
    @SerializedName("ErrorMessage")
    private String mensagem;
    private List<ParametroRes> parametroResList;
    private List<HorarioRes> horaResList;
    private List<AgendamentoDetalheRes> agendamentoDetalheResList;
    /**
     * The lowercase key "usuario" differs from the PascalCase keys around it. As a Long, it stays
     * null when the key is absent.
     */
    @Expose
    @SerializedName("usuario")
    private Long idUsuario;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStrRetorno() {
        return strRetorno;
    }

    public void setStrRetorno(String strRetorno) {
        this.strRetorno = strRetorno;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public List<ParametroRes> getParametroResList() {
        return parametroResList;
    }

    public void setParametroResList(List<ParametroRes> parametroResList) {
        this.parametroResList = parametroResList;
    }

    public List<HorarioRes> getHoraResList() {
        return horaResList;
    }

    public void setHoraResList(List<HorarioRes> horaResList) {
        this.horaResList = horaResList;
    }

    public List<AgendamentoDetalheRes> getAgendamentoDetalheResList() {
        return agendamentoDetalheResList;
    }

    public void setAgendamentoDetalheResList(List<AgendamentoDetalheRes> agendamentoDetalheResList) {
        this.agendamentoDetalheResList = agendamentoDetalheResList;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }
}
