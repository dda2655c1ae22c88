/*
 * Contract for storing drafts by domain type and URI, plus per-draft properties;
 * DefaultDraftStorage backs it with two concurrent maps linked by the draft's id.
 */
package com.dratetro.avidcentral.framework.data.storage.draft;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;

public interface DraftStorage {
    void putObject(DomainType domainType, Uri uri, DraftObject draftObject);
    Object getObject(DomainType domainType,Uri uri);
    boolean hasObject(DomainType domainType, Uri uri);
    void removeObject(DomainType domainType, Uri uri);
    void putProperty(DraftObject draftObject, Object property);
    Object getProperty(DraftObject draftObject);

    void invalidate();
}
