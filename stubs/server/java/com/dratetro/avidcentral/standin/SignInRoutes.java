// Stand-in for the newsroom server, written for this project: the calls of sign-in and sign-out.
package com.dratetro.avidcentral.standin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sign-in area:
 * <ul>
 * <li>GET /api/configuration/{name}: the sign-in probe (com.dratetro.central.ServiceManager, also
 * the retry probe of the update center) or one configuration entry by name.</li>
 * <li>GET /api/configuration: the iNews and Interplay configuration of the data file.</li>
 * <li>GET /api/version: the API version set at start.</li>
 * <li>GET /api/core/user/activerole: the role of the signed-in user.</li>
 * <li>GET /logout (open): ends the session of the request's cookie, answers {}.</li>
 * </ul>
 */
final class SignInRoutes {

    static final String SERVICE_MANAGER = "com.dratetro.central.ServiceManager";
    static final String INEWS = "com.dratetro.central.iNews";
    static final String INTERPLAY = "com.dratetro.central.Interplay";

    private final StandInServer server;
    private final Sessions sessions;

    SignInRoutes(StandInServer server, Sessions sessions) {
        this.server = server;
        this.sessions = sessions;
    }

    void register(Router router) {
        router.add("GET", "/api/configuration", this::configuration);
        router.add("GET", "/api/configuration/{name}", this::configurationEntry);
        router.add("GET", "/api/version", this::version);
        router.add("GET", "/api/core/user/activerole", this::activeRole);
        router.addOpen("GET", "/logout", this::logout);
    }

    /** {"com.dratetro.central.iNews":{"data":{...}},"com.dratetro.central.Interplay":{"data":{...}}} */
    private Map<String, Object> configurationEntries() {
        StandInData.Configuration configuration = server.data().configuration;
        Map<String, Object> entries = new LinkedHashMap<>();
        entries.put(INEWS, Collections.singletonMap("data", configuration.inews));
        entries.put(INTERPLAY, Collections.singletonMap("data", configuration.interplay));
        return entries;
    }

    private void configuration(Call call) throws Exception {
        call.json(200, configurationEntries());
    }

    private void configurationEntry(Call call) throws Exception {
        String name = call.path("name");
        if (SERVICE_MANAGER.equals(name)) {
            // The probe: any JSON object will do for the app; this one says who is signed in where.
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", "running");
            data.put("apiVersion", server.getApiVersion());
            data.put("user", call.session.user.name);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("name", SERVICE_MANAGER);
            body.put("data", data);
            call.json(200, body);
            return;
        }
        Object entry = configurationEntries().get(name);
        if (entry == null) {
            throw ApiError.notFound("No configuration named " + name);
        }
        call.json(200, entry);
    }

    private void version(Call call) throws Exception {
        call.json(200, Collections.singletonMap("version", server.getApiVersion()));
    }

    private void activeRole(Call call) throws Exception {
        call.json(200, Collections.singletonMap("id", call.session.user.role));
    }

    private void logout(Call call) throws Exception {
        if (sessions.end(call)) {
            call.addHeader("Set-Cookie", Sessions.COOKIE + "=; Path=/; Max-Age=0");
        }
        call.json(200, Collections.emptyMap());
    }
}
