/*
 * Strategy contract: one check on a story that returns true when the story passes.
 */
package com.dratetro.avidcentral.inews.story.validation;

import com.dratetro.avidcentral.inews.story.Story;

public interface StoryValidationStrategy {
    public boolean isValid(Story story);
}
