// Stand-in for the newsroom server, written for this project: the Interplay content it serves
// (folders, assets, markers, metadata) read from the data file's "interplay" section, and the
// metadata changes made since the start.
package com.dratetro.avidcentral.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "interplay" section of the data file:
 * <pre>
 * "interplay": {
 *   "locations": [
 *     {"id": "WG-ONE", "name": "...", "type": "interplay-server", "children": ["...", ...]},
 *     {"id": "...", "name": "...", "type": "folder"|"project"|"catalog"|..., "status": "online"|..., "children": [...]},
 *     {"id": "...", "name": "...", "type": "sequence"|"masterclip"|"subclip"|"group"|"effect"|...,
 *      "audioOnly": "yes", "mobComplete": "0", "mimeType": "...",
 *      "mobId": "...", "fps": 25, "frames": 2250, "width": 1920, "height": 1080,
 *      "markers": [{"id", "type": "marker"|"restriction", "start", "end", "note", "user", "color": "#RRGGBB"}],
 *      "metadata": [{"attributeId", "value", "editable"}]}
 *   ],
 *   "typeDefinitions": [{"attributeId", "displayName", "editable", "enumValues": [...], ...}]
 * }
 * </pre>
 * A location whose id is the systemID of an Interplay system is that system's top. Ids must be
 * URL-safe (the app appends them to paths as they are). An asset has media when it has a mobId;
 * logging (markers, metadata) when it has "markers" or "metadata".
 */
final class InterplayData {

    static final String SYSTEM_TYPE = "interplay";

    static final class Location {
        String id;
        String name;
        String type;
        String status;
        String audioOnly;
        String mobComplete;
        String mimeType;
        List<String> children;
        String mobId;
        double fps;
        long frames;
        int width;
        int height;
        List<Marker> markers;
        List<Attribute> metadata;

        boolean isFolder() {
            return children != null;
        }

        boolean hasMedia() {
            return mobId != null;
        }

        boolean hasLogging() {
            return markers != null || metadata != null;
        }
    }

    static final class Marker {
        String id;
        String type;
        long start;
        Long end;
        String note;
        String user;
        String color;
    }

    static final class Attribute {
        String attributeId;
        String value;
        boolean editable;
    }

    static final class TypeDefinition {
        String attributeId;
        String displayName;
        String groupId;
        boolean editable;
        boolean mandatory;
        boolean titleField;
        List<String> readOnlyExpression;
        List<String> enumValues;
        int lengthRestriction;
        String defaultValue;
        String dataType;
    }

    private static final class Section {
        List<Location> locations;
        List<TypeDefinition> typeDefinitions;
    }

    private static final Comparator<Location> BY_NAME = new Comparator<Location>() {
        @Override
        public int compare(Location a, Location b) {
            int result = a.name.compareToIgnoreCase(b.name);
            return result != 0 ? result : a.id.compareTo(b.id);
        }
    };

    final List<TypeDefinition> typeDefinitions;
    private final Map<String, Location> byId = new HashMap<>();
    private final Map<String, Location> byMobId = new HashMap<>();
    private final Map<String, Location> parents = new HashMap<>();

    private InterplayData(Section section) {
        this.typeDefinitions = section.typeDefinitions == null
                ? Collections.<TypeDefinition>emptyList() : section.typeDefinitions;
        for (Location location : section.locations) {
            byId.put(location.id, location);
            if (location.hasMedia()) {
                byMobId.put(location.mobId, location);
            }
        }
        for (Location location : section.locations) {
            if (location.isFolder()) {
                for (String child : location.children) {
                    parents.put(child, location);
                }
            }
        }
    }

    /** Reads and checks the "interplay" section (an empty one when the file has none). */
    static InterplayData load(StandInData data) throws IOException {
        Section section = data.section(SYSTEM_TYPE, Section.class);
        if (section == null) {
            section = new Section();
        }
        if (section.locations == null) {
            section.locations = new ArrayList<>();
        }
        InterplayData result = new InterplayData(section);
        for (Location location : section.locations) {
            if (location.id == null || !location.id.matches("[A-Za-z0-9._~-]+") || location.name == null || location.type == null) {
                throw new IOException(data.file + ": each interplay location needs a URL-safe id, a name and a type");
            }
            if (location.isFolder()) {
                for (String child : location.children) {
                    if (!result.byId.containsKey(child)) {
                        throw new IOException(data.file + ": interplay location " + location.id + " lists the unknown child " + child);
                    }
                }
            }
            if (location.hasMedia() && (location.fps <= 0 || location.frames <= 0)) {
                throw new IOException(data.file + ": interplay asset " + location.id + " needs fps and frames above 0");
            }
        }
        return result;
    }

    /** The location with this id, or an ObjectNotFoundException error. */
    Location location(String id) throws ApiError {
        Location location = byId.get(id);
        if (location == null) {
            throw notFound("No Interplay object " + id);
        }
        return location;
    }

    /** The asset with this mob id, or an ObjectNotFoundException error. */
    Location asset(String mobId) throws ApiError {
        Location location = byMobId.get(mobId);
        if (location == null) {
            throw notFound("No Interplay asset with mob id " + mobId);
        }
        return location;
    }

    /** The folder with this id, or an error when it is unknown or not a folder. */
    Location folder(String id) throws ApiError {
        Location location = location(id);
        if (!location.isFolder()) {
            throw ApiError.badRequest(id + " is not a folder");
        }
        return location;
    }

    /** The systemID of the Interplay system the location belongs to (the id of its top). */
    String systemID(Location location) {
        Location top = location;
        while (parents.containsKey(top.id)) {
            top = parents.get(top.id);
        }
        return top.id;
    }

    /** The parent folder, or null for a system's top. */
    Location parent(Location location) {
        return parents.get(location.id);
    }

    /** "/Parent/.../Name" below the system's top. */
    String path(Location location) {
        StringBuilder path = new StringBuilder();
        for (Location at = location; parents.containsKey(at.id); at = parents.get(at.id)) {
            path.insert(0, "/" + at.name);
        }
        return path.length() == 0 ? "/" : path.toString();
    }

    /** The children of a folder sorted by display name, descending when ascending is false. */
    List<Location> children(Location folder, boolean ascending) {
        List<Location> children = new ArrayList<>();
        for (String id : folder.children) {
            children.add(byId.get(id));
        }
        Collections.sort(children, ascending ? BY_NAME : Collections.reverseOrder(BY_NAME));
        return children;
    }

    /**
     * One window of a list: pageCount pages of pageSize items from page * pageSize. Without a
     * pageSize the whole list.
     */
    static <T> List<T> window(List<T> items, Integer page, Integer pageSize, Integer pageCount) {
        if (pageSize == null) {
            return items;
        }
        long from = (long) (page == null ? 0 : page) * pageSize;
        long to = from + (long) (pageCount == null ? 1 : pageCount) * pageSize;
        int start = (int) Math.min(from, items.size());
        return items.subList(start, (int) Math.min(to, items.size()));
    }

    /** A copy of the asset's metadata items, as changed so far. */
    synchronized List<Attribute> metadata(Location asset) {
        List<Attribute> copy = new ArrayList<>();
        for (Attribute attribute : asset.metadata) {
            Attribute item = new Attribute();
            item.attributeId = attribute.attributeId;
            item.value = attribute.value;
            item.editable = attribute.editable;
            copy.add(item);
        }
        return copy;
    }

    /**
     * Sets the values of the given items on the asset; every item must name an attribute the asset
     * has that is editable, and a value its type definition allows. Nothing changes when one is
     * refused.
     */
    synchronized void changeMetadata(Location asset, List<Attribute> changes) throws ApiError {
        Map<Attribute, String> values = new HashMap<>();
        for (Attribute change : changes) {
            Attribute attribute = null;
            for (Attribute candidate : asset.metadata) {
                if (candidate.attributeId.equals(change.attributeId)) {
                    attribute = candidate;
                }
            }
            if (attribute == null) {
                throw ApiError.badRequest(asset.id + " has no attribute " + change.attributeId);
            }
            if (!attribute.editable) {
                throw new ApiError(403, "ForbiddenException", "The attribute " + change.attributeId + " of " + asset.id + " is read-only");
            }
            TypeDefinition definition = typeDefinition(change.attributeId);
            if (definition != null && definition.enumValues != null && !definition.enumValues.isEmpty()
                    && !definition.enumValues.contains(change.value)) {
                throw ApiError.badRequest(change.value + " is not a value of " + change.attributeId);
            }
            values.put(attribute, change.value);
        }
        for (Map.Entry<Attribute, String> value : values.entrySet()) {
            value.getKey().value = value.getValue();
        }
    }

    private TypeDefinition typeDefinition(String attributeId) {
        for (TypeDefinition definition : typeDefinitions) {
            if (definition.attributeId.equals(attributeId)) {
                return definition;
            }
        }
        return null;
    }

    static ApiError notFound(String message) {
        return new ApiError(404, "ObjectNotFoundException", message);
    }
}
