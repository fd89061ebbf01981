package br.gov.sp.cetesb.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the agency's web services (mobile.example, servicos.example, produtos.example and
 * agenda.example), which cannot be reached here. It serves https on port 443 of the address that
 * stubs/server/hosts gives (127.0.0.1), with the self-signed certificate that scripts/build-res.sh
 * makes; the JVM reaches it through that hosts file and the trust store given in the pom. Each
 * service is one handler, routed by path.
 */
public final class StubServer {

    /** Where the running server is kept for the whole JVM (see start). */
    private static final String EM_EXECUCAO = "stub.server.running";

    private static HttpsServer server;

    private StubServer() {
    }

    /**
     * Starts the server once per Robolectric sandbox. Each sandbox loads these classes in its own
     * class loader, so a test class in another sandbox stops the server that is running and starts
     * its own, whose handlers' state its tests then see.
     */
    public static void start() throws Exception {
        synchronized (System.class) {
            Object running = System.getProperties().get(EM_EXECUCAO);
            if (running != null && running == server) {
                return;
            }
            if (running != null) {
                ((HttpsServer) running).stop(0);
            }
            server = criar();
            System.getProperties().put(EM_EXECUCAO, server);
        }
    }

    private static HttpsServer criar() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] senha = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/server.p12"))) {
            keyStore.load(in, senha);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, senha);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        // Listens where the hosts file (stubs/server/hosts) puts the services' names.
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("mobile.example"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/ServiceSeguranca.svc/json/", new SegurancaStub());
        https.createContext("/ServiceAgenda.svc/json/", new AgendaStub());
        https.createContext("/wsprodutosquimicos2/", new ProdutosStub());
        https.createContext("/wsqualidadear/", new QualidadeArStub());
        https.createContext("/wspraias/", new PraiaStub());
        https.start();
        return https;
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** A data file of stubs/server/data, read from the classpath. */
    public static String data(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
