// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Reads a HAL JSON object into an instance of the class given to the constructor. Register it
 * for HalResource.class and parse against HalResource.class:
 * <pre>
 *   new GsonBuilder().registerTypeAdapter(HalResource.class, new HalDeserializer(Foo.class))
 *           .setExclusionStrategies(new HalExclusionStrategy()).create()
 *           .fromJson(body, HalResource.class);
 * </pre>
 * How a resource is read, for the target class and, recursively, for every embedded one:
 * <ul>
 * <li>Ordinary properties go through Gson's reflective pass, so {@code @SerializedName},
 * {@code transient} and field initializers behave as in plain Gson. That pass uses a Gson of its
 * own with a {@link HalExclusionStrategy} (not the caller's), so it never calls back into this
 * deserializer.</li>
 * <li>Each {@link HalLink} field, in the class and its superclasses, is set from
 * "_links.&lt;name&gt;": a String (or Object/CharSequence) field gets the href, a
 * {@link HalReference} field the link object, a List/Collection/array field one entry per link
 * (a single link object counts as a list of one; a single field given an array takes the first
 * link). Other field types get the link object or, failing that, the href read by Gson (e.g.
 * java.net.URI).</li>
 * <li>Each {@link HalEmbedded} field is set from "_embedded.&lt;name&gt;", read recursively into
 * the field's type, with the same single/list rules.</li>
 * <li>A relation that is absent leaves the field as the instance was built (null, or whatever
 * the field initializer gave it); a relation that is JSON null sets the field to null.</li>
 * </ul>
 */
public class HalDeserializer implements JsonDeserializer<HalResource> {

    private static final String LINKS = "_links";
    private static final String EMBEDDED = "_embedded";
    private static final String HREF = "href";

    private final Class<? extends HalResource> targetType;
    private final Gson plainGson;

    /**
     * @param targetType the class every document read by this deserializer becomes
     */
    public HalDeserializer(Class<? extends HalResource> targetType) {
        if (targetType == null) {
            throw new IllegalArgumentException("targetType must not be null");
        }
        this.targetType = targetType;
        this.plainGson = new GsonBuilder().setExclusionStrategies(new HalExclusionStrategy()).create();
    }

    /**
     * Reads json into a new instance of the constructor's class. typeOfT and context are not
     * used. JSON null gives null; anything other than an object is a JsonParseException.
     */
    @Override
    public HalResource deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (!json.isJsonObject()) {
            throw new JsonParseException("A HAL resource of " + targetType.getName()
                    + " must be a JSON object, got: " + json);
        }
        return targetType.cast(readResource(json.getAsJsonObject(), targetType));
    }

    // One resource: the plain Gson pass, then the HAL fields of the class and its superclasses.
    private Object readResource(JsonObject json, Type type) {
        Object instance = plainGson.fromJson(json, type);
        if (instance == null) {
            return null;
        }
        JsonObject links = childObject(json, LINKS);
        JsonObject embedded = childObject(json, EMBEDDED);
        if (links == null && embedded == null) {
            return instance;
        }

        for (Class<?> c = rawClass(type); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                HalLink link = field.getAnnotation(HalLink.class);
                if (link != null && links != null) {
                    String name = relation(link.name(), field);
                    if (links.has(name)) {
                        setField(field, instance, readRelation(links.get(name), field.getGenericType(), true));
                    }
                }
                HalEmbedded emb = field.getAnnotation(HalEmbedded.class);
                if (emb != null && embedded != null) {
                    String name = relation(emb.name(), field);
                    if (embedded.has(name)) {
                        setField(field, instance, readRelation(embedded.get(name), field.getGenericType(), false));
                    }
                }
            }
        }
        return instance;
    }

    // The value of one relation, shaped to the field: array, collection or single value.
    private Object readRelation(JsonElement value, Type fieldType, boolean isLink) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        Class<?> raw = rawClass(fieldType);
        List<JsonElement> items = asList(value);

        if (raw.isArray()) {
            Type componentType = fieldType instanceof GenericArrayType
                    ? ((GenericArrayType) fieldType).getGenericComponentType() : raw.getComponentType();
            Object array = Array.newInstance(rawClass(componentType), items.size());
            for (int i = 0; i < items.size(); i++) {
                Array.set(array, i, readItem(items.get(i), componentType, isLink));
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            Type elementType = elementType(fieldType);
            Collection<Object> collection = newCollection(raw);
            for (JsonElement item : items) {
                collection.add(readItem(item, elementType, isLink));
            }
            return collection;
        }
        return items.isEmpty() ? null : readItem(items.get(0), fieldType, isLink);
    }

    private Object readItem(JsonElement item, Type type, boolean isLink) {
        if (item == null || item.isJsonNull()) {
            return null;
        }
        return isLink ? readLink(item, type) : readEmbedded(item, type);
    }

    private Object readLink(JsonElement item, Type type) {
        Class<?> raw = rawClass(type);
        JsonObject linkObject;
        if (item.isJsonObject()) {
            linkObject = item.getAsJsonObject();
        } else {
            // Not HAL, but tolerated: a bare string is taken as the href.
            linkObject = new JsonObject();
            linkObject.add(HREF, item);
        }
        JsonElement hrefElement = linkObject.get(HREF);
        String href = hrefElement != null && hrefElement.isJsonPrimitive() ? hrefElement.getAsString() : null;

        if (raw == String.class || raw == Object.class || raw == CharSequence.class) {
            return href;
        }
        if (HalReference.class.isAssignableFrom(raw)) {
            return plainGson.fromJson(linkObject, type);
        }
        // Some other type: a link-shaped class takes the object, a scalar (URI, URL...) the href.
        try {
            return plainGson.fromJson(linkObject, type);
        } catch (JsonParseException e) {
            return plainGson.fromJson(href == null ? JsonNull.INSTANCE : new JsonPrimitive(href), type);
        }
    }

    private Object readEmbedded(JsonElement item, Type type) {
        if (item.isJsonObject()) {
            return readResource(item.getAsJsonObject(), type);
        }
        return plainGson.fromJson(item, type);
    }

    private static void setField(Field field, Object instance, Object value) {
        if (value == null && field.getType().isPrimitive()) {
            return;
        }
        try {
            field.setAccessible(true);
            field.set(instance, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new JsonParseException("Cannot set " + field.getDeclaringClass().getName() + "."
                    + field.getName() + " to " + value, e);
        }
    }

    private static String relation(String name, Field field) {
        return name == null || name.isEmpty() ? field.getName() : name;
    }

    private static JsonObject childObject(JsonObject json, String name) {
        JsonElement child = json.get(name);
        return child != null && child.isJsonObject() ? child.getAsJsonObject() : null;
    }

    private static List<JsonElement> asList(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return Collections.emptyList();
        }
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            List<JsonElement> list = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                list.add(element);
            }
            return list;
        }
        return Collections.singletonList(value);
    }

    private static Type elementType(Type collectionType) {
        if (collectionType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) collectionType).getActualTypeArguments();
            if (args.length == 1) {
                return resolveBound(args[0]);
            }
        }
        return Object.class;
    }

    private static Type resolveBound(Type type) {
        if (type instanceof WildcardType) {
            return resolveBound(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return resolveBound(((TypeVariable<?>) type).getBounds()[0]);
        }
        return type;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType || type instanceof TypeVariable) {
            return rawClass(resolveBound(type));
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            try {
                Constructor<?> constructor = raw.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (Collection<Object>) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new JsonParseException("Cannot create a " + raw.getName(), e);
            }
        }
        if (SortedSet.class.isAssignableFrom(raw)) {
            return new TreeSet<>();
        }
        if (Set.class.isAssignableFrom(raw)) {
            return new LinkedHashSet<>();
        }
        if (Queue.class.isAssignableFrom(raw)) {
            return new LinkedList<>();
        }
        return new ArrayList<>();
    }
}
