/*
 * Stores setting values by key in a ConcurrentHashMap, with typed reads through an unchecked cast.
 */
package com.dratetro.avidcentral.component.domain.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionSettings {

    private Map<Setting, Object> settings;

    public SessionSettings() {
        this.settings = new ConcurrentHashMap<>();
    }

    public void put(Setting key, Object object) {
        settings.put(key, object);
    }

    /**
     * The cast is unchecked, so a type mismatch surfaces as ClassCastException where the caller
     * uses the result.
     */
    public <T> T get(Setting key) {

        return (T) settings.get(key);
    }

    /**
     * Returns defaultResult when the key is absent, since ConcurrentHashMap never stores null
     * values.
     */
    public <T> T get(Setting key, T defaultResult) {
        T result = null;
        Object tmp = settings.get(key);

        if (tmp != null) {
            result = (T) tmp;
        } else {
            result = defaultResult;
        }

        return result;
    }
}
