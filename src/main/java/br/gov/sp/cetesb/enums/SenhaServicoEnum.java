package br.gov.sp.cetesb.enums;

/**
 * Serviço de senha pedido a CidadaoSenhaTask: solicitar uma nova senha ou adicionar/alterar a
 * senha.
 */
public enum SenhaServicoEnum {

    /**
     * The login screen sends this one, which needs only the e-mail.
     */
    SENHA_SOLICITAR_NOVA,
    SENHA_ADICIONAR_ALTERAR
}
