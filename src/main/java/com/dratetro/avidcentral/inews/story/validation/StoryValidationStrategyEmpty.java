/*
 * Passes any story whose segments are non-null, even when they contain no segments.
 */
package com.dratetro.avidcentral.inews.story.validation;

import com.dratetro.avidcentral.inews.story.Story;

public class StoryValidationStrategyEmpty implements StoryValidationStrategy {

    @Override
    public boolean isValid(Story story) {
        return story.getSegments() != null;
    }
}
