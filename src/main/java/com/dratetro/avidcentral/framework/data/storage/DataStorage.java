/*
 * Holds CommonObject values in memory, keyed by domain type plus the URI's string form, inside a
 * Guava cache capped at 20 entries. put checks that the object's data fits the domain type's
 * presenter type before storing it, and treats a null object as a removal. get casts the stored
 * value to the caller's type parameter without checking it. hasData with a URI falls back to the
 * entry stored without a URI. Because this is a bounded cache, a stored value can disappear after
 * other puts, so callers must expect get to return null.
 */
package com.dratetro.avidcentral.framework.data.storage;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ConcurrentMap;

@SuppressWarnings("unchecked")
public class DataStorage {

    // region =========================================== S I N G L E T O N ================================

    private static final String TAG = "{AMCF}{DATA}{DataStorage}";

    private static final Object LOCK = new Object();

    private static DataStorage instance;

    private final ConcurrentMap<DataStorageKey, Object> map;

    public static DataStorage getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DataStorage();
            }

            return instance;
        }
    }

    // endregion

    // region =========================================== CONTRUCTION M A N A G E M E N T ==================

    public DataStorage() {
        // Every construction replaces the static instance, so getInstance returns the most
        // recently built DataStorage.
        instance = this;
        // Once more than 20 keys are held, Guava evicts entries to get back within the limit,
        // whatever their domain type.
        final Cache<DataStorageKey, Object> cache = CacheBuilder.newBuilder().maximumSize(20).build();
        // The map view writes straight into the cache, so puts through it are subject to the size
        // limit.
        this.map = cache.asMap();
    }

    // endregion

    // region =========================================== P U B L I C   M E T H O D S ======================

    /**
     * Invalidates the data storage (remove all the stored data)
     */
    public void invalidate() {
        map.clear();
    }

    public void put(DomainType domainType,
                    CommonObject commonObject) {
        // A null Uri becomes the string "null" in the key, so this overload and put with a null
        // uri share one entry.
        put(domainType, null, commonObject);
    }

    public void put(DomainType domainType,
                    Uri uri,
                    CommonObject commonObject) {
        Ln.d("%s put: domainType=[%s], uri=[%s], commonObject=[%s]",TAG, domainType, uri, commonObject);
        DataStorageKey dataStorageKey = new DataStorageKey(domainType, String.valueOf(uri));
        if (commonObject == null) {
            map.remove(dataStorageKey);
        }
        else {

            // For example, if the presenter type is List and the data is an ArrayList, it is
            // stored; if the data is a String, the exception is thrown and the map is left
            // unchanged.
            if (!domainType.getPresenterType().isAssignableFrom(commonObject.getData().getClass())) {
                throw new RuntimeException(String.format("Data [%s] cannot be cast to the presenter type [%s]",
                                                         commonObject.getData().getClass(),
                                                         domainType.getPresenterType()));
            }

            map.put(dataStorageKey, commonObject);
        }

    }

    public <T> CommonObject<T> get(DomainType domainType) {
        return get(domainType, null);
    }

    public <T> CommonObject<T> get(DomainType domainType,
                                   Uri uri) {

        DataStorageKey key = new DataStorageKey(domainType, String.valueOf(uri));
        Object data = map.get(key);

        if (data == null) {
            Ln.d("%s get: <DATA NOT FOUND> domainType=[%s], uri=[%s]", TAG, domainType, uri, map.size(),map.keySet().size());
            return null;
        }
        else {
            // The cast to CommonObject of T is unchecked; a wrong T only fails later, where the
            // data is used.
            return (CommonObject<T>) data;
        }
    }

    public boolean hasData(DomainType domainType) {
        return get(domainType) != null;
    }

    public boolean hasData(DomainType domainType,
                           Uri uri) {
        // Example: if only (type, "null") is stored, asking with any URI still returns true,
        // because the domain-only entry counts.
        return get(domainType, uri) == null ? hasData(domainType) : true;
    }

    public void remove(DomainType domainType,
                       Uri uri) {
        // Removing a key that is not present changes nothing.
        DataStorageKey key = new DataStorageKey(domainType, String.valueOf(uri));
        map.remove(key);
    }

    // endregion

    // region =========================================== I N N E R   C L A S S ============================

    private final class DataStorageKey {

        private final DomainType domainType;

        private final String uri;

        public DataStorageKey(DomainType domainType,
                              String uri) {
            this.domainType = domainType;
            this.uri = uri;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || getClass() != o.getClass())
                return false;
            DataStorageKey that = (DataStorageKey) o;
            // Equality needs both the same domain type and the same URI string, with null matching
            // only null, so keys built separately from equal inputs find the same entry.
            return (domainType != null ? domainType.equals(that.domainType) : that.domainType == null)
                   && (uri != null ? uri.equals(that.uri) : that.uri == null);
        }

        @Override
        public int hashCode() {
            // For example, with a domain hash of 2 and a URI hash of 5, the hash is 2 * 31 + 5 =
            // 67, consistent with equals.
            return (domainType != null ? domainType.hashCode() : 0) * 31 + (uri != null ? uri.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "DataStorageKey{" + "domainType=" + domainType + ", uri=" + uri + '}';
        }
    }


// endregion
}
