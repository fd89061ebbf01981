/*
 * Plain bean that gathers one booking as the user moves through the scheduling flow, then is
 * serialized with Gson. The ids are boxed Long and the day, time and contact fields are strings,
 * so each value stays null until its step sets it, and nothing is checked or parsed here. Only the
 * @Expose fields carry a JSON key, and callers must set each id together with its display name.
 */
package br.gov.sp.cetesb.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The appointment being booked, carried between the scheduling screens and posted by
 * AgendamentoTask. The JSON keys are those of AgendamentoDetalheRes; the agency and service names
 * are only shown and are not sent.
 */
public class Agendamento implements Serializable {

    /**
     * Fixed version id: while it stays the same, a serialized copy still reads back after
     * compatible field changes, and changing it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 2754131689507326104L;

    @Expose
    @SerializedName("UsuarioID")
    private Long usuarioId;
    /**
     * Named for the agency but written under the RegionalID key; only the annotation decides the
     * JSON key, so renaming the field leaves the payload unchanged.
     */
    @Expose
    @SerializedName("RegionalID")
    private Long agenciaId;
    /**
     * Nothing ties this to agenciaId, so a caller that changes the id must also change the name.
     */
    private String agenciaNome;
    @Expose
    @SerializedName("ServicoID")
    private Long servicoId;
    private String servicoNome;
    /**
     * The chosen day as "dd-MM-yyyy", as HorariosTask puts it in the path.
     */
    @Expose
    @SerializedName("Data")
    private String dataSelecionada;
    /**
     * The chosen time is kept as text exactly as picked and is not checked against
     * dataSelecionada.
     */
    @Expose
    @SerializedName("Hora")
    private String horaSelecionada;
    /**
     * Has only a setter here, so its value leaves the object only through serialization.
     */
    @Expose
    @SerializedName("Sequencia")
    private String sequencia;
    @Expose
    @SerializedName("Solicitante")
    private String solicitante;
    /**
     * The area code travels apart from celular, under its own key.
     */
    @Expose
    @SerializedName("DDD")
    private String ddd;
    @Expose
    @SerializedName("Celular")
    private String celular;
    /**
     * 1 for priority service, 0 otherwise.
     */
    @Expose
    @SerializedName("Prioritario")
    private Integer atendimentoPrioritario;

    public Long getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Long usuarioId) {
        this.usuarioId = usuarioId;
    }

    public Long getAgenciaId() {
        return agenciaId;
    }

    public void setAgenciaId(Long agenciaId) {
        this.agenciaId = agenciaId;
    }

    public String getAgenciaNome() {
        return agenciaNome;
    }

    public void setAgenciaNome(String agenciaNome) {
        this.agenciaNome = agenciaNome;
    }

    public Long getServicoId() {
        return servicoId;
    }

    public void setServicoId(Long servicoId) {
        this.servicoId = servicoId;
    }

    public String getServicoNome() {
        return servicoNome;
    }

    public void setServicoNome(String servicoNome) {
        this.servicoNome = servicoNome;
    }

    public String getDataSelecionada() {
        return dataSelecionada;
    }

    public void setDataSelecionada(String dataSelecionada) {
        this.dataSelecionada = dataSelecionada;
    }

    public String getHoraSelecionada() {
        return horaSelecionada;
    }

    public void setHoraSelecionada(String horaSelecionada) {
        this.horaSelecionada = horaSelecionada;
    }

    public void setSequencia(String sequencia) {
        this.sequencia = sequencia;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public Integer getAtendimentoPrioritario() {
        return atendimentoPrioritario;
    }

    public void setAtendimentoPrioritario(Integer atendimentoPrioritario) {
        this.atendimentoPrioritario = atendimentoPrioritario;
    }
}
