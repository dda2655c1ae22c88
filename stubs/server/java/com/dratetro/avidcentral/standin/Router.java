// Stand-in for the newsroom server, written for this project: routing of requests by method and path.
package com.dratetro.avidcentral.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sends each request to the route whose method and path pattern match. A pattern is a path of
 * literal segments, {name} segments (one segment, percent-decoded) and, last, an optional
 * {name...} segment that takes the rest of the path (at least one segment, joined with '/').
 * Every route needs a signed-in session unless it is added as open. Errors thrown by a route, and
 * unknown paths, are answered with the JSON error body.
 */
final class Router implements HttpHandler {

    /** What a route does with a request. */
    interface Handler {
        void handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean open;
        final Handler handler;

        Route(String method, String pattern, boolean open, Handler handler) {
            this.method = method;
            List<String> parts = new ArrayList<>();
            for (String part : pattern.split("/")) {
                if (!part.isEmpty()) {
                    parts.add(part);
                }
            }
            this.pattern = parts.toArray(new String[0]);
            this.open = open;
            this.handler = handler;
        }

        /** The path variables when the path matches, else null. */
        Map<String, String> match(List<String> segments) {
            Map<String, String> variables = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String part = pattern[i];
                boolean variable = part.startsWith("{") && part.endsWith("}");
                if (variable && part.endsWith("...}")) {
                    if (i != pattern.length - 1 || segments.size() <= i) {
                        return null;
                    }
                    variables.put(part.substring(1, part.length() - 4), join(segments.subList(i, segments.size())));
                    return variables;
                }
                if (i >= segments.size()) {
                    return null;
                }
                if (variable) {
                    variables.put(part.substring(1, part.length() - 1), segments.get(i));
                } else if (!part.equals(segments.get(i))) {
                    return null;
                }
            }
            return pattern.length == segments.size() ? variables : null;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Sessions sessions;
    private final int[] port;
    private volatile PrintStream log;

    /**
     * @param port a one-element holder of the listening port, filled once the server is bound
     */
    Router(Sessions sessions, int[] port) {
        this.sessions = sessions;
        this.port = port;
    }

    void setLog(PrintStream log) {
        this.log = log;
    }

    /** A route that needs a signed-in session. */
    synchronized Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
        return this;
    }

    /** A route anyone may call, signed in or not (call.session is null then). */
    synchronized Router addOpen(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, split(exchange.getRequestURI().getRawPath()), port[0]);
        try {
            dispatch(call);
        } catch (ApiError error) {
            answerError(call, error);
        } catch (Exception e) {
            answerError(call, new ApiError(500, ApiError.INTERNAL, String.valueOf(e)));
            PrintStream out = log;
            if (out != null) {
                e.printStackTrace(out);
            }
        } finally {
            PrintStream out = log;
            if (out != null) {
                out.println("[stand-in] " + call.method + " " + exchange.getRequestURI() + " -> " + call.status());
            }
            exchange.close();
        }
    }

    private void dispatch(Call call) throws Exception {
        List<Route> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(routes);
        }
        Route found = null;
        Map<String, String> variables = null;
        Set<String> allowed = new LinkedHashSet<>();
        for (Route route : snapshot) {
            Map<String, String> match = route.match(call.segments);
            if (match == null) {
                continue;
            }
            if (route.method.equals(call.method)) {
                found = route;
                variables = match;
                break;
            }
            allowed.add(route.method);
        }

        // Open routes answer anyone; everything else, unknown paths included, needs a session first.
        if (found == null || !found.open) {
            call.session = sessions.authenticate(call);
        } else {
            call.session = sessions.current(call);
        }

        if (found == null) {
            if (!allowed.isEmpty()) {
                throw new ApiError(405, ApiError.METHOD_NOT_ALLOWED,
                        "Method " + call.method + " is not allowed here")
                        .header("Allow", String.join(", ", allowed));
            }
            throw ApiError.notFound("No resource at " + call.exchange.getRequestURI().getRawPath());
        }
        call.setPathVariables(variables);
        found.handler.handle(call);
        if (!call.isAnswered()) {
            throw new IllegalStateException("The route sent no answer");
        }
    }

    private static void answerError(Call call, ApiError error) throws IOException {
        if (!call.isAnswered()) {
            call.error(error);
        }
    }

    /** Non-empty path segments, percent-decoded. */
    private static List<String> split(String rawPath) {
        if (rawPath == null || rawPath.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> segments = new ArrayList<>();
        for (String part : rawPath.split("/")) {
            if (!part.isEmpty()) {
                segments.add(Call.decodeSegment(part));
            }
        }
        return segments;
    }

    private static String join(List<String> segments) {
        return String.join("/", segments);
    }
}
