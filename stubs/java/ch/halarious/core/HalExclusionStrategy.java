// Stand-in for the halarious library (ch.halarious.core): only what this app calls.
package ch.halarious.core;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Keeps Gson's ordinary field-by-field pass away from {@link HalLink} and {@link HalEmbedded}
 * fields; {@link HalDeserializer} fills those itself from "_links" and "_embedded".
 */
public class HalExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(HalLink.class) != null || f.getAnnotation(HalEmbedded.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
