/*
 * Keeps draft objects in one concurrent map keyed by domain type and URI string, and draft
 * properties in a second map keyed by the draft's Integer id. putObject replaces any existing
 * draft under the same key, first dropping that draft's property by its id. removeObject and
 * invalidate clear both maps together. putProperty and getProperty work only through the id, so a
 * property can be stored or read whether or not its draft is in objectsMap.
 */
package com.dratetro.avidcentral.framework.data.storage.draft;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DefaultDraftStorage implements DraftStorage {

    // region =========================================== D R A F T   S T O R A G E ========================

    private static final String TAG = "{AMCF}{DATA}{DraftStorage}";

    /**
     * Draft objects by domain type and URI string; a null Uri is keyed as "null".
     */
    private ConcurrentHashMap<DraftStorageKey, DraftObject> objectsMap;

    /**
     * Properties by draft id; this is the only link between the two maps.
     */
    private ConcurrentHashMap<Integer, Object> propertyMap;

    /**
     * Dagger builds this through DefaultDraftStorage_Factory, and each build starts with two empty
     * maps.
     */
    @Inject
    public DefaultDraftStorage() {
        objectsMap = new ConcurrentHashMap<>();
        propertyMap = new ConcurrentHashMap<>();
    }

    @Override
    public void putObject(DomainType domainType,
            Uri uri,
            DraftObject draftObject) {
        Ln.d("%s putObject: domainType=[%s], uri=[%s], draftObject=[%s]", TAG, domainType, uri, draftObject);
        DraftStorageKey draftStorageKey = new DraftStorageKey(domainType, String.valueOf(uri));
        if(draftObject == null) {
            // The object entry and any property stored under its draft's id are removed together.
            removeObject(draftStorageKey);
        }
        else {
            // Dropping the old entry first also drops its property. For example, if old id 5 is
            // replaced by new id 7, property 5 is removed and property 7 is stored only if the new
            // draft carries one; with the same id and no new property, the old property is gone.
            if(hasObject(domainType,uri)){
                removeObject(draftStorageKey);
            }
            objectsMap.put(draftStorageKey,draftObject);
            // ConcurrentHashMap rejects null keys and values, so a null id throws
            // NullPointerException here; a draft without a property stores none.
            if(draftObject.getDraftProperty() != null) {
                propertyMap.put(draftObject.getId(), draftObject.getDraftProperty());
            }
        }
    }

    @Override
    public Object getObject(DomainType domainType, Uri uri) {
        Ln.d("%s getObject: domainType=[%s], uri=[%s]", TAG, domainType, uri);
        DraftStorageKey draftStorageKey = new DraftStorageKey(domainType, String.valueOf(uri));

        Object obj = objectsMap.get(draftStorageKey);
        if(obj == null) {
            Ln.d("%s getObject: <DATA NOT FOUND> draftStorageKey=[%s]", TAG, draftStorageKey);
        }

        return obj;
    }

    @Override
    public boolean hasObject(DomainType domainType, Uri uri) {
        // Goes through getObject, so a miss is also logged here.
        return getObject(domainType,uri) != null;
    }

    @Override
    public void removeObject(DomainType domainType, Uri uri) {
        DraftStorageKey draftStorageKey = new DraftStorageKey(domainType, String.valueOf(uri));
        removeObject(draftStorageKey);
    }

    private void removeObject(DraftStorageKey dataStorageKey) {
        DraftObject draftObject = objectsMap.get(dataStorageKey);
        if(draftObject == null) {
            Ln.d("%s removeObject: <DATA NOT FOUND> dataStorageKey=[%s]", TAG, dataStorageKey);
        }
        else {
            Ln.d("%s removeObject: dataStorageKey=[%s], draftObject=[%s]", TAG, dataStorageKey, draftObject);
            // The property is removed by the stored draft's id before the object entry, so both
            // leave together.
            propertyMap.remove(draftObject.getId());
            objectsMap.remove(dataStorageKey);
        }
    }

    @Override
    public void putProperty(DraftObject draftObject, Object property) {
        Ln.d("%s putProperty: draftObject=[%s], property=[%s]", TAG, draftObject, property);
        // Overwrites any property already stored under this id, including one set by putObject; a
        // null property or id throws NullPointerException, since ConcurrentHashMap refuses nulls.
        propertyMap.put(draftObject.getId(), property);
    }

    @Override
    public Object getProperty(DraftObject draftObject) {
        Ln.d("%s getProperty: draftObject=[%s]", TAG, draftObject);
        // Returns whatever was last stored for the id, either the draft's own DraftProperty or any
        // object given to putProperty.
        Object obj = propertyMap.get(draftObject.getId());
        if (obj == null) {
            Ln.d("%s getProperty: <DATA NOT FOUND> draftObject=[%s]", TAG, draftObject);
        }

        return obj;
    }

    @Override
    public void invalidate() {
        Ln.d("%s invalidate", TAG);
        objectsMap.clear();
        propertyMap.clear();
    }

    // endregion

    // region =========================================== I N N E R   C L A S S ============================

    private final class DraftStorageKey {

        private final DomainType domainType;
        private final String uri;

        public DraftStorageKey(DomainType domainType, String uri) {
            this.domainType = domainType;
            this.uri = uri;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DraftStorageKey that = (DraftStorageKey) o;
            // Keys match on domain type and URI string, with null matching only null, like the key
            // in DataStorage.
            return (domainType != null ? domainType.equals(that.domainType) : that.domainType == null)
                    && (uri != null ? uri.equals(that.uri) : that.uri == null);
        }

        @Override public int hashCode() {
            // Combines the two parts as domain hash * 31 + URI hash, consistent with equals.
            return (domainType != null ? domainType.hashCode() :
                    0) * 31 + (uri != null ? uri.hashCode() : 0);
        }

        @Override public String toString() {
            return "DataStorageKey{" + "domainType=" + domainType + ", uri=" + uri + '}';
        }
    }
    // endregion

}
