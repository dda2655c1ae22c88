/*
 * Marker type with no members, for properties attached to drafts.
 */
package com.dratetro.avidcentral.framework.data.storage.draft;

public interface DraftProperty{
}
