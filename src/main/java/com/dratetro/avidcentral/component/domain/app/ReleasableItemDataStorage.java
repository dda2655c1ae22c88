/*
 * Keys ReleasableData entries so callers can fetch them later and free them through release or
 * releaseAll.
 */
package com.dratetro.avidcentral.component.domain.app;

import java.util.HashMap;
import java.util.Map;

public class ReleasableItemDataStorage {

    private Map<Object, ReleasableData> items = new HashMap<>();

    public boolean hasData(Object key) {
        return items.containsKey(key);
    }

    /**
     * Replacing an existing key drops the old entry without calling its release.
     */
    public void put(Object key, ReleasableData data) {
        items.put(key, data);
    }

    /**
     * Wraps a plain value whose release does nothing, so release and releaseAll still work
     * uniformly on it.
     */
    public <T> void adoptAndPut(Object key, T value) {
        put(key, new ReleasableData<T>() {
            @Override
            public T get() {
                return value;
            }

            @Override
            public void release() {

            }
        });
    }

    public ReleasableData get(Object key) {
        return items.get(key);
    }

    /**
     * Removes the entry without calling its release.
     */
    public void remove(Object key) {
        items.remove(key);
    }

    /**
     * Releases the entry before removing it; a missing key is ignored.
     */
    public void release(Object key) {
        ReleasableData data = items.get(key);

        if (data != null) {
            data.release();
            remove(key);
        }
    }

    public void clear() {
        items.clear();
    }

    public void releaseAll() {
        for (ReleasableData data : items.values()) {
            data.release();
        }

        clear();
    }
}
