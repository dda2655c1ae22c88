// Stand-in for the newsroom server, written for this project: the data file the stand-in serves from.
package com.dratetro.avidcentral.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The contents of the data file (stubs/server/data.json):
 * <pre>
 * {
 *   "users": [{"name": "...", "password": "...", "role": "..."}],
 *   "configuration": {
 *     "inews": {"pageSize": N},
 *     "interplay": {"pageSize": N, "serverName": "...", "inewsPathType": "...", "inewsSequencesPath": "..."}
 *   },
 *   "systems": [{"systemType": "inews"|"interplay", "id": "...", "name": "...", "systemID": "...",
 *                "type": "(optional, default <systemType>-server)", "locked": false}]
 * }
 * </pre>
 * Later areas read their own top-level sections with {@link #section(String, Type)}.
 */
final class StandInData {

    /** The system types the app has systems plugins for; other product ids would crash its systems list. */
    static final Set<String> SYSTEM_TYPES = Collections.unmodifiableSet(
            new HashSet<>(java.util.Arrays.asList("inews", "interplay")));

    static final class User {
        String name;
        String password;
        String role;
    }

    static final class INewsConfiguration {
        int pageSize;
    }

    static final class InterplayConfiguration {
        int pageSize;
        String serverName;
        String inewsPathType;
        String inewsSequencesPath;
    }

    static final class Configuration {
        INewsConfiguration inews;
        InterplayConfiguration interplay;
    }

    static final class SystemEntry {
        String systemType;
        String id;
        String name;
        String systemID;
        String type;
        boolean locked;

        /** The location type the app resolves to a domain type, e.g. "inews-server". */
        String type() {
            return type != null && !type.isEmpty() ? type : systemType + "-server";
        }
    }

    private static final class Root {
        List<User> users;
        Configuration configuration;
        List<SystemEntry> systems;
    }

    private static final Gson GSON = new Gson();

    final File file;
    final List<User> users;
    final Configuration configuration;
    final List<SystemEntry> systems;
    private final JsonObject raw;

    private StandInData(File file, JsonObject raw, Root root) {
        this.file = file;
        this.raw = raw;
        this.users = Collections.unmodifiableList(root.users);
        this.configuration = root.configuration;
        this.systems = Collections.unmodifiableList(root.systems);
    }

    /** Reads and checks the data file; an IOException says what is wrong with it. */
    static StandInData load(File file) throws IOException {
        JsonObject raw;
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (!element.isJsonObject()) {
                throw new IOException(file + ": the data file must hold a JSON object");
            }
            raw = element.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new IOException(file + ": not valid JSON: " + e.getMessage(), e);
        }
        Root root;
        try {
            root = GSON.fromJson(raw, Root.class);
        } catch (JsonParseException e) {
            throw new IOException(file + ": unexpected shape: " + e.getMessage(), e);
        }
        check(file, root);
        return new StandInData(file, raw, root);
    }

    /** The user with this name, or null. */
    User user(String name) {
        for (User user : users) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    /** The systems of one system type, in file order. */
    List<SystemEntry> systems(String systemType) {
        List<SystemEntry> result = new ArrayList<>();
        for (SystemEntry system : systems) {
            if (system.systemType.equals(systemType)) {
                result.add(system);
            }
        }
        return result;
    }

    /** The system with this system type and systemID, or null. */
    SystemEntry system(String systemType, String systemID) {
        for (SystemEntry system : systems) {
            if (system.systemType.equals(systemType) && system.systemID.equals(systemID)) {
                return system;
            }
        }
        return null;
    }

    /** A top-level section of the file read as the given type, or null when absent. */
    <T> T section(String name, Type type) {
        JsonElement element = raw.get(name);
        return element == null || element.isJsonNull() ? null : GSON.<T>fromJson(element, type);
    }

    private static void check(File file, Root root) throws IOException {
        if (root.users == null || root.users.isEmpty()) {
            throw new IOException(file + ": \"users\" must list at least one user");
        }
        Set<String> names = new HashSet<>();
        for (User user : root.users) {
            if (user.name == null || user.name.isEmpty() || user.name.contains(":") || user.password == null) {
                throw new IOException(file + ": each user needs a name (without ':') and a password");
            }
            if (!names.add(user.name)) {
                throw new IOException(file + ": user " + user.name + " is listed twice");
            }
            if (user.role == null || user.role.isEmpty()) {
                throw new IOException(file + ": user " + user.name + " needs a role");
            }
        }
        if (root.configuration == null || root.configuration.inews == null || root.configuration.interplay == null) {
            throw new IOException(file + ": \"configuration\" needs \"inews\" and \"interplay\"");
        }
        if (root.systems == null) {
            root.systems = new ArrayList<>();
        }
        Set<String> keys = new HashSet<>();
        for (SystemEntry system : root.systems) {
            if (system.systemType == null || !SYSTEM_TYPES.contains(system.systemType)) {
                throw new IOException(file + ": a system's systemType must be one of " + SYSTEM_TYPES
                        + ", got " + system.systemType);
            }
            if (isEmpty(system.id) || isEmpty(system.name) || isEmpty(system.systemID)) {
                throw new IOException(file + ": each system needs id, name and systemID");
            }
            // The app appends a system's id to a path without encoding it (api/locations/lookup/interplay/<id>).
            if (!system.id.matches("[A-Za-z0-9._~-]+")) {
                throw new IOException(file + ": system id " + system.id + " must be URL-safe ([A-Za-z0-9._~-])");
            }
            if (!keys.add(system.systemType + "/" + system.systemID)) {
                throw new IOException(file + ": system " + system.systemType + "/" + system.systemID + " is listed twice");
            }
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
