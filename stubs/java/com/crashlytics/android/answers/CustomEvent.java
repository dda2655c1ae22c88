// Stand-in for Answers (com.crashlytics.android.answers): only what this app calls.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named event with string attributes, kept in the order they were put. Nothing is checked or
 * trimmed; null names or values are kept as given.
 */
public class CustomEvent {

    private final String eventName;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Adds (or replaces) one attribute and returns this event, for chaining.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "CustomEvent{name='" + eventName + "', attributes=" + attributes + "}";
    }
}
