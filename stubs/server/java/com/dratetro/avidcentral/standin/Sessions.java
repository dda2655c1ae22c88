// Stand-in for the newsroom server, written for this project: sign-in and sessions.
package com.dratetro.avidcentral.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Authentication as the app's http client does it: HTTP Basic answered on a 401 challenge, then
 * a session cookie. A request with a valid session cookie passes; otherwise valid Basic
 * credentials (a user of the data file) open a new session, answered with
 * "Set-Cookie: STANDIN_SESSION=<token>; Path=/"; otherwise 401 with
 * WWW-Authenticate: Basic realm="Central" and an UnauthorizedException body.
 * Sessions live in memory; the least recently used ones are dropped beyond MAX_SESSIONS.
 */
final class Sessions {

    static final String COOKIE = "STANDIN_SESSION";
    static final String REALM = "Central";
    private static final int MAX_SESSIONS = 1000;

    /** One signed-in session. */
    static final class Session {
        final String token;
        final StandInData.User user;
        final long created = System.currentTimeMillis();

        Session(String token, StandInData.User user) {
            this.token = token;
            this.user = user;
        }
    }

    /** Told when a session ends (logout or eviction), e.g. to drop its push channels. */
    interface EndListener {
        void sessionEnded(Session session);
    }

    private final StandInData data;
    private final SecureRandom random = new SecureRandom();
    private final List<EndListener> endListeners = new ArrayList<>();
    /** Access-ordered, so the eldest entry is the least recently used session. */
    private final LinkedHashMap<String, Session> sessions = new LinkedHashMap<>(16, 0.75f, true);

    Sessions(StandInData data) {
        this.data = data;
    }

    synchronized void addEndListener(EndListener listener) {
        endListeners.add(listener);
    }

    /** The session of the request's cookie, or null. Does not look at credentials. */
    Session current(Call call) {
        String token = call.cookie(COOKIE);
        if (token == null) {
            return null;
        }
        synchronized (this) {
            return sessions.get(token);
        }
    }

    /** The session of the request (cookie, else Basic credentials), or a 401 ApiError. */
    Session authenticate(Call call) throws ApiError {
        Session session = current(call);
        if (session != null) {
            return session;
        }
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw unauthorized("Authentication required");
        }
        StandInData.User user = checkBasic(authorization.substring(6).trim());
        if (user == null) {
            throw unauthorized("Invalid user name or password");
        }
        session = open(user);
        call.addHeader("Set-Cookie", COOKIE + "=" + session.token + "; Path=/");
        return session;
    }

    /** Ends the session of the request's cookie, if any; true when one was ended. */
    boolean end(Call call) {
        Session session = current(call);
        if (session == null) {
            return false;
        }
        synchronized (this) {
            sessions.remove(session.token);
        }
        notifyEnded(session);
        return true;
    }

    synchronized int count() {
        return sessions.size();
    }

    private Session open(StandInData.User user) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        Session session = new Session(Base64.getUrlEncoder().withoutPadding().encodeToString(bytes), user);
        Session evicted = null;
        synchronized (this) {
            sessions.put(session.token, session);
            if (sessions.size() > MAX_SESSIONS) {
                Map.Entry<String, Session> eldest = sessions.entrySet().iterator().next();
                evicted = eldest.getValue();
                sessions.remove(eldest.getKey());
            }
        }
        if (evicted != null) {
            notifyEnded(evicted);
        }
        return session;
    }

    private void notifyEnded(Session session) {
        List<EndListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(endListeners);
        }
        for (EndListener listener : listeners) {
            listener.sessionEnded(session);
        }
    }

    /** The user whose "name:password" the Basic token holds, or null. */
    private StandInData.User checkBasic(String token) {
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            return null;
        }
        StandInData.User user = data.user(decoded.substring(0, colon));
        if (user == null) {
            return null;
        }
        byte[] given = decoded.substring(colon + 1).getBytes(StandardCharsets.UTF_8);
        byte[] expected = user.password.getBytes(StandardCharsets.UTF_8);
        return MessageDigest.isEqual(given, expected) ? user : null;
    }

    private static ApiError unauthorized(String message) {
        return new ApiError(401, ApiError.UNAUTHORIZED, message)
                .header("WWW-Authenticate", "Basic realm=\"" + REALM + "\"");
    }
}
