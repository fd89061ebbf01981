/*
 * Requests are matched on the path after the base prefix and on the HTTP method, and each answer
 * is built from praias.json, which is read on the first request and kept afterwards. Because
 * handle is synchronized, that first load and the ratings map are touched by one request at a
 * time. Ratings are kept only in memory: each one is added to its beach's list, and the reply's
 * average is taken over the whole list.
 */
package br.gov.sp.cetesb.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the agency's beach water quality service (URL_PRAIA, /wspraias/api/praias).
 * GET URL_PRAIA lists the coastal municipalities; GET URL_PRAIA/{id}/praias gives a municipality's
 * beaches with the quality worked out from each beach's latest samplings in praias.json; POST
 * URL_PRAIA/Avaliar keeps a user's rating of a beach and answers a text with its ratings so far.
 */
public class PraiaStub implements HttpHandler {

    private static final String BASE = "/wspraias/api/praias";
    private static final DateTimeFormatter DATA_BR = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Enterococci per 100 mL above which one sampling is not satisfactory. */
    private static final int LIMITE_SATISFATORIO = 100;
    /** Enterococci per 100 mL above which the latest sampling alone makes a beach improper. */
    private static final int LIMITE_ULTIMA = 400;

    private JsonArray municipios;
    /** Ratings kept per "idMunicipio|beach name". */
    private final Map<String, List<Integer>> avaliacoes = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        if (municipios == null) {
            municipios = JsonParser.parseString(StubServer.data("praias.json")).getAsJsonObject().getAsJsonArray("municipios");
        }
        String caminho = exchange.getRequestURI().getPath();
        String resto = caminho.startsWith(BASE) ? caminho.substring(BASE.length()) : null;
        String metodo = exchange.getRequestMethod();

        if (resto == null) {
            erro(exchange, 404, "Serviço não encontrado.");
        } else if ((resto.isEmpty() || resto.equals("/")) && metodo.equals("GET")) {
            listarMunicipios(exchange);
        } else if (resto.equals("/Avaliar") && metodo.equals("POST")) {
            avaliar(exchange);
        } else if (resto.matches("/\\d+/praias") && metodo.equals("GET")) {
            listarPraias(exchange, Integer.parseInt(resto.split("/")[1]));
        } else {
            erro(exchange, 404, "Serviço não encontrado.");
        }
    }

    private void listarMunicipios(HttpExchange exchange) throws IOException {
        JsonArray lista = new JsonArray();
        for (JsonElement e : municipios) {
            JsonObject m = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", m.get("id").getAsInt());
            item.addProperty("nome", m.get("nome").getAsString());
            item.addProperty("latitude", m.get("latitude").getAsDouble());
            item.addProperty("longitude", m.get("longitude").getAsDouble());
            lista.add(item);
        }
        StubServer.send(exchange, 200, lista.toString());
    }

    private void listarPraias(HttpExchange exchange, int id) throws IOException {
        JsonObject municipio = municipio(id);
        if (municipio == null) {
            erro(exchange, 404, "Município não encontrado.");
            return;
        }
        JsonArray praias = new JsonArray();
        LocalDate ultimaAmostragem = null;
        for (JsonElement e : municipio.getAsJsonArray("praias")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray amostras = p.getAsJsonArray("amostras");
            int acimaLimite = 0;
            LocalDate dataUltima = null;
            int valorUltima = 0;
            for (JsonElement a : amostras) {
                LocalDate data = LocalDate.parse(a.getAsJsonObject().get("data").getAsString());
                int valor = a.getAsJsonObject().get("enterococos").getAsInt();
                if (valor > LIMITE_SATISFATORIO) {
                    acimaLimite++;
                }
                if (dataUltima == null || data.isAfter(dataUltima)) {
                    dataUltima = data;
                    valorUltima = valor;
                }
            }
            // Proper (1) when at least 80% of the samplings are satisfactory and the latest one is
            // not above the limit; improper (2) otherwise.
            boolean propria = amostras.size() > 0 && acimaLimite * 5 <= amostras.size() && valorUltima <= LIMITE_ULTIMA;
            JsonObject praia = new JsonObject();
            praia.addProperty("nome", p.get("nome").getAsString());
            praia.addProperty("qualidade", propria ? 1 : 2);
            praias.add(praia);
            if (dataUltima != null && (ultimaAmostragem == null || dataUltima.isAfter(ultimaAmostragem))) {
                ultimaAmostragem = dataUltima;
            }
        }
        JsonObject resposta = new JsonObject();
        resposta.addProperty("idMunicipio", id);
        resposta.addProperty("municipio", municipio.get("nome").getAsString());
        resposta.addProperty("dataAtual", LocalDate.now().format(DATA_BR));
        resposta.addProperty("dataAmostragem", ultimaAmostragem == null ? null : ultimaAmostragem.format(DATA_BR));
        // A municipality with no monitored beach answers a null list.
        resposta.add("Praias", praias.size() == 0 ? JsonNull.INSTANCE : praias);
        StubServer.send(exchange, 200, resposta.toString());
    }

    private void avaliar(HttpExchange exchange) throws IOException {
        JsonObject avaliacao;
        try {
            avaliacao = JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            erro(exchange, 400, "Avaliação inválida.");
            return;
        }
        JsonObject municipio = avaliacao.has("idMunicipio") ? municipio(avaliacao.get("idMunicipio").getAsInt()) : null;
        String nomePraia = avaliacao.has("praia") ? avaliacao.get("praia").getAsString() : null;
        if (municipio == null || !temPraia(municipio, nomePraia)) {
            erro(exchange, 400, "Praia não encontrada.");
            return;
        }
        int nota = avaliacao.has("nota") ? avaliacao.get("nota").getAsInt() : 0;
        if (nota < 1 || nota > 5) {
            erro(exchange, 400, "A nota deve ser de 1 a 5.");
            return;
        }
        String chave = municipio.get("id").getAsInt() + "|" + nomePraia;
        List<Integer> notas = avaliacoes.get(chave);
        if (notas == null) {
            notas = new ArrayList<>();
            avaliacoes.put(chave, notas);
        }
        notas.add(nota);
        double soma = 0;
        for (int n : notas) {
            soma += n;
        }
        String texto = String.format(new Locale("pt", "BR"),
                "Obrigado! Sua nota %d para a praia %s foi registrada. Média: %.1f (%d %s).",
                nota, nomePraia, soma / notas.size(), notas.size(), notas.size() == 1 ? "avaliação" : "avaliações");
        enviarTexto(exchange, 200, texto);
    }

    private JsonObject municipio(int id) {
        for (JsonElement e : municipios) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean temPraia(JsonObject municipio, String nome) {
        for (JsonElement e : municipio.getAsJsonArray("praias")) {
            if (e.getAsJsonObject().get("nome").getAsString().equals(nome)) {
                return true;
            }
        }
        return false;
    }

    private void erro(HttpExchange exchange, int status, String mensagem) throws IOException {
        JsonObject corpo = new JsonObject();
        corpo.addProperty("Message", mensagem);
        StubServer.send(exchange, status, corpo.toString());
    }

    /** The rating's answer is plain text, which the app shows as it comes. */
    private void enviarTexto(HttpExchange exchange, int status, String texto) throws IOException {
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }
}
