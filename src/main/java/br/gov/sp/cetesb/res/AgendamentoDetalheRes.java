/*
 * Detail of one schedule entry, read by Gson from JSON with PascalCase keys such as "AgendaID" and
 * "DDD". Because it extends RetornoRes, the same object also receives "Status", "ErrorMessage" and
 * "usuario", since Gson fills inherited fields too. RetornoRes itself holds a List of this type,
 * so a single return can carry several of these details.
 */
package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson rejects a class hierarchy in which two fields share a serialized name. A new field here
 * must not use "Status", "ErrorMessage" or "usuario", because RetornoRes already maps those keys.
 */
public class AgendamentoDetalheRes extends RetornoRes implements Serializable {

    /**
     * A fixed value, so Java serialization keeps reading stored instances after compatible field
     * changes. Without it the JVM derives one from the class shape.
     */
    private static final long serialVersionUID = 3860135769892276138L;

    /**
     * The JSON key "AgendaID" differs from the field name agendamentoId, and only this annotation
     * connects them.
     */
    @Expose
    @SerializedName("AgendaID")
    private Long agendamentoId;
    @Expose
    @SerializedName("Celular")
    private String celular;
    @Expose
    @SerializedName("Complemento")
    private String complemento;
    /**
     * The area code is kept apart from celular and as a String, so any leading zeros in the value
     * are kept as sent.
     */
    @Expose
    @SerializedName("DDD")
    private String ddd;
    /**
     * The date stays as raw text, and nothing here parses or checks its format.
     */
    @Expose
    @SerializedName("Data")
    private String data;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Justificativa")
    private String justificativa;
    @Expose
    @SerializedName("Observacao")
    private String observacao;
    /**
     * A Boolean wrapper, so a missing "Prioritario" gives null. Using it directly in a condition
     * then throws NullPointerException.
     */
    @Expose
    @SerializedName("Prioritario")
    private Boolean prioritario;
    @Expose
    @SerializedName("RegionalDesc")
    private String regionalDesc;
    /**
     * The Long ids here and in servicoID and usuarioID are null when their keys are absent, not 0.
     */
    @Expose
    @SerializedName("RegionalID")
    private Long regionalID;
    @Expose
    @SerializedName("ServicoDesc")
    private String servicoDesc;
    @Expose
    @SerializedName("ServicoID")
    private Long servicoID;
    @Expose
    @SerializedName("Solicitante")
    private String solicitante;
    /**
     * Kept as a String, read from the same "Sequencia" key that HorarioRes uses.
     */
    @Expose
    @SerializedName("Sequencia")
    private String sequencia;
    /**
     * "UsuarioID" is a separate key from the inherited "usuario", so both fields can be filled
     * from one object.
     */
    @Expose
    @SerializedName("UsuarioID")
    private Long usuarioID;
    /**
     * Same null rule as prioritario when "Cancelar" is absent.
     */
    @Expose
    @SerializedName("Cancelar")
    private Boolean cancelar;

    public Long getAgendamentoId() {
        return agendamentoId;
    }

    public void setAgendamentoId(Long agendamentoId) {
        this.agendamentoId = agendamentoId;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Boolean getPrioritario() {
        return prioritario;
    }

    public void setPrioritario(Boolean prioritario) {
        this.prioritario = prioritario;
    }

    public String getRegionalDesc() {
        return regionalDesc;
    }

    public void setRegionalDesc(String regionalDesc) {
        this.regionalDesc = regionalDesc;
    }

    public Long getRegionalID() {
        return regionalID;
    }

    public void setRegionalID(Long regionalID) {
        this.regionalID = regionalID;
    }

    public String getSequencia() {
        return sequencia;
    }

    public void setSequencia(String sequencia) {
        this.sequencia = sequencia;
    }

    public String getServicoDesc() {
        return servicoDesc;
    }

    public void setServicoDesc(String servicoDesc) {
        this.servicoDesc = servicoDesc;
    }

    public Long getServicoID() {
        return servicoID;
    }

    public void setServicoID(Long servicoID) {
        this.servicoID = servicoID;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public Long getUsuarioID() {
        return usuarioID;
    }

    public void setUsuarioID(Long usuarioID) {
        this.usuarioID = usuarioID;
    }

    public Boolean getCancelar() {
        return cancelar;
    }

    public void setCancelar(Boolean cancelar) {
        this.cancelar = cancelar;
    }
}
