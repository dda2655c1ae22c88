// Stand-in for the newsroom server, written for this project: Interplay browsing (folders and
// assets, one by one and as paged lists), in the JSON form and the HAL form.
package com.dratetro.avidcentral.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Interplay's folders and assets from {@link InterplayData}, sorted by display name:
 * <ul>
 * <li>JSON (API below 2.6): GET /api/locations/lookup/interplay/{id} → {"data": location};
 * GET /api/locations/children/interplay/{id}?sortBy=displayName&sortAsc=true[&page=P&pageSize=N
 * [&pageCount=C]] → [location, ...] (C pages of N from page P; everything without pageSize). A
 * location is {id, name, systemID, type, systemType, properties: {childrenURI,
 * NXN_Workgroup_Status, ...audioonly, Mime Type, ..._OMM_MOB_COMPLETE}}; a folder's childrenURI
 * is "interplay/{id}", the system's top being the location whose id is the systemID.</li>
 * <li>HAL (API 2.6 and above): GET /api/core/locations/item/interplay/{id} → the location with
 * its self link, a folder's "locations:collection" template and the embedded
 * "common-object:item" (base and, for an asset with logging, the {@link LoggingRoutes} links);
 * GET /api/core/locations/collection/interplay/{id}?sort=+displayName[&page&pageSize&pageCount]
 * → _links self, next (while items follow), locations:collection and locations:collection-head
 * (the first page, to reload), _embedded locations:item.</li>
 * </ul>
 * The neighbours of an asset are asked for as such a page (with currentIndex and Neighbours,
 * which are not needed to answer).
 */
final class InterplayRoutes {

    static final String LOOKUP_PATH = "/api/locations/lookup/interplay/";
    static final String CHILDREN_PATH = "/api/locations/children/interplay/";
    static final String ITEM_PATH = SystemsRoutes.HAL_ITEM_PATH + "/interplay/";
    static final String COLLECTION_PATH = SystemsRoutes.HAL_COLLECTION_PATH + "/interplay/";

    private final StandInServer server;
    private final InterplayData interplay;

    InterplayRoutes(StandInServer server, InterplayData interplay) {
        this.server = server;
        this.interplay = interplay;
    }

    void register(Router router) {
        router.add("GET", LOOKUP_PATH + "{id}", this::lookup);
        router.add("GET", CHILDREN_PATH + "{id}", this::children);
        router.add("GET", ITEM_PATH + "{id}", this::halItem);
        router.add("GET", COLLECTION_PATH + "{id}", this::halCollection);
    }

    private void lookup(Call call) throws Exception {
        JsonObject body = new JsonObject();
        body.add("data", jsonLocation(interplay.location(call.path("id"))));
        call.json(200, body);
    }

    private void children(Call call) throws Exception {
        InterplayData.Location folder = interplay.folder(call.path("id"));
        String sortBy = call.query("sortBy");
        if (sortBy != null && !"displayName".equals(sortBy)) {
            throw ApiError.badRequest("Only sortBy=displayName is supported");
        }
        boolean ascending = !"false".equals(call.query("sortAsc"));
        JsonArray body = new JsonArray();
        for (InterplayData.Location child : page(call, interplay.children(folder, ascending))) {
            body.add(jsonLocation(child));
        }
        call.json(200, body);
    }

    private void halItem(Call call) throws Exception {
        call.hal(200, halLocation(call, interplay.location(call.path("id"))));
    }

    private void halCollection(Call call) throws Exception {
        InterplayData.Location folder = interplay.folder(call.path("id"));
        // "+displayName" arrives as " displayName" when the '+' is not encoded.
        String sort = call.query("sort") == null ? "+displayName" : call.query("sort").trim();
        boolean ascending = !sort.startsWith("-");
        if (!sort.replaceFirst("^[-+]", "").equals("displayName")) {
            throw ApiError.badRequest("Only sort=+displayName or -displayName is supported");
        }
        List<InterplayData.Location> children = interplay.children(folder, ascending);
        JsonArray items = new JsonArray();
        for (InterplayData.Location child : page(call, children)) {
            items.add(halLocation(call, child));
        }

        String base = call.absolute(COLLECTION_PATH + Call.encodeSegment(folder.id));
        Integer pageSize = number(call, "pageSize");
        String sortQuery = "sort=" + Call.encodeSegment(ascending ? "+displayName" : "-displayName");
        String rawQuery = call.exchange.getRequestURI().getRawQuery();
        String self = call.absolute(call.exchange.getRequestURI().getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
        JsonObject links = SystemsRoutes.links("self", SystemsRoutes.href(self, false));
        links.add("locations:collection", SystemsRoutes.href(base + SystemsRoutes.COLLECTION_TEMPLATE_QUERY, true));
        links.add("locations:collection-head", SystemsRoutes.href(pageSize == null ? base + "{?sort}"
                : base + "?page=0&pageSize=" + pageSize + "&pageCount=1{&sort}", true));
        if (pageSize != null) {
            int page = number(call, "page") == null ? 0 : number(call, "page");
            int pageCount = number(call, "pageCount") == null ? 1 : number(call, "pageCount");
            int next = page + pageCount;
            if ((long) next * pageSize < children.size()) {
                links.add("next", SystemsRoutes.href(base + "?" + sortQuery + "&page=" + next + "&pageSize=" + pageSize + "&pageCount=1", false));
            }
        }
        JsonObject embedded = new JsonObject();
        embedded.add("locations:item", items);
        JsonObject body = new JsonObject();
        body.add("_links", links);
        body.add("_embedded", embedded);
        call.hal(200, body);
    }

    /** The window of the list the call's page, pageSize and pageCount ask for. */
    private static <T> List<T> page(Call call, List<T> items) throws ApiError {
        Integer pageSize = number(call, "pageSize");
        if (pageSize != null && pageSize < 1) {
            throw ApiError.badRequest("pageSize must be at least 1");
        }
        return InterplayData.window(items, number(call, "page"), pageSize, number(call, "pageCount"));
    }

    private static Integer number(Call call, String name) throws ApiError {
        String value = call.query(name);
        if (value == null) {
            return null;
        }
        try {
            int number = Integer.parseInt(value);
            if (number < 0) {
                throw ApiError.badRequest(name + " must not be negative");
            }
            return number;
        } catch (NumberFormatException e) {
            throw ApiError.badRequest(name + " must be a number, got " + value);
        }
    }

    private JsonObject properties(InterplayData.Location location) {
        JsonObject properties = new JsonObject();
        properties.addProperty("NXN_Workgroup_Status", location.status);
        properties.addProperty("com.dratetro.workgroup.Property.System.audioonly", location.audioOnly);
        properties.addProperty("Mime Type", location.mimeType);
        properties.addProperty("com.dratetro.workgroup.Property.System._OMM_MOB_COMPLETE", location.mobComplete);
        return properties;
    }

    private JsonObject jsonLocation(InterplayData.Location location) {
        JsonObject properties = properties(location);
        if (location.isFolder()) {
            properties.addProperty("childrenURI", InterplayData.SYSTEM_TYPE + "/" + Call.encodeSegment(location.id));
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", location.id);
        json.addProperty("name", location.name);
        json.addProperty("systemID", interplay.systemID(location));
        json.addProperty("type", location.type);
        json.addProperty("systemType", InterplayData.SYSTEM_TYPE);
        json.add("properties", properties);
        return json;
    }

    private JsonObject halLocation(Call call, InterplayData.Location location) {
        JsonObject base = new JsonObject();
        base.addProperty("id", location.id);
        base.addProperty("type", location.type);
        base.addProperty("systemType", InterplayData.SYSTEM_TYPE);
        base.addProperty("systemID", interplay.systemID(location));

        JsonObject itemLinks = new JsonObject();
        JsonObject links = SystemsRoutes.links("self", SystemsRoutes.href(call.absolute(ITEM_PATH + Call.encodeSegment(location.id)), false));
        if (location.isFolder()) {
            String collection = call.absolute(COLLECTION_PATH + Call.encodeSegment(location.id)) + SystemsRoutes.COLLECTION_TEMPLATE_QUERY;
            links.add("locations:collection", SystemsRoutes.href(collection, true));
            itemLinks.add("common-object:collection", SystemsRoutes.href(collection, true));
        }
        if (location.hasLogging() && server.isHal()) {
            LoggingRoutes.addLinks(call, location, itemLinks);
        }
        JsonObject item = new JsonObject();
        item.add("base", base);
        item.add("_links", itemLinks);
        JsonObject embedded = new JsonObject();
        embedded.add("common-object:item", item);

        JsonObject json = new JsonObject();
        json.addProperty("name", location.name);
        json.add("properties", properties(location));
        json.add("_links", links);
        json.add("_embedded", embedded);
        return json;
    }
}
