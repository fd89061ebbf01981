package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The citizen, as sent to and read from the security service and as kept in the CIDADAO table.
 * "Status", "ErrorMessage" and "usuario" are mapped by RetornoRes, so the citizen's own id and
 * status use other keys. idSqlite is the local row id and is never sent.
 */
public class CidadaoRes extends RetornoRes implements Serializable {

    /**
     * Changing this makes CidadaoRes copies serialized by the current class unreadable.
     */
    private static final long serialVersionUID = 7421665028377412906L;

    private Long idSqlite;
    /**
     * The service's id of the citizen; null until registered, which makes CidadaoAddTask add
     * rather than update.
     */
    @Expose
    @SerializedName("UsuarioID")
    private Long id;
    @Expose
    @SerializedName("Nome")
    private String nome;
    @Expose
    @SerializedName("Sexo")
    private String sexo;
    @Expose
    @SerializedName("Email")
    private String email;
    /**
     * Kept as text so leading zeros and any punctuation stay exactly as typed.
     */
    @Expose
    @SerializedName("CPF")
    private String cpf;
    @Expose
    @SerializedName("RG")
    private String rg;
    @Expose
    @SerializedName("Senha")
    private String senha;
    /**
     * Write-only here: it is set for the request body and has no getter.
     */
    @Expose
    @SerializedName("SenhaConfirmar")
    private String senhaConfirmar;
    /**
     * A StatusEnum code; boxed, so null when never set.
     */
    @Expose
    @SerializedName("StatusCidadao")
    private Integer status;
    /**
     * Boxed Boolean, so null when never set, and Gson then omits the key by default.
     */
    @Expose
    @SerializedName("Vinculo")
    private Boolean vinculo;
    /**
     * Null until set; each entry is sent under "Telefones" carrying only its exposed DDD, number
     * and type.
     */
    @Expose
    @SerializedName("Telefones")
    private List<TelefoneRes> telefoneResList;
    /**
     * The confirmation code the citizen types; CidadaoConfirmaTokenTask sends it with the citizen.
     */
    @Expose
    @SerializedName("Token")
    private String token;

    public Long getIdSqlite() {
        return idSqlite;
    }

    public void setIdSqlite(Long idSqlite) {
        this.idSqlite = idSqlite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setSenhaConfirmar(String senhaConfirmar) {
        this.senhaConfirmar = senhaConfirmar;
    }

    /**
     * Returns null when never set; comparing it with an int StatusEnum code unboxes it and throws,
     * so check for null first.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVinculo(Boolean vinculo) {
        this.vinculo = vinculo;
    }

    public List<TelefoneRes> getTelefoneResList() {
        return telefoneResList;
    }

    public void setTelefoneResList(List<TelefoneRes> telefoneResList) {
        this.telefoneResList = telefoneResList;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
