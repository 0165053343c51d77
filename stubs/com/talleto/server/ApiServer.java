package com.talleto.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend API, which is not part of this project: a small HTTP server on
 * 127.0.0.1 that serves every endpoint the app calls under /management/. It keeps what the app
 * stores in memory (users, profiles, notices, applications, schedules, works, certifications...)
 * and reads the reference lists and the first artists and notices from data.json beside it.
 * Replies have the shapes the app's beans read: code 1 is OK, anything else is refused with a
 * message. start() points the app's BASE_URL setting (system property talleto.api.url) at it.
 */
public class ApiServer {
    public static final String URL_PROPERTY = "talleto.api.url";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ApiServer instance;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** What the server keeps; reset() loads it again from data.json. */
    Store store;

    interface Route {
        Object handle(Request request);
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/management/", this::serve);
        http.start();
        reset();
        Passport.register(this);
        Reference.register(this);
        Notices.register(this);
        NoticeActions.register(this);
        Artists.register(this);
        Profiles.register(this);
        Media.register(this);
        Certs.register(this);
        Schedules.register(this);
    }

    /** Starts the server once per process and points the app at it. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(URL_PROPERTY, instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/management/";
    }

    /** Forgets everything stored and reads data.json again. */
    public synchronized void reset() {
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        store = new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public Store store() {
        return store;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/management/".length());
        Route route = routes.get(path);
        byte[] reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            Request request = new Request(exchange);
            Object result;
            synchronized (this) {
                result = route.handle(request);
            }
            reply = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** A reply: code, message and, when given, detail. */
    static JsonObject reply(int code, String message, Object detail) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (detail != null) {
            o.add("detail", GSON.toJsonTree(detail));
        }
        return o;
    }

    static JsonObject ok(Object detail) {
        return reply(1, "成功", detail);
    }

    static JsonObject refuse(String message) {
        return reply(0, message, null);
    }

    /** Builds a JSON object from name, value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    /** The field as text; missing when it is absent or null. */
    static String text(JsonObject o, String name, String missing) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : missing;
    }

    /** The field as text; "" when it is absent or null. */
    static String text(JsonObject o, String name) {
        return text(o, name, "");
    }

    /** A number sent as a number or as text, spaces around it ignored; missing when null, empty or not a number. */
    static int number(String value, int missing) {
        try {
            return value == null ? missing : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return missing;
        }
    }

    /** The field as a number (see number(String, int)); 0 when absent, empty or not a number. */
    static int number(JsonObject o, String name) {
        return number(text(o, name), 0);
    }

    /** The list kept under the name; an empty one when there is none. */
    static JsonArray list(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    /** The list kept under the name, added to the record when missing, for adding to. */
    static JsonArray kept(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    /** The first record of the list whose number field key is id, or null. */
    static JsonObject find(Iterable<? extends JsonElement> records, String key, int id) {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One request: its query and form parameters and its JSON body. */
    static class Request {
        final Map<String, String> params = new HashMap<>();
        final JsonElement body;

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text);
                body = null;
            } else {
                body = text.isEmpty() ? null : new JsonParser().parse(text);
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        /** The name/value list of a paged list request as a map; a missing value reads as "". */
        Map<String, String> nameValues() {
            Map<String, String> q = new HashMap<>();
            if (body != null && body.isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject pair = e.getAsJsonObject();
                    q.put(pair.get("name").getAsString(), text(pair, "value"));
                }
            }
            return q;
        }

        /** The body as an object; a body sent as a one-element list gives its element. */
        JsonObject object() {
            if (body != null && body.isJsonArray()) {
                JsonArray array = body.getAsJsonArray();
                return array.size() == 0 ? new JsonObject() : array.get(0).getAsJsonObject();
            }
            return body == null || !body.isJsonObject() ? new JsonObject() : body.getAsJsonObject();
        }
    }
}
