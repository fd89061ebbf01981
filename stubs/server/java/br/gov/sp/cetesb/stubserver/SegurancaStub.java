package br.gov.sp.cetesb.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agency's citizen security service (ServiceSeguranca.svc/json on mobile.example):
 * logarUsuario, addUsuario, altUsuario, confirmaCadastro, solicitarSenha, addSenha and
 * InformacoesHtml. It keeps the citizens it is given (starting from cidadaos.json), checks e-mail
 * and password, gives a new registration or a changed e-mail a confirmation code and a forgotten
 * password a new password, both "sent" through its mail outbox (printed to the log and readable
 * with ultimoEmail), checks the code and changes the password. Refusals are 409 with
 * {"Status":409,"ErrorMessage":"..."}. InformacoesHtml returns informacoes.html as a JSON string.
 */
public class SegurancaStub implements HttpHandler {

    private static final String PREFIXO = "/ServiceSeguranca.svc/json/";
    private static final int ATIVO = 1;
    private static final int CONFIRMAR_CODIGO = 2;
    private static final int CONFIRMAR_CODIGO_ALTERACAO_EMAIL = 3;

    /** Mail sent by the service: {to, text}, oldest first. */
    private static final List<String[]> caixaSaida = new ArrayList<>();

    private final Map<Long, JsonObject> cidadaos = new LinkedHashMap<>();
    private final Map<Long, String> codigos = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long proximoId = 1;

    public SegurancaStub() {
        try {
            for (JsonElement e : JsonParser.parseString(StubServer.data("cidadaos.json")).getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                long id = c.get("UsuarioID").getAsLong();
                cidadaos.put(id, c);
                proximoId = Math.max(proximoId, id + 1);
                if (c.get("StatusCidadao").getAsInt() != ATIVO) {
                    enviarCodigo(c);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the last mail sent to the address, or null. */
    public static String ultimoEmail(String email) {
        synchronized (caixaSaida) {
            for (int i = caixaSaida.size() - 1; i >= 0; i--) {
                if (caixaSaida.get(i)[0].equalsIgnoreCase(email)) {
                    return caixaSaida.get(i)[1];
                }
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String servico = exchange.getRequestURI().getPath().substring(PREFIXO.length());
        String metodo = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !host.startsWith("mobile.example")) {
            StubServer.send(exchange, 404, "");
            return;
        }
        if (servico.equals("InformacoesHtml") && metodo.equals("GET")) {
            // A JSON string, with "/" escaped as "\/", as InformacoesFragment unwraps it.
            String html = StubServer.data("informacoes.html").replaceAll("\\s*\n\\s*", "");
            StubServer.send(exchange, 200, "\"" + html.replace("/", "\\/") + "\"");
            return;
        }
        JsonObject in = null;
        if (metodo.equals("POST") || metodo.equals("PUT")) {
            String body = StubServer.readBody(exchange);
            in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
        synchronized (this) {
            if (servico.equals("logarUsuario") && metodo.equals("POST")) {
                logar(exchange, in);
            } else if (servico.equals("addUsuario") && metodo.equals("POST")) {
                adicionar(exchange, in);
            } else if (servico.equals("altUsuario") && metodo.equals("PUT")) {
                alterar(exchange, in);
            } else if (servico.equals("confirmaCadastro") && metodo.equals("PUT")) {
                confirmar(exchange, in);
            } else if (servico.equals("solicitarSenha") && metodo.equals("POST")) {
                solicitarSenha(exchange, in);
            } else if (servico.equals("addSenha") && metodo.equals("PUT")) {
                adicionarSenha(exchange, in);
            } else {
                StubServer.send(exchange, 404, "");
            }
        }
    }

    private void logar(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject c = porEmail(texto(in, "Email"));
        if (c == null || !c.get("Senha").getAsString().equals(texto(in, "Senha"))) {
            recusar(exchange, "E-mail ou senha inválidos.");
            return;
        }
        JsonObject out = c.deepCopy();
        out.remove("Senha");
        out.addProperty("Status", 200);
        StubServer.send(exchange, 200, out.toString());
    }

    private void adicionar(HttpExchange exchange, JsonObject in) throws IOException {
        String email = texto(in, "Email");
        String senha = texto(in, "Senha");
        if (texto(in, "Nome").isEmpty() || email.isEmpty() || senha.isEmpty()) {
            recusar(exchange, "Informe nome, e-mail e senha.");
        } else if (!senha.equals(texto(in, "SenhaConfirmar"))) {
            recusar(exchange, "A senha e a confirmação da senha são diferentes.");
        } else if (porEmail(email) != null) {
            recusar(exchange, "Este e-mail já está cadastrado.");
        } else {
            JsonObject c = new JsonObject();
            c.addProperty("UsuarioID", proximoId++);
            copiarDados(in, c);
            c.addProperty("Email", email);
            c.addProperty("Senha", senha);
            c.addProperty("StatusCidadao", CONFIRMAR_CODIGO);
            cidadaos.put(c.get("UsuarioID").getAsLong(), c);
            enviarCodigo(c);
            aceitar(exchange, c);
        }
    }

    private void alterar(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject c = porId(in);
        String email = texto(in, "Email");
        JsonObject dono = porEmail(email);
        if (c == null) {
            recusar(exchange, "Usuário não encontrado.");
        } else if (texto(in, "Nome").isEmpty() || email.isEmpty()) {
            recusar(exchange, "Informe nome e e-mail.");
        } else if (dono != null && dono != c) {
            recusar(exchange, "Este e-mail já está cadastrado.");
        } else {
            copiarDados(in, c);
            if (!email.equalsIgnoreCase(c.get("Email").getAsString())) {
                c.addProperty("Email", email);
                c.addProperty("StatusCidadao", CONFIRMAR_CODIGO_ALTERACAO_EMAIL);
                enviarCodigo(c);
            }
            aceitar(exchange, c);
        }
    }

    private void confirmar(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject c = porId(in);
        if (c == null) {
            recusar(exchange, "Usuário não encontrado.");
        } else if (c.get("StatusCidadao").getAsInt() == ATIVO) {
            recusar(exchange, "Este cadastro já está confirmado.");
        } else if (!texto(in, "Token").equals(codigos.get(c.get("UsuarioID").getAsLong()))) {
            recusar(exchange, "Código de confirmação inválido.");
        } else {
            codigos.remove(c.get("UsuarioID").getAsLong());
            c.addProperty("StatusCidadao", ATIVO);
            aceitar(exchange, c);
        }
    }

    private void solicitarSenha(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject c = porEmail(texto(in, "Email"));
        if (c == null) {
            recusar(exchange, "E-mail não cadastrado.");
            return;
        }
        String senha = "";
        String letras = "abcdefghjkmnpqrstuvwxyz23456789";
        for (int i = 0; i < 8; i++) {
            senha += letras.charAt(random.nextInt(letras.length()));
        }
        c.addProperty("Senha", senha);
        enviarEmail(c.get("Email").getAsString(), "Sua nova senha: " + senha);
        aceitar(exchange, c);
    }

    private void adicionarSenha(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject c = porId(in);
        String senha = texto(in, "Senha");
        if (c == null) {
            recusar(exchange, "Usuário não encontrado.");
        } else if (senha.length() < 6 || !senha.equals(texto(in, "SenhaConfirmar"))) {
            recusar(exchange, "A senha e a confirmação da senha são diferentes.");
        } else if (senha.equals(c.get("Senha").getAsString())) {
            recusar(exchange, "A nova senha deve ser diferente da senha atual.");
        } else {
            c.addProperty("Senha", senha);
            aceitar(exchange, c);
        }
    }

    private void copiarDados(JsonObject in, JsonObject c) {
        for (String campo : new String[]{"Nome", "Sexo", "CPF", "RG"}) {
            c.addProperty(campo, texto(in, campo));
        }
        c.add("Telefones", in.has("Telefones") && in.get("Telefones").isJsonArray() ? in.getAsJsonArray("Telefones") : new JsonArray());
    }

    private void enviarCodigo(JsonObject c) {
        String codigo = String.format("%06d", random.nextInt(1000000));
        codigos.put(c.get("UsuarioID").getAsLong(), codigo);
        enviarEmail(c.get("Email").getAsString(), "Seu código de confirmação: " + codigo);
    }

    private static void enviarEmail(String para, String texto) {
        synchronized (caixaSaida) {
            caixaSaida.add(new String[]{para, texto});
        }
        System.out.println("[SegurancaStub] e-mail para " + para + ": " + texto);
    }

    private JsonObject porEmail(String email) {
        for (JsonObject c : cidadaos.values()) {
            if (c.get("Email").getAsString().equalsIgnoreCase(email)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject porId(JsonObject in) {
        return in.has("UsuarioID") && !in.get("UsuarioID").isJsonNull() ? cidadaos.get(in.get("UsuarioID").getAsLong()) : null;
    }

    private static String texto(JsonObject in, String campo) {
        return in.has(campo) && !in.get(campo).isJsonNull() ? in.get(campo).getAsString().trim() : "";
    }

    private static void aceitar(HttpExchange exchange, JsonObject c) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("Status", 200);
        out.addProperty("usuario", c.get("UsuarioID").getAsLong());
        StubServer.send(exchange, 200, out.toString());
    }

    private static void recusar(HttpExchange exchange, String mensagem) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("Status", 409);
        out.addProperty("ErrorMessage", mensagem);
        StubServer.send(exchange, 409, out.toString());
    }
}
