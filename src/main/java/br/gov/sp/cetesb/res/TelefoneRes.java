package br.gov.sp.cetesb.res;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A citizen's phone. DDD, number and type travel with the citizen; the two ids are the local
 * SQLite keys (CIDADAO_TELEFONE.ID and ID_CIDADAO) and are never sent.
 */
public class TelefoneRes implements Serializable {

    /**
     * Changing this stops phones serialized earlier from deserializing.
     */
    private static final long serialVersionUID = -2280418315226094751L;

    private Long idSqlite;
    /**
     * A local key, so it refers to the citizen's SQLite row rather than to the service's
     * UsuarioID.
     */
    private Long idCidadao;
    /**
     * Text, so a leading zero in the area code or the number is kept.
     */
    @Expose
    @SerializedName("DDD")
    private String ddd;
    @Expose
    @SerializedName("Numero")
    private String numero;
    /**
     * One of the FoneTipoEnum codes.
     */
    @Expose
    @SerializedName("Tipo")
    private String tipo;

    public Long getIdSqlite() {
        return idSqlite;
    }

    public void setIdSqlite(Long idSqlite) {
        this.idSqlite = idSqlite;
    }

    public Long getIdCidadao() {
        return idCidadao;
    }

    public void setIdCidadao(Long idCidadao) {
        this.idCidadao = idCidadao;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
