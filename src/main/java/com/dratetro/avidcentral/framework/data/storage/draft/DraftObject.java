/*
 * A draft with an Integer id, used as the property key, plus a settable DraftProperty.
 */
package com.dratetro.avidcentral.framework.data.storage.draft;

public interface DraftObject {
    Integer getId();
    void setDraftProperty(DraftProperty draftProperty);
    DraftProperty getDraftProperty();
}
