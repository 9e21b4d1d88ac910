// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the request/response plumbing shared by all routes.
package ir.quadebex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Request/response helpers and the error type the routes throw. */
final class Http {

    static final Gson GSON = new Gson();

    private Http() {
    }

    /**
     * A handler for one route; path parameters are read through {@link Exchange#param}. It runs
     * while the server holds the store's lock and returns the reply, which is sent after the lock
     * is released.
     */
    interface Handler {
        Reply handle(Exchange ex) throws IOException;
    }

    /** What to send back. */
    interface Reply {
        void send(Exchange ex) throws IOException;

        static Reply json(JsonElement json) {
            return ex -> ex.send(200, json);
        }

        static Reply noContent() {
            return Exchange::noContent;
        }

        /** File bytes, honouring a Range header. */
        static Reply media(byte[] data, String contentType) {
            return ex -> Media.serve(ex, data, contentType);
        }
    }

    /**
     * An HTTP error answered with a JSON body in the shape the app's ServerError reads
     * (message / error + error_description / errors.DomainValidations, plus status and title).
     */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        ApiException(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        static ApiException of(int status, String title, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", status);
            body.addProperty("title", title);
            body.addProperty("message", message);
            return new ApiException(status, body);
        }

        static ApiException badRequest(String message) {
            return of(400, "Bad Request", message);
        }

        static ApiException unauthorized(String message) {
            return of(401, "Unauthorized", message);
        }

        static ApiException forbidden(String message) {
            return of(403, "Forbidden", message);
        }

        static ApiException notFound(String message) {
            return of(404, "Not Found", message);
        }

        /** Validation failures, listed under errors.DomainValidations. */
        static ApiException validation(List<String> problems) {
            JsonObject body = new JsonObject();
            body.addProperty("status", 400);
            body.addProperty("title", "One or more validation errors occurred.");
            JsonObject errors = new JsonObject();
            JsonArray list = new JsonArray();
            problems.forEach(list::add);
            errors.add("DomainValidations", list);
            body.add("errors", errors);
            return new ApiException(400, body);
        }

        /** OAuth token-endpoint errors (RFC 6749 §5.2): always 400 with error/error_description. */
        static ApiException oauth(String error, String description) {
            JsonObject body = new JsonObject();
            body.addProperty("error", error);
            body.addProperty("error_description", description);
            return new ApiException(400, body);
        }
    }

    /** One request: parsed path, query, body and the ways to answer it. */
    static final class Exchange {
        final HttpExchange raw;
        final List<String> segments;
        private Map<String, String> params = Collections.emptyMap();
        private Map<String, String> query;
        private byte[] body;
        /** Set when the answer is to stop halfway through its body (BackendServer.hold). */
        BackendServer.Hold hold;

        Exchange(HttpExchange raw) {
            this.raw = raw;
            this.segments = splitPath(raw.getRequestURI().getRawPath());
        }

        static List<String> splitPath(String rawPath) {
            List<String> out = new ArrayList<>();
            for (String s : rawPath.split("/")) {
                if (!s.isEmpty()) {
                    out.add(decode(s, false));
                }
            }
            return out;
        }

        String method() {
            return raw.getRequestMethod().toUpperCase();
        }

        void setParams(Map<String, String> params) {
            this.params = params;
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            return raw.getRequestHeaders().getFirst(name);
        }

        /** Absolute base URL ("http://host:port/") taken from the Host header of this request. */
        String baseUrl() {
            String host = header("Host");
            if (host == null || host.isEmpty()) {
                host = "127.0.0.1:" + raw.getLocalAddress().getPort();
            }
            return "http://" + host + "/";
        }

        Map<String, String> query() {
            if (query == null) {
                // In a URL query '+' is a literal plus (OkHttp encodes a space as %20).
                query = parsePairs(raw.getRequestURI().getRawQuery(), false);
            }
            return query;
        }

        String query(String name) {
            return query().get(name);
        }

        /** A paging/size query value; absent, empty or "null" gives the default. */
        int queryInt(String name, int defaultValue) {
            String v = query(name);
            if (v == null || v.isBlank() || v.equals("null")) {
                return defaultValue;
            }
            try {
                return Math.max(0, Integer.parseInt(v.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("Query parameter " + name + " must be a number.");
            }
        }

        byte[] body() throws IOException {
            if (body == null) {
                body = raw.getRequestBody().readAllBytes();
            }
            return body;
        }

        /** The JSON object body; an empty body reads as {}. */
        JsonObject json() throws IOException {
            String text = new String(body(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                if (!e.isJsonObject()) {
                    throw ApiException.badRequest("The request body must be a JSON object.");
                }
                return e.getAsJsonObject();
            } catch (JsonParseException e) {
                throw ApiException.badRequest("The request body is not valid JSON.");
            }
        }

        /** An application/x-www-form-urlencoded body. */
        Map<String, String> form() throws IOException {
            return parsePairs(new String(body(), StandardCharsets.UTF_8), true);
        }

        void send(int status, JsonElement json) throws IOException {
            byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            raw.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            sendBytes(status, bytes);
        }

        /** 204 with no body: what the app's Completable calls expect. */
        void noContent() throws IOException {
            raw.sendResponseHeaders(204, -1);
            raw.close();
        }

        void sendBytes(int status, byte[] bytes) throws IOException {
            raw.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = raw.getResponseBody()) {
                    if (hold == null) {
                        out.write(bytes);
                    } else {
                        out.write(bytes, 0, bytes.length / 2);
                        out.flush();
                        hold.halfway();
                        out.write(bytes, bytes.length / 2, bytes.length - bytes.length / 2);
                    }
                }
            }
            raw.close();
        }
    }

    /** Trimmed string member of a JSON object, or null when absent, null or blank. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    static String required(String value, String name) {
        if (value == null || value.isBlank()) {
            throw ApiException.validation(List.of("The " + name + " field is required."));
        }
        return value.trim();
    }

    static Map<String, String> parsePairs(String raw, boolean plusIsSpace) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq), plusIsSpace);
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1), plusIsSpace);
            out.putIfAbsent(key, value);
        }
        return out;
    }

    static String decode(String s, boolean plusIsSpace) {
        String prepared = plusIsSpace ? s : s.replace("+", "%2B");
        try {
            return URLDecoder.decode(prepared, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
