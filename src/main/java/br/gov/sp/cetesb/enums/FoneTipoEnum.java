package br.gov.sp.cetesb.enums;

/**
 * Tipo do telefone do cidadão; o código é o valor de TelefoneRes.getTipo().
 */
public enum FoneTipoEnum {

    /**
     * The codes are case-sensitive one-letter strings; compare them with equals.
     */
    RESIDENCIAL("R"),
    CELULAR("C");

    private String codigo;

    FoneTipoEnum(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }
}
