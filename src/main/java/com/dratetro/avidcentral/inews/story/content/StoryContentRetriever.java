package com.dratetro.avidcentral.inews.story.content;

/**
 * Asks the story view to send back its current content.
 */
public interface StoryContentRetriever {
    /**
     * The answer arrives later through the JS interfaces, not as a return value.
     */
    public void askContentForRetrieve();
}
