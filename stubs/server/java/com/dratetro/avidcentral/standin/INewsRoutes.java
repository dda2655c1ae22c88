// Stand-in for the newsroom server, written for this project: the iNews calls of reading (servers,
// folders, queues, stories, locks, the iNews credentials of a system).
package com.dratetro.avidcentral.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The iNews area, served from the data file's "inews" section and from per-session state:
 * <pre>
 * "inews": {
 *   "systems": {"&lt;systemID of an inews system&gt;": {
 *       "credentials": {"username": "...", "password": "..."}     (optional: the system asks for them)
 *       "locations": [{"id": "SHOW", "type": "folder"},
 *                     {"id": "SHOW.RUNDOWN", "type": "queue", "perms": {"editPerm": true, ...},
 *                      "password": "... (key lock)", "lockedBy": "... (user lock)",
 *                      "autoRefresh": false, "stories": [&lt;story&gt;...]}]}},
 *   "clips": [...]                                              (see MediaRoutes)
 * }
 * </pre>
 * A location's id is its full iNews name; its parent is the location whose id is the part before
 * the last '.', or the system when there is none. Ids are unique over all iNews systems. A story
 * is the app's Story JSON (queueId, queueLocator, fields, meta, mtime, segments, aeset,
 * aeset-atts, sequence, ...) and may carry "password" (key lock) and "lockedBy" (user lock),
 * and "formLockedBy" / "bodyLockedBy" (edit locks of its form and body), which are never sent;
 * queueFullName, storyServerName, storyUri, unlocked, perms (the queue's
 * when absent), meta.lockType ("key" or "user") and an empty segments and aeset when absent are
 * filled in on the way out.
 * <ul>
 * <li>API below 2.6: GET /api/locations/children/inews/{systemID}[/{folder}]: the children, JSON
 * locations with properties {leaf, isLocked, unlocked, childrenURI}.</li>
 * <li>API 2.6 and above: GET /api/core/locations/item/inews/{systemID}[/{id}] (a location, with
 * locations:collection and, for a queue, the embedded common-object:item linking its metadata
 * and its stories) and GET /api/core/locations/collection/inews/{systemID}[/{id}] (its children).</li>
 * <li>GET /api/inews/queue/attributes/{id}: the queue (or folder) attributes, also the HAL
 * metadata.</li>
 * <li>GET /api/inews/queue/stories/{id}?maxStories&amp;queueDirection(top|forward)&amp;storiesLoaded
 * or ?getAllForRefreshQueue=true, with queuePassword for a key-locked queue: {"stories":[...]}.
 * A forward page starts after storiesLoaded, or after the session's last page.</li>
 * <li>GET /api/inews/queue/story/story/{server:queue|Queue}/{queueLocator}[?storyPassword]: a story.</li>
 * <li>POST /api/inews/queue/story/lock/{queuePath}/{locator}?section=form|body|all and POST
 * .../unlock/...: the session's user takes or gives back the edit lock of the story's form, body
 * or both (the queue's editPerm needed); a section held by another user is refused with
 * INJCAlreadyLockedException, data {formLocked, bodyLocked, formLockUser, bodyLockUser}.</li>
 * <li>POST /api/inews/queue/story/story/{queuePath}/{locator} {"story":{...}} (the story also as
 * a JSON string): saves the form (fields) under a form lock and the body (segments, aeset) under a
 * body lock of the user, then gives the locks back; later reads return the saved story.</li>
 * <li>PUT /api/inews/queue/story/story/{id}/newstory (at the top of the queue) and PUT
 * /api/inews/queue/story/story/{queuePath}/{locator} (before that story): a new empty story,
 * locked for the user (form and body); the queue's createPerm needed.</li>
 * <li>POST /api/config/settings/com.dratetro.central.iNews {"fields":{"username","password"}}: the
 * session's iNews credentials.</li>
 * <li>GET /api/inews/notifications/subscribe/queue/{id}/{device}?handlerId and GET
 * /api/inews/notifications/unsubscribe/{handlerId}: the auto-refresh subscriptions of a session;
 * a change of a subscribed queue is pushed to the subscriber ({@link INewsUpdates}).</li>
 * </ul>
 * Errors: INJCQueueKeyLockException / INJCStoryKeyLockException (no or wrong password; a right one
 * unlocks the queue or story for the session), INJCQueueUserLockException /
 * INJCStoryUserLockException (locked by another user), INewsSystemAuthenticationException (a
 * system with credentials the session has not given), INJCUnknownEntityException.
 */
final class INewsRoutes implements Sessions.EndListener {

    static final String SYSTEM_TYPE = "inews";
    static final String FOLDER = "folder";
    static final String QUEUE = "queue";
    static final String CHILDREN_PATH = "/api/locations/children/inews";
    static final String ATTRIBUTES_PATH = "/api/inews/queue/attributes";
    static final String STORIES_PATH = "/api/inews/queue/stories";
    static final String STORY_PATH = "/api/inews/queue/story/story";
    static final String STORIES_TEMPLATE_QUERY = "{?maxStories,queueDirection,getAllForRefreshQueue,queuePassword}";
    /** The body of a story, sent empty to a session that may not read it. */
    private static final String[] BODY_KEYS = {"segments", "aeset", "aeset-atts"};
    private static final String[] HIDDEN_KEYS = {"password", "lockedBy", "formLockedBy", "bodyLockedBy"};
    /** The story keys a save takes from the app: the form (fields) and the body. */
    private static final String[] SAVED_KEYS = {"fields", "field-atts", "segments", "aeset", "aeset-atts"};
    static final String LOCK_PATH = "/api/inews/queue/story/lock";
    static final String UNLOCK_PATH = "/api/inews/queue/story/unlock";
    private static final String[] PERMS = {"editPerm", "createPerm", "movePerm", "orderPerm", "floatPerm",
            "breakPerm", "deletePerm"};

    static final class Credentials {
        String username;
        String password;
    }

    private static final class SystemSection {
        Credentials credentials;
        List<Location> locations;
    }

    private static final class Section {
        Map<String, SystemSection> systems;
    }

    /** A folder or queue of an iNews system. */
    static final class Location {
        String id;
        String type;
        boolean autoRefresh;
        String password;
        String lockedBy;
        JsonObject perms;
        List<JsonObject> stories;
        transient String systemID;

        boolean isQueue() {
            return QUEUE.equals(type);
        }

        String shortName() {
            return id.substring(id.lastIndexOf('.') + 1);
        }

        /** The queue path of its stories: "server:queue|Queue". */
        String queuePath() {
            return systemID + ":" + id + "|Queue";
        }
    }

    /** What one session has done: its iNews credentials, the queues and stories it unlocked, where it paged. */
    private static final class SessionState {
        Credentials credentials;
        final Set<String> unlocked = new HashSet<>();
        final Map<String, Integer> pagePosition = new HashMap<>();
        final Map<String, String> subscriptions = new HashMap<>();
    }

    private static final Gson GSON = new Gson();

    private final StandInServer server;
    /** The auto-refresh subscriptions and the messages of queue changes. */
    private final INewsUpdates updates;
    /** systemID to its locations in file order. */
    private final Map<String, List<Location>> locations = new LinkedHashMap<>();
    private final Map<String, Credentials> credentials = new HashMap<>();
    private final Map<String, Location> byId = new HashMap<>();
    /** Session token to its state; guarded by this. */
    private final Map<String, SessionState> sessions = new HashMap<>();

    INewsRoutes(StandInServer server) throws IOException {
        this.server = server;
        this.updates = new INewsUpdates(server.push(), this::storyOut);
        Section section = server.data().section(SYSTEM_TYPE, Section.class);
        if (section == null || section.systems == null) {
            return;
        }
        for (Map.Entry<String, SystemSection> entry : section.systems.entrySet()) {
            String systemID = entry.getKey();
            if (server.data().system(SYSTEM_TYPE, systemID) == null) {
                throw new IOException("inews.systems." + systemID + " is not an inews system of \"systems\"");
            }
            List<Location> list = entry.getValue().locations != null ? entry.getValue().locations : new ArrayList<Location>();
            for (Location location : list) {
                if (location.id == null || !(FOLDER.equals(location.type) || QUEUE.equals(location.type))) {
                    throw new IOException("inews: each location needs an id and the type folder or queue");
                }
                if (byId.put(location.id, location) != null) {
                    throw new IOException("inews: location " + location.id + " is listed twice");
                }
                location.systemID = systemID;
                if (location.stories == null) {
                    location.stories = new ArrayList<>();
                }
            }
            locations.put(systemID, list);
            Credentials wanted = entry.getValue().credentials;
            if (wanted != null) {
                if (wanted.username == null || wanted.password == null) {
                    throw new IOException("inews.systems." + systemID + ".credentials needs a username and a password");
                }
                credentials.put(systemID, wanted);
            }
        }
    }

    void register(Router router) {
        router.add("GET", CHILDREN_PATH + "/{systemID}", this::jsonChildren);
        router.add("GET", CHILDREN_PATH + "/{systemID}/{id}", this::jsonChildren);
        router.add("GET", SystemsRoutes.HAL_ITEM_PATH + "/inews/{systemID}", this::halItem);
        router.add("GET", SystemsRoutes.HAL_ITEM_PATH + "/inews/{systemID}/{id}", this::halItem);
        router.add("GET", SystemsRoutes.HAL_COLLECTION_PATH + "/inews/{systemID}", this::halCollection);
        router.add("GET", SystemsRoutes.HAL_COLLECTION_PATH + "/inews/{systemID}/{id}", this::halCollection);
        router.add("GET", ATTRIBUTES_PATH + "/{id}", this::attributes);
        router.add("GET", STORIES_PATH + "/{id}", this::stories);
        router.add("GET", STORY_PATH + "/{queuePath}/{locator}", this::story);
        router.add("POST", LOCK_PATH + "/{queuePath}/{locator}", this::lock);
        router.add("POST", UNLOCK_PATH + "/{queuePath}/{locator}", this::unlock);
        router.add("POST", STORY_PATH + "/{queuePath}/{locator}", this::save);
        router.add("PUT", STORY_PATH + "/{id}/newstory", this::newStoryAtTop);
        router.add("PUT", STORY_PATH + "/{queuePath}/{locator}", this::newStoryBefore);
        router.add("POST", "/api/config/settings/" + SignInRoutes.INEWS, this::settings);
        router.add("GET", "/api/inews/notifications/subscribe/queue/{id}/{device}", this::subscribe);
        router.add("GET", "/api/inews/notifications/unsubscribe/{handlerId}", this::unsubscribe);
    }

    @Override
    public synchronized void sessionEnded(Sessions.Session session) {
        sessions.remove(session.token);
        updates.sessionEnded(session);
    }

    private synchronized SessionState state(Call call) {
        return state(call.session);
    }

    private synchronized SessionState state(Sessions.Session session) {
        SessionState state = sessions.get(session.token);
        if (state == null) {
            state = new SessionState();
            sessions.put(session.token, state);
        }
        return state;
    }

    // ---- locations -------------------------------------------------------------------------

    /** The system's locations, once the session may use it (its credentials given when it asks for them). */
    private List<Location> system(Call call, String systemID) throws ApiError {
        List<Location> list = locations.get(systemID);
        if (list == null) {
            if (server.data().system(SYSTEM_TYPE, systemID) == null) {
                throw ApiError.notFound("No iNews system " + systemID);
            }
            list = new ArrayList<>();
        }
        checkCredentials(call, systemID);
        return list;
    }

    private void checkCredentials(Call call, String systemID) throws ApiError {
        Credentials wanted = credentials.get(systemID);
        if (wanted == null) {
            return;
        }
        Credentials given;
        synchronized (this) {
            given = state(call).credentials;
        }
        if (given == null || !wanted.username.equals(given.username) || !wanted.password.equals(given.password)) {
            throw new ApiError(403, "INewsSystemAuthenticationException",
                    "The iNews system " + systemID + " needs its own user name and password");
        }
    }

    /** A location by id, in a system the session may use. */
    private Location location(Call call, String id) throws ApiError {
        Location location = byId.get(id);
        if (location == null) {
            throw new ApiError(404, "INJCUnknownEntityException", "No iNews location " + id, id);
        }
        checkCredentials(call, location.systemID);
        return location;
    }

    private Location queue(Call call, String id) throws ApiError {
        Location location = location(call, id);
        if (!location.isQueue()) {
            throw new ApiError(404, "INJCUnknownEntityException", id + " is not a queue", id);
        }
        return location;
    }

    /** The children of a folder (parentId) or of the system (parentId null), in file order. */
    private List<Location> children(List<Location> system, String parentId) {
        List<Location> result = new ArrayList<>();
        for (Location location : system) {
            int dot = location.id.lastIndexOf('.');
            String parent = dot < 0 ? null : location.id.substring(0, dot);
            if (parent != null && !byId.containsKey(parent)) {
                parent = null;
            }
            if (parentId == null ? parent == null : parentId.equals(parent)) {
                result.add(location);
            }
        }
        return result;
    }

    /** The folder whose children are asked for, or null for the system itself. */
    private Location folder(Call call, String systemID) throws ApiError {
        String id = call.path("id");
        if (id == null) {
            return null;
        }
        Location folder = location(call, id);
        if (!systemID.equals(folder.systemID)) {
            throw ApiError.notFound("No location " + id + " in " + systemID);
        }
        return folder;
    }

    private boolean isLocked(Location location) {
        return location.password != null || location.lockedBy != null;
    }

    private synchronized boolean isUnlocked(Call call, String key) {
        return state(call).unlocked.contains(key);
    }

    private JsonObject properties(Call call, Location location) {
        JsonObject properties = new JsonObject();
        properties.addProperty("leaf", location.isQueue());
        properties.addProperty("isLocked", isLocked(location));
        properties.addProperty("unlocked", isLocked(location) && isUnlocked(call, location.id));
        if (!location.isQueue()) {
            properties.addProperty("childrenURI", "inews/" + Call.encodeSegment(location.systemID) + "/" + Call.encodeSegment(location.id));
        }
        return properties;
    }

    private void jsonChildren(Call call) throws Exception {
        if (server.isHal()) {
            throw ApiError.notFound("API " + server.getApiVersion() + " lists iNews locations at " + SystemsRoutes.HAL_COLLECTION_PATH);
        }
        String systemID = call.path("systemID");
        List<Location> system = system(call, systemID);
        Location folder = folder(call, systemID);
        JsonArray body = new JsonArray();
        for (Location location : children(system, folder == null ? null : folder.id)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", location.id);
            item.addProperty("name", location.shortName());
            item.addProperty("systemID", location.systemID);
            item.addProperty("type", location.type);
            item.addProperty("systemType", SYSTEM_TYPE);
            item.add("properties", properties(call, location));
            body.add(item);
        }
        call.json(200, body);
    }

    private String halPath(String systemID, Location location) {
        return "/inews/" + Call.encodeSegment(systemID) + (location == null ? "" : "/" + Call.encodeSegment(location.id));
    }

    /** A location (or the system) as HAL: name, self, locations:collection, and a queue's common object. */
    private JsonObject halLocation(Call call, String systemID, Location location) {
        String path = halPath(systemID, location);
        JsonObject links = SystemsRoutes.links("self", SystemsRoutes.href(call.absolute(SystemsRoutes.HAL_ITEM_PATH + path), false));
        links.add("locations:collection", SystemsRoutes.href(call.absolute(SystemsRoutes.HAL_COLLECTION_PATH + path)
                + SystemsRoutes.COLLECTION_TEMPLATE_QUERY, true));
        JsonObject body = new JsonObject();
        body.addProperty("name", location == null ? server.data().system(SYSTEM_TYPE, systemID).name : location.shortName());
        body.add("_links", links);
        if (location == null) {
            return body;
        }
        body.add("properties", properties(call, location));

        JsonObject base = new JsonObject();
        base.addProperty("id", location.id);
        base.addProperty("type", location.type);
        base.addProperty("systemType", SYSTEM_TYPE);
        base.addProperty("systemID", systemID);
        JsonObject item = new JsonObject();
        item.add("base", base);
        if (location.isQueue()) {
            String id = Call.encodeSegment(location.id);
            JsonObject itemLinks = SystemsRoutes.links("common-object:metadata",
                    SystemsRoutes.href(call.absolute(ATTRIBUTES_PATH + "/" + id), false));
            itemLinks.add("common-object:collection",
                    SystemsRoutes.href(call.absolute(STORIES_PATH + "/" + id) + STORIES_TEMPLATE_QUERY, true));
            item.add("_links", itemLinks);
        }
        JsonObject embedded = new JsonObject();
        embedded.add("common-object:item", item);
        body.add("_embedded", embedded);
        return body;
    }

    private void halItem(Call call) throws Exception {
        String systemID = requireHal(call);
        system(call, systemID);
        call.hal(200, halLocation(call, systemID, folder(call, systemID)));
    }

    private void halCollection(Call call) throws Exception {
        String systemID = requireHal(call);
        List<Location> system = system(call, systemID);
        Location folder = folder(call, systemID);
        JsonArray items = new JsonArray();
        for (Location location : children(system, folder == null ? null : folder.id)) {
            items.add(halLocation(call, systemID, location));
        }
        JsonObject embedded = new JsonObject();
        embedded.add("locations:item", items);
        JsonObject body = new JsonObject();
        body.add("_links", SystemsRoutes.links("self", SystemsRoutes.href(
                call.absolute(SystemsRoutes.HAL_COLLECTION_PATH + halPath(systemID, folder)), false)));
        body.add("_embedded", embedded);
        call.hal(200, body);
    }

    private String requireHal(Call call) throws ApiError {
        if (!server.isHal()) {
            throw ApiError.notFound("API " + server.getApiVersion() + " lists iNews locations at " + CHILDREN_PATH);
        }
        return call.path("systemID");
    }

    // ---- queues ----------------------------------------------------------------------------

    private void attributes(Call call) throws Exception {
        Location location = location(call, call.path("id"));
        JsonObject body = new JsonObject();
        body.addProperty("name", location.id);
        body.addProperty("type", location.type);
        body.addProperty("autoRefresh", location.autoRefresh);
        body.addProperty("indexed", false);
        body.addProperty("inverted", false);
        body.addProperty("easylocked", location.lockedBy != null);
        body.addProperty("keylocked", location.password != null);
        for (String perm : PERMS) {
            body.addProperty(perm, perm(location.perms, perm));
        }
        call.json(200, body);
    }

    private static boolean perm(JsonObject perms, String name) {
        return perms != null && perms.has(name) && perms.get(name).getAsBoolean();
    }

    /** Refuses a queue locked by another user, or key-locked and not opened with its password. */
    private void checkQueueLocks(Call call, Location queue, String password) throws ApiError {
        if (queue.lockedBy != null && !queue.lockedBy.equals(call.session.user.name)) {
            throw new ApiError(403, "INJCQueueUserLockException", "The queue " + queue.id + " is locked by " + queue.lockedBy, queue.lockedBy);
        }
        if (queue.password == null || isUnlocked(call, queue.id)) {
            return;
        }
        if (password == null || !queue.password.equals(password)) {
            throw new ApiError(403, "INJCQueueKeyLockException",
                    (password == null ? "The queue " + queue.id + " needs its password" : "Wrong password for the queue " + queue.id), queue.id);
        }
        synchronized (this) {
            state(call).unlocked.add(queue.id);
        }
    }

    private void stories(Call call) throws Exception {
        Location queue = queue(call, call.path("id"));
        checkQueueLocks(call, queue, call.query("queuePassword"));
        List<JsonObject> page = new ArrayList<>();
        synchronized (this) {
            List<JsonObject> all = queue.stories;
            int from = 0;
            int to = all.size();
            if (!"true".equals(call.query("getAllForRefreshQueue"))) {
                int max = number(call, "maxStories");
                String direction = call.query("queueDirection");
                if ("forward".equalsIgnoreCase(direction)) {
                    Integer position = state(call).pagePosition.get(queue.id);
                    from = call.query("storiesLoaded") != null ? number(call, "storiesLoaded") : position == null ? 0 : position;
                } else if (!"top".equalsIgnoreCase(direction)) {
                    throw ApiError.badRequest("queueDirection must be top or forward, got " + direction);
                }
                from = Math.min(from, all.size());
                to = Math.min(all.size(), from + max);
            }
            state(call).pagePosition.put(queue.id, to);
            for (JsonObject story : all.subList(from, to)) {
                page.add(storyOut(call.session, queue, story));
            }
        }
        JsonObject body = new JsonObject();
        body.add("stories", GSON.toJsonTree(page));
        call.json(200, body);
    }

    private static int number(Call call, String name) throws ApiError {
        String value = call.query(name);
        try {
            int number = Integer.parseInt(value);
            if (number >= 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw ApiError.badRequest(name + " must be a number from 0, got " + value);
    }

    // ---- stories ---------------------------------------------------------------------------

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String storyKey(Location queue, JsonObject story) {
        return queue.id + "/" + string(story, "queueLocator");
    }

    /**
     * The story as the app gets it. The body (segments, aeset, aeset-atts) of a story the session
     * may not read, key-locked or locked by another user, is sent empty. Called holding this.
     */
    private JsonObject storyOut(Sessions.Session session, Location queue, JsonObject story) {
        JsonObject out = story.deepCopy();
        for (String key : HIDDEN_KEYS) {
            out.remove(key);
        }
        boolean keyLocked = string(story, "password") != null;
        boolean unlocked = keyLocked && state(session).unlocked.contains(storyKey(queue, story));
        String lockedBy = string(story, "lockedBy");
        if ((keyLocked && !unlocked) || (lockedBy != null && !lockedBy.equals(session.user.name))) {
            for (String key : BODY_KEYS) {
                out.remove(key);
            }
        }
        if (!out.has("segments")) {
            out.add("segments", new JsonArray());
        }
        if (!out.has("aeset")) {
            out.add("aeset", new JsonObject());
        }
        out.addProperty("queueFullName", queue.id);
        out.addProperty("storyServerName", queue.systemID);
        // The locator as it stands (its colon unencoded), as the app writes it in the links it builds.
        out.addProperty("storyUri", STORY_PATH + "/" + Call.encodeSegment(queue.queuePath()) + "/" + string(story, "queueLocator"));
        out.addProperty("unlocked", unlocked);
        if (!out.has("perms")) {
            JsonObject perms = new JsonObject();
            for (String perm : PERMS) {
                perms.addProperty(perm, perm(queue.perms, perm));
            }
            out.add("perms", perms);
        }
        JsonObject meta = out.has("meta") ? out.getAsJsonObject("meta") : new JsonObject();
        if (keyLocked) {
            meta.addProperty("lockType", "key");
        } else if (lockedBy != null) {
            meta.addProperty("lockType", "user");
        }
        out.add("meta", meta);
        return out;
    }

    /** The queue of a {queuePath} ("server:queue|Queue"), the session let into it. */
    private Location storyQueue(Call call) throws ApiError {
        String queuePath = call.path("queuePath");
        int colon = queuePath.indexOf(':');
        int bar = queuePath.lastIndexOf('|');
        if (colon < 0 || bar < colon) {
            throw ApiError.badRequest("A queue path is server:queue|Queue, got " + queuePath);
        }
        Location queue = queue(call, queuePath.substring(colon + 1, bar));
        if (!queue.systemID.equals(queuePath.substring(0, colon))) {
            throw new ApiError(404, "INJCUnknownEntityException", "No queue " + queuePath, queuePath);
        }
        checkQueueLocks(call, queue, null);
        return queue;
    }

    /** The story of the queue with the locator. Called holding this. */
    private static JsonObject findStory(Location queue, String locator) throws ApiError {
        for (JsonObject candidate : queue.stories) {
            if (locator.equals(string(candidate, "queueLocator"))) {
                return candidate;
            }
        }
        throw new ApiError(404, "INJCUnknownEntityException", "No story " + locator + " in " + queue.id, locator);
    }

    private void story(Call call) throws Exception {
        Location queue = storyQueue(call);
        String locator = call.path("locator");
        String password = call.query("storyPassword");
        JsonObject out;
        synchronized (this) {
            JsonObject story = findStory(queue, locator);
            String lockedBy = string(story, "lockedBy");
            if (lockedBy != null && !lockedBy.equals(call.session.user.name)) {
                throw new ApiError(403, "INJCStoryUserLockException", "The story is locked by " + lockedBy, lockedBy);
            }
            String storyPassword = string(story, "password");
            String key = storyKey(queue, story);
            if (storyPassword != null && !state(call).unlocked.contains(key)) {
                if (password == null || !storyPassword.equals(password)) {
                    throw new ApiError(403, "INJCStoryKeyLockException",
                            password == null ? "The story needs its password" : "Wrong password for the story", locator);
                }
                state(call).unlocked.add(key);
            }
            out = storyOut(call.session, queue, story);
        }
        call.json(200, out);
    }

    // ---- writing: edit locks, saves, new stories ------------------------------------------

    /** The story of a lock, unlock or save call, refused when the queue gives no editPerm. Called holding this. */
    private JsonObject editableStory(Call call, Location queue) throws ApiError {
        if (!perm(queue.perms, "editPerm")) {
            throw new ApiError(403, "INJCNoPermissionException", "No permission to edit stories of " + queue.id, queue.id);
        }
        JsonObject story = findStory(queue, call.path("locator"));
        String lockedBy = string(story, "lockedBy");
        if (lockedBy != null && !lockedBy.equals(call.session.user.name)) {
            throw new ApiError(403, "INJCStoryUserLockException", "The story is locked by " + lockedBy, lockedBy);
        }
        return story;
    }

    /** The lock keys of a section: form, body or all. */
    private static String[] lockKeys(Call call) throws ApiError {
        String section = call.query("section");
        if ("form".equals(section)) {
            return new String[]{"formLockedBy"};
        }
        if ("body".equals(section)) {
            return new String[]{"bodyLockedBy"};
        }
        if ("all".equals(section)) {
            return new String[]{"formLockedBy", "bodyLockedBy"};
        }
        throw ApiError.badRequest("section must be form, body or all, got " + section);
    }

    private void lock(Call call) throws Exception {
        Location queue = storyQueue(call);
        JsonObject out;
        synchronized (this) {
            JsonObject story = editableStory(call, queue);
            lockStory(queue, story, lockKeys(call), call.session.user.name);
            out = storyOut(call.session, queue, story);
        }
        call.json(200, out);
    }

    private void unlock(Call call) throws Exception {
        Location queue = storyQueue(call);
        JsonObject out;
        synchronized (this) {
            JsonObject story = editableStory(call, queue);
            unlockStory(queue, story, lockKeys(call), call.session.user.name);
            out = storyOut(call.session, queue, story);
        }
        call.json(200, out);
    }

    /**
     * Takes the sections (lock keys) of the story for the user; refuses them all, with who holds
     * what, when another user holds one of them. Called holding this.
     */
    void lockStory(Location queue, JsonObject story, String[] keys, String user) throws ApiError {
        JsonObject data = new JsonObject();
        boolean refused = false;
        for (String key : keys) {
            String holder = string(story, key);
            if (holder != null && !holder.equals(user)) {
                refused = true;
            }
        }
        if (refused) {
            String form = string(story, "formLockedBy");
            String body = string(story, "bodyLockedBy");
            data.addProperty("formLocked", form != null);
            data.addProperty("bodyLocked", body != null);
            data.addProperty("formLockUser", form);
            data.addProperty("bodyLockUser", body);
            throw new ApiError(409, "INJCAlreadyLockedException", "The story is being edited", data);
        }
        for (String key : keys) {
            story.addProperty(key, user);
        }
    }

    /** Gives back the sections (lock keys) of the story that the user holds. Called holding this. */
    void unlockStory(Location queue, JsonObject story, String[] keys, String user) {
        for (String key : keys) {
            if (user.equals(string(story, key))) {
                story.remove(key);
            }
        }
    }

    /**
     * The app writes the body of a save as {"story": <the story as a JSON string>}; a story
     * object is read too.
     */
    private void save(Call call) throws Exception {
        Location queue = storyQueue(call);
        JsonObject saved;
        try {
            JsonElement given = JsonParser.parseString(call.bodyText()).getAsJsonObject().get("story");
            saved = given.isJsonPrimitive() ? JsonParser.parseString(given.getAsString()).getAsJsonObject() : given.getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("The body must be JSON {\"story\":{...}}");
        }
        JsonObject out;
        synchronized (this) {
            JsonObject story = editableStory(call, queue);
            saveStory(queue, story, saved, call.session.user.name);
            out = storyOut(call.session, queue, story);
        }
        call.json(200, out);
    }

    /**
     * Writes the saved form under the user's form lock and the saved body under the user's body
     * lock into the story, then gives both locks back; refused when the user holds neither.
     * Called holding this.
     */
    void saveStory(Location queue, JsonObject story, JsonObject saved, String user) throws ApiError {
        boolean form = user.equals(string(story, "formLockedBy"));
        boolean body = user.equals(string(story, "bodyLockedBy"));
        if (!form && !body) {
            // Another user's lock is refused as a lock would be (tried on a copy).
            lockStory(queue, story.deepCopy(), new String[]{"formLockedBy", "bodyLockedBy"}, user);
            throw new ApiError(409, "INJCNotLockedException", "Lock the story before saving it", string(story, "queueLocator"));
        }
        for (String key : SAVED_KEYS) {
            boolean formKey = key.startsWith("field");
            if (saved.has(key) && (formKey ? form : body)) {
                story.add(key, saved.get(key).deepCopy());
            }
        }
        JsonObject fields = story.has("fields") ? story.getAsJsonObject("fields") : new JsonObject();
        JsonObject modifyBy = new JsonObject();
        modifyBy.addProperty("type", "STRING");
        modifyBy.addProperty("value", user);
        fields.add("modify-by", modifyBy);
        story.add("fields", fields);
        story.addProperty("mtime", System.currentTimeMillis() / 1000);
        unlockStory(queue, story, new String[]{"formLockedBy", "bodyLockedBy"}, user);
        updates.modified(queue, queue.stories.indexOf(story));
    }

    private void newStoryAtTop(Call call) throws Exception {
        Location queue = queue(call, call.path("id"));
        checkQueueLocks(call, queue, null);
        JsonObject out;
        synchronized (this) {
            out = storyOut(call.session, queue, newStory(queue, null, call.session.user.name));
        }
        call.json(200, out);
    }

    private void newStoryBefore(Call call) throws Exception {
        Location queue = storyQueue(call);
        JsonObject out;
        synchronized (this) {
            JsonObject neighbour = findStory(queue, call.path("locator"));
            out = storyOut(call.session, queue, newStory(queue, neighbour, call.session.user.name));
        }
        call.json(200, out);
    }

    /**
     * Puts a new empty story, locked for the user, into the queue before the neighbour (at the
     * top when it is null); refused when the queue gives no createPerm. Called holding this.
     */
    JsonObject newStory(Location queue, JsonObject neighbour, String user) throws ApiError {
        if (!perm(queue.perms, "createPerm")) {
            throw new ApiError(403, "INJCNoPermissionException", "No permission to create stories in " + queue.id, queue.id);
        }
        int id = 0;
        for (JsonObject story : queue.stories) {
            id = Math.max(id, Integer.parseInt(string(story, "queueId")));
        }
        id++;
        JsonObject story = new JsonObject();
        story.addProperty("queueId", Integer.toString(id));
        story.addProperty("queueLocator", String.format("%08X:%08X", id, queue.stories.size() + 1));
        JsonObject fields = new JsonObject();
        for (String[] field : new String[][]{{"title", ""}, {"modify-by", user}}) {
            JsonObject value = new JsonObject();
            value.addProperty("type", "STRING");
            value.addProperty("value", field[1]);
            fields.add(field[0], value);
        }
        story.add("fields", fields);
        JsonObject meta = new JsonObject();
        meta.addProperty("float", false);
        meta.addProperty("break", false);
        story.add("meta", meta);
        story.addProperty("mtime", System.currentTimeMillis() / 1000);
        story.addProperty("formLockedBy", user);
        story.addProperty("bodyLockedBy", user);
        queue.stories.add(neighbour == null ? 0 : queue.stories.indexOf(neighbour), story);
        updates.inserted(queue, queue.stories.indexOf(story));
        return story;
    }

    // ---- iNews credentials and auto refresh ------------------------------------------------

    /**
     * The app's client writes the body JSON (a string) as a JSON string, so both
     * {"fields":{...}} and "{\"fields\":{...}}" are read.
     */
    private void settings(Call call) throws Exception {
        JsonElement body;
        try {
            body = JsonParser.parseString(call.bodyText());
            if (body.isJsonPrimitive() && body.getAsJsonPrimitive().isString()) {
                body = JsonParser.parseString(body.getAsString());
            }
        } catch (RuntimeException e) {
            throw ApiError.badRequest("The body must be JSON {\"fields\":{\"username\",\"password\"}}");
        }
        JsonObject fields = body.isJsonObject() && body.getAsJsonObject().has("fields")
                ? body.getAsJsonObject().getAsJsonObject("fields") : null;
        Credentials given = fields == null ? null : GSON.fromJson(fields, Credentials.class);
        if (given == null || given.username == null || given.password == null) {
            throw ApiError.badRequest("The body must be JSON {\"fields\":{\"username\",\"password\"}}");
        }
        synchronized (this) {
            state(call).credentials = given;
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", given.username);
        JsonObject answer = new JsonObject();
        answer.addProperty("name", SignInRoutes.INEWS);
        answer.add("data", data);
        call.json(200, answer);
    }

    private void subscribe(Call call) throws Exception {
        Location queue = queue(call, call.path("id"));
        String handlerId = call.query("handlerId");
        if (handlerId == null || handlerId.isEmpty()) {
            throw ApiError.badRequest("handlerId is needed");
        }
        synchronized (this) {
            state(call).subscriptions.put(handlerId, queue.id);
        }
        updates.subscribe(call.session, handlerId, queue.id);
        call.json(200, new JsonObject());
    }

    private void unsubscribe(Call call) throws Exception {
        synchronized (this) {
            state(call).subscriptions.remove(call.path("handlerId"));
        }
        updates.unsubscribe(call.path("handlerId"));
        call.json(200, new JsonObject());
    }
}
