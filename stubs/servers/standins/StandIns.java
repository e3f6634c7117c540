// Stand-in servers for the tests and the start command, not part of the app: one HTTP server on
// 127.0.0.1:80 and one HTTPS server on 127.0.0.1:443 (key made at build time, build/resources.sh),
// which hand each request to the stand-in that registered its host, path and "t". The hosts file
// of the tests points every host that the code names at 127.0.0.1, so the app's URLs stay as they are.
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIns {
    /** Each stand-in of this list registers its routes in a static register(). */
    private static final String[] SERVERS = {"LicenceServer", "PosterServer", "CommunityServer", "BackupServer",
            "ProfileServer", "ImportServer", "PortalServer", "PolicyServicesServer", "EventServer", "DealerServer"};

    public interface Handler {
        Answer handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> params = new HashMap<>(), headers = new HashMap<>();
        public final byte[] bytes;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getPath();
            bytes = ex.getRequestBody().readAllBytes();
            body = new String(bytes, StandardCharsets.UTF_8);
            // A header sent more than once keeps only its first value here, though HTTP lets a
            // request carry several values for one header.
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parse(ex.getRequestURI().getRawQuery(), false);
            if (String.valueOf(headers.get("content-type")).startsWith("application/x-www-form-urlencoded"))
                parse(body, true);
        }

        /** In a form body "+" is a space; in the app's query strings it stands for itself. */
        private void parse(String query, boolean form) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key, form), decode(value, form));
            }
        }

        private static String decode(String s, boolean form) {
            try {
                return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        /** A query or form parameter, "" when absent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }
    }

    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        public Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Answer text(String text) {
            return new Answer(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Answer bytes(String type, byte[] body) {
            return new Answer(200, type, body);
        }
    }

    private static final class Route {
        final String host, prefix, t;
        final Handler handler;

        Route(String host, String prefix, String t, Handler handler) {
            this.host = host;
            this.prefix = prefix;
            this.t = t;
            this.handler = handler;
        }
    }

    private static final List<Route> routes = new ArrayList<>();
    private static boolean started;

    /** Requests to host whose path starts with prefix and, unless t is null, whose parameter t is t. */
    public static synchronized void route(String host, String prefix, String t, Handler handler) {
        routes.add(new Route(host, prefix, t, handler));
    }

    private static synchronized Route find(Request r) {
        Route best = null;
        for (Route route : routes)
            if (route.host.equals(r.host) && r.path.startsWith(route.prefix) && (route.t == null || route.t.equals(r.param("t")))
                    && (best == null || route.prefix.length() > best.prefix.length()
                    || route.prefix.length() == best.prefix.length() && route.t != null))
                best = route;
        return best;
    }

    /** Starts the servers once per JVM. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            for (String name : SERVERS)
                Class.forName("standins." + name).getMethod("register").invoke(null);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            char[] password = System.getProperty("shinetab.standins.password", "standins").toCharArray();
            try (FileInputStream in = new FileInputStream(System.getProperty("shinetab.standins.keystore"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StandIns::serve);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stand-in");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            Request request = new Request(ex);
            Route route = find(request);
            if (route == null) { // no stand-in: as if no server were there, the connection closes unanswered
                System.err.println("stand-in: none for " + request.host + ex.getRequestURI());
                ex.close();
                return;
            }
            answer = route.handler.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (answer.status != 200) System.err.println("stand-in: " + ex.getRequestURI() + " -> " + answer.status);
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer.body);
        }
    }
}
