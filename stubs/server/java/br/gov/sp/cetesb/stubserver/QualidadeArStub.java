package br.gov.sp.cetesb.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the air quality web service (URL_QUALI_AR, https://servicos.example/wsqualidadear/
 * api/qualidadear). It reads the stations and their hourly pollutant indices from
 * data/qualidadear.json once and keeps them; every answer is computed from them:
 * GET URL_QUALI_AR                         the stations, each with its current index (the highest
 *                                          current index of its pollutants), that pollutant, the
 *                                          date and hour, and its band's health texts;
 * GET URL_QUALI_AR/{id}                    one station: overall index, band level and word, and
 *                                          each pollutant's current index and level (404 when the
 *                                          station has no readings or is unknown);
 * GET URL_QUALI_AR/{id}/poluente/{p}       the pollutant's series: each date with its hours, each
 *                                          hour's index, level and share of the series' highest.
 */
public class QualidadeArStub implements HttpHandler {

    private static final String BASE = "/wsqualidadear/api/qualidadear";

    private JsonObject dados;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                StubServer.send(exchange, 405, "{\"Message\":\"Método não permitido\"}");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (!path.startsWith(BASE)) {
                StubServer.send(exchange, 404, "{\"Message\":\"Recurso não encontrado\"}");
                return;
            }
            String[] partes = path.substring(BASE.length()).split("/");
            // partes[0] is "" (the text before the first '/').
            if (partes.length <= 1) {
                StubServer.send(exchange, 200, estacoes().toString());
            } else if (partes.length == 2) {
                JsonObject estacao = estacao(partes[1]);
                if (estacao == null || indiceAtual(estacao) == null) {
                    StubServer.send(exchange, 404, "{\"Message\":\"Estação sem dados\"}");
                } else {
                    StubServer.send(exchange, 200, indices(estacao).toString());
                }
            } else if (partes.length == 4 && "poluente".equals(partes[2])) {
                JsonObject estacao = estacao(partes[1]);
                JsonArray serie = estacao == null ? null : serie(estacao, partes[3]);
                if (serie == null) {
                    StubServer.send(exchange, 404, "{\"Message\":\"Poluente sem dados\"}");
                } else {
                    StubServer.send(exchange, 200, grafico(partes[3], serie).toString());
                }
            } else {
                StubServer.send(exchange, 404, "{\"Message\":\"Recurso não encontrado\"}");
            }
        } catch (RuntimeException e) {
            StubServer.send(exchange, 500, "{\"Message\":\"" + e + "\"}");
        }
    }

    private synchronized JsonObject dados() throws IOException {
        if (dados == null) {
            dados = new JsonParser().parse(StubServer.data("qualidadear.json")).getAsJsonObject();
        }
        return dados;
    }

    private JsonObject estacao(String id) throws IOException {
        for (JsonElement e : dados().getAsJsonArray("estacoes")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray serie(JsonObject estacao, String poluenteId) {
        JsonObject indices = estacao.getAsJsonObject("indices");
        return indices.has(poluenteId) ? indices.getAsJsonArray(poluenteId) : null;
    }

    /** The band of an index: 0-40, 41-80, 81-120, 121-200, above 200. */
    private JsonObject faixa(int indice) throws IOException {
        JsonArray faixas = dados().getAsJsonArray("faixas");
        for (JsonElement e : faixas) {
            JsonElement maximo = e.getAsJsonObject().get("maximo");
            if (maximo.isJsonNull() || indice <= maximo.getAsInt()) {
                return e.getAsJsonObject();
            }
        }
        return faixas.get(faixas.size() - 1).getAsJsonObject();
    }

    /** The current index of a series: the last hour of the last date. */
    private static int atual(JsonArray serie) {
        JsonArray ultimaData = serie.get(serie.size() - 1).getAsJsonArray();
        return ultimaData.get(ultimaData.size() - 1).getAsInt();
    }

    /** The pollutant id with the highest current index, or null when the station has none. */
    private static String indiceAtual(JsonObject estacao) {
        String maior = null;
        for (Map.Entry<String, JsonElement> e : estacao.getAsJsonObject("indices").entrySet()) {
            if (maior == null || atual(e.getValue().getAsJsonArray()) > atual(estacao.getAsJsonObject("indices").getAsJsonArray(maior))) {
                maior = e.getKey();
            }
        }
        return maior;
    }

    private String dataAtual() throws IOException {
        JsonArray datas = dados().getAsJsonArray("datas");
        JsonArray horas = dados().getAsJsonArray("horas");
        return datas.get(datas.size() - 1).getAsString() + " " + horas.get(horas.size() - 1).getAsString();
    }

    private String descricao(String poluenteId) throws IOException {
        return dados().getAsJsonObject("poluentes").get(poluenteId).getAsString();
    }

    private JsonArray estacoes() throws IOException {
        JsonArray lista = new JsonArray();
        for (JsonElement e : dados().getAsJsonArray("estacoes")) {
            JsonObject estacao = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", estacao.get("id"));
            item.add("nome", estacao.get("nome"));
            item.add("latitude", estacao.get("latitude"));
            item.add("longitude", estacao.get("longitude"));
            item.add("dZona", estacao.get("dZona"));
            String poluente = indiceAtual(estacao);
            if (poluente == null) {
                item.add("qualidade", JsonNull.INSTANCE);
                item.add("POLUENTE", JsonNull.INSTANCE);
                item.add("DATA", JsonNull.INSTANCE);
                item.add("Proteger_Saude", JsonNull.INSTANCE);
                item.add("Efeito_Saude", JsonNull.INSTANCE);
            } else {
                int indice = atual(serie(estacao, poluente));
                JsonObject faixa = faixa(indice);
                item.addProperty("qualidade", indice);
                item.addProperty("POLUENTE", descricao(poluente));
                item.addProperty("DATA", dataAtual());
                item.add("Proteger_Saude", faixa.get("proteger"));
                item.add("Efeito_Saude", faixa.get("efeito"));
            }
            lista.add(item);
        }
        return lista;
    }

    private JsonObject indices(JsonObject estacao) throws IOException {
        int indiceGeral = atual(serie(estacao, indiceAtual(estacao)));
        JsonObject faixaGeral = faixa(indiceGeral);
        JsonObject res = new JsonObject();
        res.add("origemMedicao", estacao.get("origemMedicao"));
        res.add("observacao", estacao.get("observacao"));
        res.addProperty("data", dataAtual());
        res.add("qualidadeAr", faixaGeral.get("qualidade"));
        res.addProperty("indiceGeral", indiceGeral);
        res.add("nivelIndiceGeral", faixaGeral.get("nivel"));
        res.add("cidade", estacao.get("cidade"));
        JsonArray poluentes = new JsonArray();
        for (Map.Entry<String, JsonElement> e : estacao.getAsJsonObject("indices").entrySet()) {
            int indice = atual(e.getValue().getAsJsonArray());
            JsonObject poluente = new JsonObject();
            poluente.addProperty("poluenteID", Integer.parseInt(e.getKey()));
            poluente.addProperty("descricao", descricao(e.getKey()));
            poluente.addProperty("indiceAtual", indice);
            poluente.add("nivelIndiceAtual", faixa(indice).get("nivel"));
            poluentes.add(poluente);
        }
        res.add("poluentes", poluentes);
        return res;
    }

    private JsonArray grafico(String poluenteId, JsonArray serie) throws IOException {
        int maior = 0;
        for (JsonElement dia : serie) {
            for (JsonElement v : dia.getAsJsonArray()) {
                maior = Math.max(maior, v.getAsInt());
            }
        }
        JsonArray datas = new JsonArray();
        for (int d = 0; d < serie.size(); d++) {
            JsonArray valores = serie.get(d).getAsJsonArray();
            JsonArray horarios = new JsonArray();
            for (int h = 0; h < valores.size(); h++) {
                int indice = valores.get(h).getAsInt();
                JsonObject horario = new JsonObject();
                horario.add("hora", dados().getAsJsonArray("horas").get(h));
                horario.addProperty("indice", indice);
                horario.add("nivelIndice", faixa(indice).get("nivel"));
                horario.addProperty("porcentagem", maior == 0 ? 0 : Math.round(indice * 100f / maior));
                horarios.add(horario);
            }
            JsonObject data = new JsonObject();
            data.add("data", dados().getAsJsonArray("datas").get(d));
            data.add("horarios", horarios);
            datas.add(data);
        }
        JsonObject grafico = new JsonObject();
        grafico.addProperty("nomePoluente", descricao(poluenteId));
        grafico.add("datas", datas);
        JsonArray lista = new JsonArray();
        lista.add(grafico);
        return lista;
    }
}
