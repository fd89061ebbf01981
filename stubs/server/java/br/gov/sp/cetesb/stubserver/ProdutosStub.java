package br.gov.sp.cetesb.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the agency's chemical products service (wsprodutosquimicos2/api/produtos on
 * produtos.example and servicos.example). It holds the product data of produtos_quimicos.json
 * (the same shape as the app's assets/produtos.json, with a later UltimaAtualizacao) and answers:
 * PUT api/produtos/{date} on produtos.example with true when its data is newer than the date sent
 * (yyyy-MM-dd), else false; GET api/produtos on servicos.example with the whole product data.
 */
public class ProdutosStub implements HttpHandler {

    private static final String PREFIXO = "/wsprodutosquimicos2/api/produtos";

    private final JsonObject produtos;

    public ProdutosStub() {
        try {
            produtos = JsonParser.parseString(StubServer.data("produtos_quimicos.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String caminho = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        String metodo = exchange.getRequestMethod();

        if (caminho.equals(PREFIXO) && metodo.equals("GET") && hostIs(host, "servicos")) {
            StubServer.send(exchange, 200, produtos.toString());
        } else if (caminho.startsWith(PREFIXO + "/") && metodo.equals("PUT") && hostIs(host, "produtos")) {
            LocalDate enviada;
            try {
                enviada = LocalDate.parse(caminho.substring(PREFIXO.length() + 1));
            } catch (DateTimeParseException e) {
                StubServer.send(exchange, 400, erro("Data de atualização inválida."));
                return;
            }
            LocalDate atual = LocalDate.parse(produtos.get("UltimaAtualizacao").getAsString());
            StubServer.send(exchange, 200, String.valueOf(atual.isAfter(enviada)));
        } else {
            StubServer.send(exchange, 404, erro("Método não encontrado."));
        }
    }

    private static boolean hostIs(String host, String nome) {
        return host != null && host.startsWith(nome + ".example");
    }

    private static String erro(String mensagem) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", mensagem);
        return o.toString();
    }
}
