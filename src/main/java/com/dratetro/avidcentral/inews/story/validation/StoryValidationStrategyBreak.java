/*
 * Passes a story only when its meta does not mark it as a break.
 */
package com.dratetro.avidcentral.inews.story.validation;

import com.dratetro.avidcentral.inews.story.Story;

public class StoryValidationStrategyBreak implements StoryValidationStrategy {

    @Override
    public boolean isValid(Story story) {
        return !story.getMeta().isBreak();
    }
}
