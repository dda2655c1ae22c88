// Stand-in for the newsroom server, written for this project: the systems list (the "servers" category).
package com.dratetro.avidcentral.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems list the app shows after sign-in, built from the data file's systems:
 * <ul>
 * <li>API below 2.6: GET /api/locations/configuration, JSON categories/products/connections
 * (common/uis/systems/json/*).</li>
 * <li>API 2.6 and above: GET /api/core/locations, HAL (common/uis/systems/hal/*).</li>
 * </ul>
 * Each form is served only in its API range (the other path is unknown, 404), as the app picks
 * the path from the version it read.
 * <p>
 * Where the systems lead (for the areas that serve them later):
 * <ul>
 * <li>JSON: properties.childrenURI = "{systemType}/{systemID}"; the app opens
 * /api/locations/children/{childrenURI} (and for Interplay /api/locations/lookup/interplay/{id}).</li>
 * <li>HAL: _links.self = https://{host}/api/core/locations/item/{systemType}/{systemID}
 * and _links["locations:collection"] =
 * https://{host}/api/core/locations/collection/{systemType}/{systemID}{?sort,page,pageSize,pageCount}
 * (a URI template).</li>
 * </ul>
 */
final class SystemsRoutes {

    static final String CATEGORY_ID = "servers";
    static final String CATEGORY_NAME = "Servers";
    static final String HAL_ITEM_PATH = "/api/core/locations/item";
    static final String HAL_COLLECTION_PATH = "/api/core/locations/collection";
    static final String COLLECTION_TEMPLATE_QUERY = "{?sort,page,pageSize,pageCount}";

    private final StandInServer server;

    SystemsRoutes(StandInServer server) {
        this.server = server;
    }

    void register(Router router) {
        router.add("GET", "/api/locations/configuration", this::jsonSystems);
        router.add("GET", "/api/core/locations", this::halSystems);
    }

    /** The childrenURI of a system in the JSON form (already percent-encoded). */
    static String childrenUri(StandInData.SystemEntry system) {
        return Call.encodeSegment(system.systemType) + "/" + Call.encodeSegment(system.systemID);
    }

    /** Absolute href of a system in the HAL form. */
    static String halSelf(Call call, StandInData.SystemEntry system) {
        return call.absolute(HAL_ITEM_PATH + "/" + childrenUri(system));
    }

    /** URI template of a system's children in the HAL form. */
    static String halCollection(Call call, StandInData.SystemEntry system) {
        return call.absolute(HAL_COLLECTION_PATH + "/" + childrenUri(system)) + COLLECTION_TEMPLATE_QUERY;
    }

    /** The system types that have systems, in the order they first appear in the data file. */
    private List<String> systemTypes() {
        List<String> types = new ArrayList<>();
        for (StandInData.SystemEntry system : server.data().systems) {
            if (!types.contains(system.systemType)) {
                types.add(system.systemType);
            }
        }
        return types;
    }

    private void jsonSystems(Call call) throws Exception {
        if (server.isHal()) {
            throw ApiError.notFound("API " + server.getApiVersion() + " lists systems at /api/core/locations");
        }
        JsonArray products = new JsonArray();
        for (String systemType : systemTypes()) {
            JsonArray connections = new JsonArray();
            for (StandInData.SystemEntry system : server.data().systems(systemType)) {
                JsonObject properties = new JsonObject();
                properties.addProperty("leaf", false);
                properties.addProperty("isLocked", system.locked);
                properties.addProperty("childrenURI", childrenUri(system));

                JsonObject location = new JsonObject();
                location.addProperty("id", system.id);
                location.addProperty("name", system.name);
                location.addProperty("systemID", system.systemID);
                location.addProperty("type", system.type());
                location.addProperty("systemType", system.systemType);
                location.add("properties", properties);
                connections.add(location);
            }
            JsonObject product = new JsonObject();
            product.addProperty("id", systemType);
            product.add("connections", connections);
            products.add(product);
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", CATEGORY_ID);
        category.addProperty("name", CATEGORY_NAME);
        category.add("products", products);

        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject body = new JsonObject();
        body.add("categories", categories);
        call.json(200, body);
    }

    private void halSystems(Call call) throws Exception {
        if (!server.isHal()) {
            throw ApiError.notFound("API " + server.getApiVersion() + " lists systems at /api/locations/configuration");
        }
        JsonArray providers = new JsonArray();
        for (String systemType : systemTypes()) {
            JsonArray items = new JsonArray();
            for (StandInData.SystemEntry system : server.data().systems(systemType)) {
                items.add(halLocation(call, system));
            }
            JsonObject providerEmbedded = new JsonObject();
            providerEmbedded.add("locations:item", items);
            JsonObject provider = new JsonObject();
            provider.addProperty("systemType", systemType);
            provider.add("_embedded", providerEmbedded);
            providers.add(provider);
        }
        JsonObject categoryEmbedded = new JsonObject();
        categoryEmbedded.add("locations:provider", providers);
        JsonObject category = new JsonObject();
        category.addProperty("id", CATEGORY_ID);
        category.addProperty("name", CATEGORY_NAME);
        category.add("_embedded", categoryEmbedded);

        JsonArray categories = new JsonArray();
        categories.add(category);
        JsonObject embedded = new JsonObject();
        embedded.add("locations:category", categories);
        JsonObject body = new JsonObject();
        body.add("_links", links("self", href(call.absolute("/api/core/locations"), false)));
        body.add("_embedded", embedded);
        call.hal(200, body);
    }

    /** One system as a HAL location with its common object. */
    static JsonObject halLocation(Call call, StandInData.SystemEntry system) {
        JsonObject base = new JsonObject();
        base.addProperty("id", system.id);
        base.addProperty("type", system.type());
        base.addProperty("systemType", system.systemType);
        base.addProperty("systemID", system.systemID);

        String collection = halCollection(call, system);
        JsonObject item = new JsonObject();
        item.add("base", base);
        item.add("_links", links("common-object:collection", href(collection, true)));
        JsonObject embedded = new JsonObject();
        embedded.add("common-object:item", item);

        JsonObject location = new JsonObject();
        location.addProperty("name", system.name);
        JsonObject linkSet = links("self", href(halSelf(call, system), false));
        linkSet.add("locations:collection", href(collection, true));
        location.add("_links", linkSet);
        location.add("_embedded", embedded);
        return location;
    }

    static JsonObject href(String href, boolean templated) {
        JsonObject link = new JsonObject();
        link.addProperty("href", href);
        if (templated) {
            link.addProperty("templated", true);
        }
        return link;
    }

    static JsonObject links(String relation, JsonObject link) {
        JsonObject links = new JsonObject();
        links.add(relation, link);
        return links;
    }
}
