package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers, which can't be had here: one HTTP server on this machine that
 * does their work with state in memory. It serves the app's API under /Service/ (the routes that
 * the *Api classes register, on state seeded from seed.json), and the two event collectors' token
 * and upload URLs, keeping every batch it accepts. Start it with `main(port)`; {@link
 * #pointAppHere()} sets the system properties that the app reads its URLs from.
 */
public class StubServer {
    /** The event collectors, by the path their URLs take here. */
    public static final String LOGS = "logs";
    public static final String DZ = "pixeltrack";

    private final HttpServer http;
    /** The app API's routes, by "METHOD path"; a path ending in "/" takes any tail. */
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Routes that need no token (the rest need the tokenKey that getUser issued). */
    private final Map<String, Boolean> open = new ConcurrentHashMap<>();
    /** The state the app API works on. */
    public final Store store = new Store();
    /** Tokens issued, with the source system each was issued to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Batches accepted, per collector. */
    private final Map<String, List<JsonArray>> batches = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        for (String collector : new String[]{LOGS, DZ}) {
            batches.put(collector, Collections.synchronizedList(new ArrayList<JsonArray>()));
            http.createContext("/" + collector + "/WMService/api/v1/security/getToken/", this::getToken);
            http.createContext("/" + collector + "/sdf-logger2/api/log", exchange -> upload(collector, exchange));
        }
        http.createContext("/Service/", this::api);
        new SecurityApi(this);
        new ClientApi(this);
        new NotificationApi(this);
        new PortfolioApi(this);
        new TransactionApi(this);
        new NetworthApi(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the app's server settings at this server. */
    public void pointAppHere() {
        System.setProperty("ofa.base.url", baseUrl() + "Service/");
        System.setProperty("ofa.log.url", baseUrl() + LOGS + "/sdf-logger2/api/log");
        System.setProperty("ofa.log.token.url", baseUrl() + LOGS + "/WMService/api/v1/security/getToken/SOURCE_SYSTEM_ID");
        System.setProperty("ofa.dz.url", baseUrl() + DZ + "/sdf-logger2/api/log");
        System.setProperty("ofa.dz.token.url", baseUrl() + DZ + "/WMService/api/v1/security/getToken/YOUR_SOURCE_SYSTEM_ID");
    }

    /** The batches a collector has accepted, oldest first. */
    public List<JsonArray> batches(String collector) {
        synchronized (batches.get(collector)) {
            return new ArrayList<>(batches.get(collector));
        }
    }

    /** Forgets every token issued, as when they expire. */
    public void expireTokens() {
        tokens.clear();
    }

    /** An answer of the app API, made from the request. */
    public interface Route {
        JsonElement answer(Request request) throws IOException;
    }

    /** Serves method and path (under /Service/, such as "api/v1/client/profile") with the route. */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** Serves method and path with the route, for callers that send no token. */
    public void openRoute(String method, String path, Route route) {
        route(method, path, route);
        open.put(method + " " + path, true);
    }

    private void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Service/".length());
        String method = exchange.getRequestMethod();
        String key = method + " " + path;
        String tail = "";
        if (!routes.containsKey(key)) {
            int slash = path.lastIndexOf('/');
            key = method + " " + path.substring(0, slash + 1);
            tail = path.substring(slash + 1);
        }
        Route route = routes.get(key);
        if (route == null) {
            send(exchange, 404, error("no such endpoint: " + method + " " + path));
            return;
        }
        // A path listed in the store's "failingPaths" is answered HTTP 500, as a failing server.
        if (store.find("failingPaths", "path", path) != null) {
            send(exchange, 500, error("internal server error"));
            return;
        }
        Request request = new Request(exchange.getRequestHeaders(), body(exchange), tail);
        JsonElement answer;
        try {
            if (!open.containsKey(key) && !store.issued(request.header("tokenKey"))) {
                throw new Request.Refused("invalid or expired token");
            }
            answer = route.answer(request);
        } catch (Request.Refused refused) {
            answer = error(refused.getMessage());
        }
        send(exchange, 200, answer);
    }

    /** GET .../getToken/{sourceSystemId}: a new token for that system, on one line. */
    private void getToken(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String system = path.substring(path.lastIndexOf('/') + 1);
        if (!"GET".equals(exchange.getRequestMethod()) || system.isEmpty()) {
            send(exchange, 400, error("token request must be a GET naming its source system"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, system);
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "200");
        answer.addProperty("responseObject", token);
        send(exchange, 200, answer);
    }

    /**
     * POST a form of data (a JSON array of events), dataTypeName and version, with the headers
     * sourceSystemId and tokenKey. An unknown or expired token is answered 500, which the
     * collectors take as the sign to fetch a new one.
     */
    private void upload(String collector, HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("tokenKey");
        String system = exchange.getRequestHeaders().getFirst("sourceSystemId");
        if (token == null || system == null || !system.equals(tokens.get(token))) {
            send(exchange, 500, error("invalid or expired token"));
            return;
        }
        Map<String, String> form = form(body(exchange));
        JsonArray events;
        try {
            events = new JsonParser().parse(form.get("data")).getAsJsonArray();
        } catch (RuntimeException e) {
            events = null;
        }
        if (events == null || events.size() == 0 || form.get("dataTypeName") == null || form.get("version") == null) {
            send(exchange, 400, error("data must be a non-empty JSON array, with dataTypeName and version"));
            return;
        }
        batches.get(collector).add(events);
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "200");
        answer.addProperty("received", events.size());
        send(exchange, 200, answer);
    }

    static String body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** The answer the app reads as a refusal: status "fail" with the reason. */
    public static JsonObject error(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "fail");
        answer.addProperty("responseCode", "fail");
        answer.addProperty("reasonCode", reason);
        return answer;
    }

    static void send(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
