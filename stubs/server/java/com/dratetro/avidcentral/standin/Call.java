// Stand-in for the newsroom server, written for this project: one request and its answer.
package com.dratetro.avidcentral.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Wraps one HttpExchange: what was asked (method, path, path variables, query, cookies, body) and
 * the helpers that answer it (JSON, HAL, text, error). Exactly one answer is sent per call.
 */
final class Call {

    static final String JSON = "application/json; charset=UTF-8";
    static final String HAL_JSON = "application/hal+json; charset=UTF-8";
    static final String TEXT = "text/plain; charset=UTF-8";

    /** Request bodies larger than this are refused, so a client cannot make the server buffer without end. */
    private static final int MAX_BODY_BYTES = 4 * 1024 * 1024;
    /** What a Host header may hold (host, IPv4, [IPv6], port); anything else is not copied into links. */
    private static final Pattern SAFE_HOST = Pattern.compile("[A-Za-z0-9.\\-\\[\\]:]{1,255}");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final HttpExchange exchange;
    final String method;
    /** The path, percent-decoded segment by segment. */
    final List<String> segments;
    private final int serverPort;
    private Map<String, String> pathVariables = Collections.emptyMap();
    private Map<String, String> query;
    private boolean answered;
    private int status;

    /** The signed-in session, or null on an open route. Set by the router after authentication. */
    Sessions.Session session;

    Call(HttpExchange exchange, List<String> segments, int serverPort) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        this.segments = segments;
        this.serverPort = serverPort;
    }

    void setPathVariables(Map<String, String> pathVariables) {
        this.pathVariables = pathVariables;
    }

    /** A {name} of the matched route pattern. */
    String path(String name) {
        return pathVariables.get(name);
    }

    /** A query parameter (first value), or null. */
    String query(String name) {
        if (query == null) {
            query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = decodeQuery(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decodeQuery(pair.substring(eq + 1));
                    if (!query.containsKey(key)) {
                        query.put(key, value);
                    }
                }
            }
        }
        return query.get(name);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The value of a cookie sent in the Cookie header(s), or null. */
    String cookie(String name) {
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders == null) {
            return null;
        }
        for (String line : cookieHeaders) {
            for (String part : line.split(";")) {
                String item = part.trim();
                int eq = item.indexOf('=');
                if (eq > 0 && item.substring(0, eq).trim().equals(name)) {
                    String value = item.substring(eq + 1).trim();
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    return value;
                }
            }
        }
        return null;
    }

    /** The request body as UTF-8 text (empty when there is none). */
    String bodyText() throws IOException, ApiError {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                if (out.size() > MAX_BODY_BYTES) {
                    throw new ApiError(413, ApiError.BAD_REQUEST, "Request body too large");
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * "host:port" the client addressed (its Host header), used to make absolute links the app can
     * follow; 127.0.0.1 and the server's port when the header is missing or odd.
     */
    String authority() {
        String host = header("Host");
        if (host != null && SAFE_HOST.matcher(host).matches()) {
            return host;
        }
        return "127.0.0.1:" + serverPort;
    }

    /** "https://<authority>" followed by the given absolute path. */
    String absolute(String path) {
        return "https://" + authority() + path;
    }

    void addHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    void json(int status, Object body) throws IOException {
        send(status, JSON, GSON.toJson(body));
    }

    void hal(int status, Object body) throws IOException {
        send(status, HAL_JSON, GSON.toJson(body));
    }

    void text(int status, String body) throws IOException {
        send(status, TEXT, body);
    }

    void bytes(int status, String contentType, byte[] body) throws IOException {
        send(status, contentType, body);
    }

    void error(ApiError error) throws IOException {
        for (Map.Entry<String, String> header : error.headers.entrySet()) {
            addHeader(header.getKey(), header.getValue());
        }
        send(error.status, JSON, GSON_WITH_NULLS.toJson(error.body()));
    }

    boolean isAnswered() {
        return answered;
    }

    int status() {
        return status;
    }

    private void send(int status, String contentType, String body) throws IOException {
        send(status, contentType, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends status, Content-Type and body; an empty body is sent with no content at all. */
    private void send(int status, String contentType, byte[] bytes) throws IOException {
        if (answered) {
            throw new IllegalStateException("Already answered: " + method + " " + exchange.getRequestURI());
        }
        answered = true;
        this.status = status;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // -1 means "no body"; 0 would mean chunked.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String decodeSegment(String raw) {
        try {
            // URLDecoder turns '+' into a space; in a path '+' is itself.
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return raw;
        }
    }

    static String decodeQuery(String raw) {
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return raw;
        }
    }

    /** Percent-encodes one path segment (spaces as %20, '/' encoded). */
    static String encodeSegment(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
