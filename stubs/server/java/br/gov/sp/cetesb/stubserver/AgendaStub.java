/*
 * Each request is split on slashes after the service prefix. It is routed by its first segment,
 * the segment count, the Host header's leading name and the HTTP method, and a request that
 * matches none gets a 404 error body. Routing runs inside one lock on the handler, so the
 * appointment map and the id counter are read and changed by one request at a time. Free times
 * come from horariosLivres, which serves both the day and time lists and the booking check, so a
 * slot offered as free is the one addAgendamento accepts.
 */
package br.gov.sp.cetesb.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the agency's appointment scheduling service (ServiceAgenda.svc/json on
 * mobile.example, servicos.example and agenda.example). From agenda.json (municipalities,
 * agencies with their services, week days and opening times) it computes the free days and times
 * from today on, less the slots already booked; it keeps the appointments booked per citizen
 * (starting from the earlier ones in the data file), answers 409 for a slot already taken or an
 * appointment already past, and frees the slot on cancel.
 */
public class AgendaStub implements HttpHandler {

    private static final String MSG_HORARIO_OCUPADO = "O horário escolhido não está mais disponível. Por favor, escolha outro horário.";
    private static final String MSG_NAO_CANCELA = "Este agendamento não pode mais ser cancelado.";
    private static final String MSG_NAO_ENCONTRADO = "Agendamento não encontrado.";

    private final JsonObject dados;
    private final Map<Long, Agenda> agendas = new LinkedHashMap<>();
    private long proximoId = 1;

    public AgendaStub() {
        try {
            dados = JsonParser.parseString(StubServer.data("agenda.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : dados.getAsJsonArray("agendamentos")) {
            JsonObject o = e.getAsJsonObject();
            Agenda a = new Agenda();
            a.usuario = o.get("usuario").getAsLong();
            a.agencia = agencia(o.get("agencia").getAsLong());
            a.servico = o.get("servico").getAsLong();
            a.data = o.get("data").getAsString();
            a.hora = o.get("hora").getAsString();
            a.solicitante = o.get("solicitante").getAsString();
            a.ddd = o.get("ddd").getAsString();
            a.celular = o.get("celular").getAsString();
            a.prioritario = o.get("prioritario").getAsInt() == 1;
            a.sequencia = sequencia(a.agencia, a.hora);
            a.id = proximoId++;
            agendas.put(a.id, a);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath()
                .substring("/ServiceAgenda.svc/json/".length()).split("/");
        String host = exchange.getRequestHeaders().getFirst("Host");
        String metodo = exchange.getRequestMethod();
        synchronized (this) {
            if (p[0].equals("ListarMunicipios") && p.length == 1 && hostIs(host, "mobile") && metodo.equals("GET")) {
                JsonArray lista = new JsonArray();
                for (JsonElement m : dados.getAsJsonArray("municipios")) {
                    lista.add(parametro(m.getAsJsonObject().get("id").getAsLong(), m.getAsJsonObject().get("nome").getAsString()));
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("ListarRegionais") && p.length == 3 && p[1].equals("municipio") && hostIs(host, "servicos") && metodo.equals("GET")) {
                JsonArray lista = new JsonArray();
                for (JsonElement e : dados.getAsJsonArray("agencias")) {
                    JsonObject ag = e.getAsJsonObject();
                    if (ag.get("municipio").getAsLong() == Long.parseLong(p[2])) {
                        lista.add(parametro(ag.get("id").getAsLong(), ag.get("nome").getAsString()));
                    }
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("ListarServicos") && p.length == 3 && p[1].equals("regional") && hostIs(host, "agenda") && metodo.equals("GET")) {
                JsonObject ag = agencia(Long.parseLong(p[2]));
                JsonArray lista = new JsonArray();
                if (ag != null) {
                    for (JsonElement s : ag.getAsJsonArray("servicos")) {
                        lista.add(parametro(s.getAsLong(), nomeServico(s.getAsLong())));
                    }
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("ListarDias") && p.length == 5 && hostIs(host, "agenda") && metodo.equals("GET")) {
                JsonObject ag = agencia(Long.parseLong(p[2]));
                JsonArray lista = new JsonArray();
                if (ag != null && atende(ag, Long.parseLong(p[4]))) {
                    Calendar dia = hoje();
                    SimpleDateFormat barras = new SimpleDateFormat("dd/MM/yyyy");
                    for (int i = 0; i <= dados.get("diasAFrente").getAsInt(); i++) {
                        if (!horariosLivres(ag, formato().format(dia.getTime())).isEmpty()) {
                            lista.add(parametro((long) lista.size() + 1, barras.format(dia.getTime())));
                        }
                        dia.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("ListarHoras") && p.length == 7 && hostIs(host, "agenda") && metodo.equals("GET")) {
                JsonObject ag = agencia(Long.parseLong(p[2]));
                JsonArray lista = new JsonArray();
                if (ag != null && atende(ag, Long.parseLong(p[4]))) {
                    for (String hora : horariosLivres(ag, p[6])) {
                        JsonObject h = new JsonObject();
                        h.addProperty("Descricao", hora);
                        h.addProperty("Sequencia", sequencia(ag, hora));
                        lista.add(h);
                    }
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("addAgendamento") && p.length == 1 && hostIs(host, "servicos") && metodo.equals("POST")) {
                agendar(exchange, JsonParser.parseString(StubServer.readBody(exchange)).getAsJsonObject());
            } else if (p[0].equals("ListarAgendamento") && p.length == 3 && p[1].equals("usuario") && hostIs(host, "servicos") && metodo.equals("GET")) {
                JsonArray lista = new JsonArray();
                for (Agenda a : agendas.values()) {
                    if (a.usuario == Long.parseLong(p[2])) {
                        lista.add(detalhe(a));
                    }
                }
                StubServer.send(exchange, 200, lista.toString());
            } else if (p[0].equals("CancelarAgendamento") && p.length == 3 && p[1].equals("agenda") && hostIs(host, "servicos") && metodo.equals("PUT")) {
                Agenda a = agendas.get(Long.parseLong(p[2]));
                if (a == null) {
                    StubServer.send(exchange, 404, erro(404, MSG_NAO_ENCONTRADO));
                } else if (!aFrente(a.data, a.hora)) {
                    StubServer.send(exchange, 409, erro(409, MSG_NAO_CANCELA));
                } else {
                    agendas.remove(a.id);
                    JsonObject ok = new JsonObject();
                    ok.addProperty("Status", 200);
                    StubServer.send(exchange, 200, ok.toString());
                }
            } else {
                StubServer.send(exchange, 404, erro(404, "Método não encontrado."));
            }
        }
    }

    /** Books the slot the app posts, or answers 409 when it is no longer free. */
    private void agendar(HttpExchange exchange, JsonObject in) throws IOException {
        JsonObject ag = agencia(longDe(in, "RegionalID"));
        long servico = longDe(in, "ServicoID");
        String data = in.get("Data").getAsString();
        String hora = in.get("Hora").getAsString();
        if (ag == null || !atende(ag, servico) || !horariosLivres(ag, data).contains(hora)) {
            StubServer.send(exchange, 409, erro(409, MSG_HORARIO_OCUPADO));
            return;
        }
        Agenda a = new Agenda();
        a.id = proximoId++;
        a.usuario = longDe(in, "UsuarioID");
        a.agencia = ag;
        a.servico = servico;
        a.data = data;
        a.hora = hora;
        a.solicitante = texto(in, "Solicitante");
        a.ddd = texto(in, "DDD");
        a.celular = texto(in, "Celular");
        a.prioritario = in.has("Prioritario") && in.get("Prioritario").getAsInt() == 1;
        a.sequencia = sequencia(ag, hora);
        agendas.put(a.id, a);
        JsonObject res = new JsonObject();
        res.addProperty("Status", 200);
        res.addProperty("AgendaID", a.id);
        res.addProperty("Sequencia", a.sequencia);
        StubServer.send(exchange, 200, res.toString());
    }

    /** The agency's opening times on a day (dd-MM-yyyy) that are ahead and not yet booked. */
    private List<String> horariosLivres(JsonObject ag, String data) {
        List<String> livres = new ArrayList<>();
        Date dia;
        try {
            dia = formato().parse(data);
        } catch (ParseException e) {
            return livres;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(dia);
        boolean abre = false;
        for (JsonElement d : ag.getAsJsonArray("diasSemana")) {
            abre |= d.getAsInt() == c.get(Calendar.DAY_OF_WEEK);
        }
        if (!abre) {
            return livres;
        }
        for (JsonElement h : ag.getAsJsonArray("horarios")) {
            String hora = h.getAsString();
            boolean ocupado = false;
            for (Agenda a : agendas.values()) {
                ocupado |= a.agencia == ag && a.data.equals(data) && a.hora.equals(hora);
            }
            if (!ocupado && aFrente(data, hora)) {
                livres.add(hora);
            }
        }
        return livres;
    }

    private JsonObject detalhe(Agenda a) {
        JsonObject o = new JsonObject();
        o.addProperty("AgendaID", a.id);
        o.addProperty("Data", a.data.replace('-', '/') + " " + a.hora);
        o.addProperty("RegionalID", a.agencia.get("id").getAsLong());
        o.addProperty("RegionalDesc", a.agencia.get("nome").getAsString());
        o.addProperty("ServicoID", a.servico);
        o.addProperty("ServicoDesc", nomeServico(a.servico));
        o.addProperty("Solicitante", a.solicitante);
        o.addProperty("DDD", a.ddd);
        o.addProperty("Celular", a.celular);
        o.addProperty("Prioritario", a.prioritario);
        o.addProperty("Sequencia", a.sequencia);
        o.addProperty("UsuarioID", a.usuario);
        o.addProperty("Cancelar", aFrente(a.data, a.hora));
        return o;
    }

    private static JsonObject parametro(long id, String descricao) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Descricao", descricao);
        return o;
    }

    private static String erro(int status, String mensagem) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("ErrorMessage", mensagem);
        return new Gson().toJson(o);
    }

    /** The ticket: the agency's id and the slot's place in its day. */
    private static String sequencia(JsonObject ag, String hora) {
        int i = 1;
        for (JsonElement h : ag.getAsJsonArray("horarios")) {
            if (h.getAsString().equals(hora)) {
                break;
            }
            i++;
        }
        return String.format("%d-%03d", ag.get("id").getAsLong(), i);
    }

    private JsonObject agencia(long id) {
        for (JsonElement e : dados.getAsJsonArray("agencias")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean atende(JsonObject ag, long servico) {
        for (JsonElement s : ag.getAsJsonArray("servicos")) {
            if (s.getAsLong() == servico) {
                return true;
            }
        }
        return false;
    }

    private String nomeServico(long id) {
        for (JsonElement e : dados.getAsJsonArray("servicos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().get("nome").getAsString();
            }
        }
        return "";
    }

    private static boolean aFrente(String data, String hora) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(data + " " + hora).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    private static Calendar hoje() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static SimpleDateFormat formato() {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        f.setLenient(false);
        return f;
    }

    private static boolean hostIs(String host, String nome) {
        return host != null && host.startsWith(nome + ".example");
    }

    private static long longDe(JsonObject o, String nome) {
        return o.has(nome) && !o.get(nome).isJsonNull() ? o.get(nome).getAsLong() : 0L;
    }

    private static String texto(JsonObject o, String nome) {
        return o.has(nome) && !o.get(nome).isJsonNull() ? o.get(nome).getAsString() : "";
    }

    /** One booked appointment. */
    private static class Agenda {
        long id;
        long usuario;
        JsonObject agencia;
        long servico;
        String data;
        String hora;
        String solicitante;
        String ddd;
        String celular;
        boolean prioritario;
        String sequencia;
    }
}
