package com.dratetro.avidcentral.inews.presenter.mode.controller;

import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategy;

/**
 * Decides whether stories should be skipped, based on a set of validation strategies.
 */
public interface PresenterStoryController {
    /**
     * Returns true when the story should be skipped.
     */
    public boolean shouldSkip(Story story);
    /**
     * Adding a strategy that is already registered has no effect.
     */
    public void addValidationStrategy(StoryValidationStrategy controllerStrategy);
    public void removeValidationStrategy(StoryValidationStrategy controllerStrategy);
}
