package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: an in-process HTTP server on this machine's loopback, serving
 * the endpoints of api.ApiEndpoints from the data files beside it and from what the running app
 * sends (accounts, balances, shelves and the like live in {@link Store} while it runs).
 * Every answer is the envelope {"code":200,"msg":"success","data":...}; a refused request answers
 * with its own code and message.
 */
public final class BackendServer {

    /** One endpoint: computes the data of the answer from the request, or throws {@link Refusal}. */
    public interface Handler {
        Object handle(Request request) throws Refusal;
    }

    /** A request refused by the rules of an endpoint. */
    public static final class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The parts of a request that the endpoints read. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final JsonObject json;
        public final byte[] body;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers,
                JsonObject json, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.json = json;
            this.body = body;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement element = json.get(name);
                value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
            }
            return value;
        }

        public String param(String name, String fallback) {
            String value = param(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String require(String name) throws Refusal {
            String value = param(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(400, name + " is required");
            }
            return value;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Store store = new Store();
    private HttpServer server;

    public BackendServer() {
        Endpoints.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** Serves path; a path ending in "*" serves every path that starts with what comes before it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    private Handler handler(String path) {
        if (routes.containsKey(path)) {
            return routes.get(path);
        }
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                return route.getValue();
            }
        }
        return null;
    }

    /** Starts on a free loopback port and returns the base URL, ending in a slash. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JsonObject json = null;
        if (type.contains("json") && body.length > 0) {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            json = element.isJsonObject() ? element.getAsJsonObject() : null;
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        Handler handler = handler(path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("msg", "no endpoint " + path);
        } else {
            try {
                Object data = handler.handle(new Request(exchange.getRequestMethod(), path, params, headers, json, body));
                if (data instanceof RawPage) {
                    ((RawPage) data).headers.forEach(exchange.getResponseHeaders()::set);
                    send(exchange, 200, ((RawPage) data).contentType, ((RawPage) data).text);
                    return;
                }
                envelope.put("code", 200);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (Refusal refusal) {
                envelope.put("code", refusal.code);
                envelope.put("msg", refusal.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                envelope.put("code", 500);
                envelope.put("msg", String.valueOf(e));
            }
        }
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    /** An answer that is a page of its own rather than the JSON envelope. */
    public static final class RawPage {
        final String contentType;
        final String text;
        /** Headers of the answer beyond its type (e.g. a stored object's ETag). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public RawPage(String contentType, String text) {
            this.contentType = contentType;
            this.text = text;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
