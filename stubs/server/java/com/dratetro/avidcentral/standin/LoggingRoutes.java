// Stand-in for the newsroom server, written for this project: Logging (an asset's markers and its
// metadata, such as the approval status), which servers have from API 2.6.
package com.dratetro.avidcentral.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logging of the Interplay assets of {@link InterplayData}, linked from an asset's HAL item
 * ({@link #addLinks}):
 * <ul>
 * <li>"ml:logging-available": GET /api/logging/interplay/{id} → {globalID, base,
 * _links: {self, "ml:stratum-data": [{href: ".../strata/{stratumId}", templated}]}}.</li>
 * <li>GET /api/logging/interplay/{id}/strata/{stratumId} → {"segments": [{id, type,
 * timeCodes: [{definitionId: tc_start|tc_end, frame}], tags: [{propertyId: note|user, value},
 * {propertyId: color, metadata: {colorCode}}]}]}; the stratum "markers_and_restrictions" holds
 * both types, "markers" or "restrictions" one.</li>
 * <li>"common-object:metadata": GET /api/core/metadata/interplay/{id} → {"items": [{attributeId,
 * value, editable}]}; PUT with {"items": [...]} sets those values (editable attributes, values of
 * their type definition), kept for later reads, and answers the items.</li>
 * <li>"common-object:metadata-configuration": GET /api/core/metadata/interplay/{id}/configuration
 * → {"typeDefinitions": [...]}.</li>
 * </ul>
 * Below API 2.6 there is no Logging: these paths are unknown (404).
 */
final class LoggingRoutes {

    static final String LOGGING_PATH = "/api/logging/interplay/";
    static final String METADATA_PATH = "/api/core/metadata/interplay/";
    private static final Gson GSON = new Gson();

    /** The body of a metadata change. */
    private static final class Items {
        List<InterplayData.Attribute> items;
    }

    private final StandInServer server;
    private final InterplayData interplay;

    LoggingRoutes(StandInServer server, InterplayData interplay) {
        this.server = server;
        this.interplay = interplay;
    }

    void register(Router router) {
        router.add("GET", LOGGING_PATH + "{id}", this::loggingAvailable);
        router.add("GET", LOGGING_PATH + "{id}/strata/{stratumId}", this::stratum);
        router.add("GET", METADATA_PATH + "{id}", this::metadata);
        router.add("PUT", METADATA_PATH + "{id}", this::changeMetadata);
        router.add("GET", METADATA_PATH + "{id}/configuration", this::typeDefinitions);
    }

    /** Adds the Logging links of an asset to its common object item's links. */
    static void addLinks(Call call, InterplayData.Location asset, JsonObject itemLinks) {
        String id = Call.encodeSegment(asset.id);
        if (asset.markers != null) {
            itemLinks.add("ml:logging-available", SystemsRoutes.href(call.absolute(LOGGING_PATH + id), false));
        }
        if (asset.metadata != null) {
            itemLinks.add("common-object:metadata", SystemsRoutes.href(call.absolute(METADATA_PATH + id), false));
            itemLinks.add("common-object:metadata-configuration",
                    SystemsRoutes.href(call.absolute(METADATA_PATH + id + "/configuration"), false));
        }
    }

    /** The asset of the call's {id} when it has Logging of the given kind. */
    private InterplayData.Location asset(Call call, boolean markers) throws ApiError {
        if (!server.isHal()) {
            throw ApiError.notFound("API " + server.getApiVersion() + " has no Logging");
        }
        InterplayData.Location asset = interplay.location(call.path("id"));
        if ((markers ? asset.markers : asset.metadata) == null) {
            throw InterplayData.notFound(asset.id + " has no " + (markers ? "logging" : "metadata"));
        }
        return asset;
    }

    private void loggingAvailable(Call call) throws Exception {
        InterplayData.Location asset = asset(call, true);
        String self = call.absolute(LOGGING_PATH + Call.encodeSegment(asset.id));
        JsonObject base = new JsonObject();
        base.addProperty("id", asset.id);
        base.addProperty("type", asset.type);
        base.addProperty("systemType", InterplayData.SYSTEM_TYPE);
        base.addProperty("systemID", interplay.systemID(asset));
        JsonArray strata = new JsonArray();
        strata.add(SystemsRoutes.href(self + "/strata/{stratumId}", true));
        JsonObject links = SystemsRoutes.links("self", SystemsRoutes.href(self, false));
        links.add("ml:stratum-data", strata);
        JsonObject body = new JsonObject();
        body.addProperty("globalID", asset.id);
        body.add("base", base);
        body.add("_links", links);
        call.json(200, body);
    }

    private void stratum(Call call) throws Exception {
        InterplayData.Location asset = asset(call, true);
        // "markers_and_restrictions" holds markers and restrictions; "markers" only markers.
        List<String> types = Arrays.asList(call.path("stratumId").split("_and_"));
        if (!Arrays.asList("markers", "restrictions").containsAll(types)) {
            throw InterplayData.notFound("No stratum " + call.path("stratumId"));
        }
        JsonArray segments = new JsonArray();
        for (InterplayData.Marker marker : asset.markers) {
            if (types.contains(marker.type + "s")) {
                segments.add(segment(marker));
            }
        }
        JsonObject body = new JsonObject();
        body.add("segments", segments);
        call.json(200, body);
    }

    private static JsonObject segment(InterplayData.Marker marker) {
        JsonArray timeCodes = new JsonArray();
        timeCodes.add(timeCode("tc_start", marker.start));
        if (marker.end != null) {
            timeCodes.add(timeCode("tc_end", marker.end));
        }
        JsonArray tags = new JsonArray();
        tags.add(tag("note", marker.note));
        tags.add(tag("user", marker.user));
        JsonObject color = new JsonObject();
        color.addProperty("colorCode", marker.color);
        JsonObject colorTag = new JsonObject();
        colorTag.addProperty("propertyId", "color");
        colorTag.add("metadata", color);
        tags.add(colorTag);

        JsonObject segment = new JsonObject();
        segment.addProperty("id", marker.id);
        segment.addProperty("type", marker.type);
        segment.add("timeCodes", timeCodes);
        segment.add("tags", tags);
        return segment;
    }

    private static JsonObject timeCode(String definitionId, long frame) {
        JsonObject timeCode = new JsonObject();
        timeCode.addProperty("definitionId", definitionId);
        timeCode.addProperty("frame", frame);
        return timeCode;
    }

    private static JsonObject tag(String propertyId, String value) {
        JsonObject tag = new JsonObject();
        tag.addProperty("propertyId", propertyId);
        tag.addProperty("value", value);
        return tag;
    }

    private void metadata(Call call) throws Exception {
        InterplayData.Location asset = asset(call, false);
        call.json(200, Collections.singletonMap("items", interplay.metadata(asset)));
    }

    private void changeMetadata(Call call) throws Exception {
        InterplayData.Location asset = asset(call, false);
        Items change;
        try {
            change = GSON.fromJson(call.bodyText(), Items.class);
        } catch (JsonParseException e) {
            throw ApiError.badRequest("The metadata must be JSON: " + e.getMessage());
        }
        if (change == null || change.items == null) {
            throw ApiError.badRequest("The metadata needs \"items\"");
        }
        interplay.changeMetadata(asset, change.items);
        call.json(200, Collections.singletonMap("items", interplay.metadata(asset)));
    }

    private void typeDefinitions(Call call) throws Exception {
        asset(call, false);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("typeDefinitions", interplay.typeDefinitions);
        call.json(200, body);
    }
}
