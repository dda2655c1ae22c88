/*
 * Declares the two calls a story draft implementer must provide: saving its draft property and
 * scrolling back to a saved state.
 */
package com.dratetro.avidcentral.inews.story.draft;

public interface StoryDraft {

    public void saveDraftProperty();

    public void scrollToSavedState();
}
