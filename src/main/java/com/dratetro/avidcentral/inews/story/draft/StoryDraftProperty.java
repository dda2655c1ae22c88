/*
 * Holds two integer offsets as a DraftProperty, one for the story body and one for the production
 * view. Both start at 0 and take any int through their setters, with no range check.
 */
package com.dratetro.avidcentral.inews.story.draft;

import com.dratetro.avidcentral.framework.data.storage.draft.DraftProperty;

public class StoryDraftProperty implements DraftProperty {

    private int storyBodyOffsetTop;
    private int storyProductionOffsetTop;

    public int getStoryBodyOffsetTop() {
        return storyBodyOffsetTop;
    }

    public void setStoryBodyOffsetTop(int storyBodyOffsetTop) {
        this.storyBodyOffsetTop = storyBodyOffsetTop;
    }

    public int getStoryProductionOffsetTop() {
        return storyProductionOffsetTop;
    }

    public void setStoryProductionOffsetTop(int storyProductionOffsetTop) {
        this.storyProductionOffsetTop = storyProductionOffsetTop;
    }
}
