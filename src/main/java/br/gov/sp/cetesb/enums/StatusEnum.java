package br.gov.sp.cetesb.enums;

/**
 * Situação do cidadão guardado no aparelho (coluna STATUS da tabela CIDADAO).
 */
public enum StatusEnum {

    /**
     * These codes are written to the STATUS column and compared with the login reply's
     * getStatus(). Renumbering them changes how stored rows are read.
     */
    ATIVO(1),
    CONFIRMAR_CODIGO(2),
    CONFIRMAR_CODIGO_ALTERACAO_EMAIL(3);

    private int codigo;

    StatusEnum(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
