/*
 * Stand-in for the app's backend server, which can't be had. It is not the real server: a small
 * HTTP server on 127.0.0.1 that answers the calls the app makes (HttpConnectionManager ->
 * newpos.connection.Con*, the Retrofit services, the sync controllers) with the JSON shapes the
 * app's models parse, built from the data it keeps in memory (seeded from seed.json beside this
 * file, then grown by what the app sends).
 *
 * Start by hand:  java -cp <classes>:<gson.jar> server.QuarerioServer [port] [seed.json]
 * In tests:       QuarerioServer.start(port); ... QuarerioServer.stop();
 * The app reaches it with the base URL http://127.0.0.1:<port> (HelperSetting's "base_url").
 */
package server;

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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuarerioServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static HttpServer httpServer;
    private static ServerData data;
    private static final List<Route> ROUTES = new ArrayList<>();

    /** One line of the router table: method + path pattern ({name} = one path segment). */
    static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{([a-z_]+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    interface Handler {
        Reply handle(Request request);
    }

    /** What a handler sees: method, path parameters, query, headers, body, and the caller. */
    static final class Request {
        String method;
        String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        String contentType = "";
        String rawBody = "";
        JsonObject body = new JsonObject();
        JsonElement bodyElement;
        /** The user row of a valid access token; null on open routes without one. */
        JsonObject user;
        String token;

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return fallback;
            }
        }

        String bodyString(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        boolean isForm() {
            return contentType.contains("form-urlencoded");
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** Status + JSON body (null body = no content). */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public static synchronized void start(int port) throws IOException {
        start(port, null);
    }

    /** Starts on 127.0.0.1:port with the given seed file (null: the default seed.json). */
    public static synchronized void start(int port, String seedPath) throws IOException {
        if (httpServer != null) {
            return;
        }
        data = ServerData.load(seedPath);
        if (ROUTES.isEmpty()) {
            Endpoints.register(ROUTES);
            V1Endpoints.register(ROUTES);
        }
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", QuarerioServer::serve);
        httpServer.setExecutor(Executors.newFixedThreadPool(4));
        httpServer.start();
    }

    public static synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            ((java.util.concurrent.ExecutorService) httpServer.getExecutor()).shutdownNow();
            httpServer = null;
        }
    }

    /** The bound port (useful after start(0)). */
    public static synchronized int port() {
        return httpServer == null ? -1 : httpServer.getAddress().getPort();
    }

    /** The base URL the app must use ("base_url" setting), without a trailing slash. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The data the server keeps, for tests that read what the app uploaded. */
    public static ServerData data() {
        return data;
    }

    /** The last one-time password sent to a phone (the stand-in's "SMS"), or null. */
    public static String otpFor(String phone) {
        return data == null ? null : data.otpFor(phone);
    }

    static ServerData store() {
        return data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : null);
        System.out.println("Quarerio server stand-in on " + baseUrl() + " (seed: " + data.seedSource + ")");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Request request = new Request();
        try {
            request.method = exchange.getRequestMethod().toUpperCase();
            request.path = exchange.getRequestURI().getRawPath();
            if (request.path.length() > 1 && request.path.endsWith("/")) {
                request.path = request.path.substring(0, request.path.length() - 1);
            }
            parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            String ct = request.header("Content-Type");
            request.contentType = ct == null ? "" : ct.toLowerCase();
            request.rawBody = readAll(exchange.getRequestBody());
            parseBody(request);
            reply = dispatch(request);
        } catch (ApiError e) {
            reply = e.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "server_error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        if (reply.body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, reply.status == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Reply dispatch(Request request) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Matcher m = route.pattern.matcher(request.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            authenticate(request, route.open);
            synchronized (data) {
                return route.handler.handle(request);
            }
        }
        return pathKnown ? error(405, "method_not_allowed", "Method not allowed.")
                : error(404, "not_found", "Not found: " + request.method + " " + request.path);
    }

    /** Every route but the open ones needs a live access token ("Bearer <token>" or the token). */
    private static void authenticate(Request request, boolean open) {
        String header = request.header("Authorization");
        if (header != null) {
            String token = header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
            synchronized (data) {
                request.user = data.userForToken(token);
            }
            if (request.user != null) {
                request.token = token;
            }
        }
        if (request.user == null && !open) {
            throw new ApiError(error(401, "Unauthenticated.", "Unauthenticated."));
        }
    }

    private static void parseBody(Request request) {
        String raw = request.rawBody;
        if (raw == null || raw.isEmpty()) {
            return;
        }
        if (request.contentType.contains("form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseQuery(raw, form);
            for (Map.Entry<String, String> e : form.entrySet()) {
                request.body.addProperty(e.getKey(), e.getValue());
            }
        } else if (request.contentType.contains("multipart/")) {
            parseMultipart(request);
        } else {
            try {
                request.bodyElement = JsonParser.parseString(raw);
                if (request.bodyElement.isJsonObject()) {
                    request.body = request.bodyElement.getAsJsonObject();
                }
            } catch (Exception e) {
                throw new ApiError(error(400, "invalid_request", "The body is not valid JSON."));
            }
        }
    }

    /** Keeps each part's name, and for files the file name and size. */
    private static void parseMultipart(Request request) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(request.contentType);
        if (!b.find()) {
            return;
        }
        String boundary = "--" + b.group(1);
        for (String part : request.rawBody.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                JsonObject f = new JsonObject();
                f.addProperty("filename", file.group(1));
                f.addProperty("size", content.getBytes(StandardCharsets.ISO_8859_1).length);
                request.body.add(name.group(1), f);
            } else {
                request.body.addProperty(name.group(1), content);
            }
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(key, value);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // ISO-8859-1 for multipart keeps bytes; JSON and forms are UTF-8.
        return out.toString(StandardCharsets.UTF_8.name());
    }

    // ---- replies ----

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    static Reply created(JsonElement body) {
        return new Reply(201, body);
    }

    static Reply noContent() {
        return new Reply(204, null);
    }

    /** {"data": payload} */
    static JsonObject envelope(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("data", payload);
        return o;
    }

    /**
     * The app reads errors in three ways: ErrorMessage/BaseError ({"error": "<code>"}, which on a 401
     * decides between logout and the screen's own handling), and BaseModelResponse's top-level
     * "message". So an error carries "error" (the code) and "message" (the text).
     */
    static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    /** A 422 whose text the app shows (BaseModelResponse.error.message, then message). */
    static Reply invalid(String message) {
        JsonObject o = new JsonObject();
        JsonObject err = new JsonObject();
        err.addProperty("error", "validation_error");
        err.addProperty("message", message);
        o.add("error", err);
        o.addProperty("message", message);
        return new Reply(422, o);
    }

    /** Thrown by handlers to stop with a reply. */
    static final class ApiError extends RuntimeException {
        final Reply reply;

        ApiError(Reply reply) {
            super(reply.body == null ? "" : reply.body.toString());
            this.reply = reply;
        }
    }
}
