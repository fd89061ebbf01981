package br.gov.sp.cetesb.util;

/**
 * Constantes compartilhadas pelo aplicativo: chaves de extras das Intents, tags de log, textos
 * dos alertas e os endereços dos serviços de praias e de qualidade do ar.
 */
public class Constantes {

    // Chaves dos extras passados entre as telas
    public static final String INTENT_PARAMETER_RETORNO = "INTENT_PARAMETER_RETORNO";
    /**
     * Sender and receiver must both use this constant; an extra read under any other string comes
     * back null.
     */
    public static final String INTENT_PARAMETER_AGENDAMENTO = "INTENT_PARAMETER_AGENDAMENTO";
    public static final String INTENT_PARAMETER_AGENDAMENTO_DETALHE = "INTENT_PARAMETER_AGENDAMENTO_DETALHE";

    // Tags do LogCat
    public static final String LOG_INFO_CODE_LOG_CAT = "CETESB_INFO";
    /**
     * Android limits log tags to 23 characters on older releases; both tags fit within that.
     */
    public static final String LOG_ERROR_CODE_LOG_CAT = "CETESB_ERROR";

    /**
     * Flag de vínculo enviada no login (CidadaoLoginTask lê params[1] como Boolean).
     */
    public static final Boolean VINCULO_BANCO_UNICO_NO = false;

    // Mensagens da atualização dos produtos químicos
    public static final String MSG_CONEXAO_WIFI = "Há uma atualização dos produtos químicos disponível. Deseja baixá-la agora?";
    public static final String MSG_CONEXAO_3G = "Há uma atualização dos produtos químicos disponível. Conecte-se a uma rede Wi-Fi para baixá-la.";

    // Textos dos botões e títulos dos alertas
    public static final String ALERT_SIM = "Sim";
    /**
     * Holds "ã"; the source must be read as UTF-8 or these texts appear garbled on screen.
     */
    public static final String ALERT_NAO = "Não";
    public static final String ALERT_OK = "OK";
    public static final String ALERT_CANCELAR = "Cancelar";
    public static final String ALERT_AVISO = "Aviso";
    public static final String ALERT_ALERTA = "Alerta";
    public static final String ALERT_SUCESSO = "Sucesso";
    public static final String ALERT_ERRO = "Erro";
    public static final String ALERT_FAIXAS_RESULTADOS = "Faixas de resultados";

    // Serviços (sem barra no final; as tasks acrescentam "/...")
    public static final String URL_PRAIA = "https://servicos.example/wspraias/api/praias";
    public static final String URL_QUALI_AR = "https://servicos.example/wsqualidadear/api/qualidadear";
}
