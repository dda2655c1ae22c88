/*
 * Passes a story only when its meta does not mark it as a float.
 */
package com.dratetro.avidcentral.inews.story.validation;

import com.dratetro.avidcentral.inews.story.Story;

public class StoryValidationStrategyFloat implements StoryValidationStrategy {

    @Override
    public boolean isValid(Story story) {
        return !story.getMeta().isFloat();
    }
}
