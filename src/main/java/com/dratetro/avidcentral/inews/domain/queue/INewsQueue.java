/*
 * Bundles a queue's story list, its attributes and the framework intent payload into one
 * FrameworkEntity. Stories can be replaced whole with setStories or extended with addStories,
 * which appends to the list already held.
 */
package com.dratetro.avidcentral.inews.domain.queue;

import com.dratetro.avidcentral.api.FrameworkEntity;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;

import java.util.List;

public class INewsQueue implements FrameworkEntity {

    private StoryList stories;
    private INewsQueueAttributes attributes;
    private IntentPayload intentPayload;

    public StoryList getStories() {
        return stories;
    }

    public void setStories(StoryList stories) {
        this.stories = stories;
    }

    /**
     * Appends onto the StoryList already held, so setStories must have supplied a non-null list
     * first; on a fresh queue the field is null and this throws NullPointerException.
     */
    public void addStories(List<Story> stories) {
        this.stories.addAll(stories);
    }

    public INewsQueueAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(INewsQueueAttributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    @Override
    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    /**
     * Shows stories and attributes only; the intent payload is left out of the text.
     */
    @Override
    public String toString() {
        return "Queue{" +
                "stories=" + stories +
                ", attributes=" + attributes +
                '}';
    }
}
