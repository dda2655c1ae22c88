/*
 * Passes a story only when it does not report itself blank; a null story throws.
 */
package com.dratetro.avidcentral.inews.story.validation;

import com.dratetro.avidcentral.inews.story.Story;

public class StoryValidationStrategyBlank implements StoryValidationStrategy {

    @Override
    public boolean isValid(Story story) {
        return !story.isBlank();
    }
}
