/*
 * Decides whether a story should be skipped by running it through an ordered list of validation
 * strategies, where the first rejection skips it. The constructor installs the empty, float and
 * break checks, and adds the blank check only when the stored skip-blank-stories preference is
 * set. Strategies can be added or removed later, and duplicates (by equals) are ignored.
 */
package com.dratetro.avidcentral.inews.presenter.mode.controller;

import android.content.Context;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategy;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategyBlank;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategyBreak;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategyEmpty;
import com.dratetro.avidcentral.inews.story.validation.StoryValidationStrategyFloat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class INewsStoryPresenterController implements PresenterStoryController {
    private static final String TAG = "{INewsStoryPresenterController}";

    /**
     * Strategies run in insertion order; the synchronized wrapper makes each single add, remove or
     * indexOf call lock on the list.
     */
    private List<StoryValidationStrategy> storyValidationStrategyList = Collections.
            synchronizedList(new ArrayList<StoryValidationStrategy>());

    public INewsStoryPresenterController(Context context) {
        Ln.d("%s constructor: context=[%s]", TAG, context);
        this.addValidationStrategy(new StoryValidationStrategyEmpty());
        this.addValidationStrategy(new StoryValidationStrategyFloat());
        this.addValidationStrategy(new StoryValidationStrategyBreak());
        // The preference is read once, at construction, so changing it later does not change this
        // instance's strategy list.
        if(PreferencesRepository.shouldSkipBlankStories(context)) {
            this.addValidationStrategy(new StoryValidationStrategyBlank());
        }
    }

    @Override
    public boolean shouldSkip(Story story) {
        Ln.d("%s shouldSkip: story=[%s]", TAG, story);
        // a story is skipped as soon as one strategy rejects it
        boolean result = false;
        // Returns true at the first strategy whose isValid is false, so later strategies are not
        // consulted; with an empty list nothing is ever skipped.
        for(StoryValidationStrategy storyValidationStrategy : storyValidationStrategyList) {
            if(!storyValidationStrategy.isValid(story)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void addValidationStrategy(StoryValidationStrategy controllerStrategy) {
        Ln.d("%s addValidationStrategy: controllerStrategy=[%s]", TAG, controllerStrategy);
        // indexOf compares by equals, so adding an equal strategy twice keeps a single entry.
        if(storyValidationStrategyList.indexOf(controllerStrategy) == -1) {
            storyValidationStrategyList.add(controllerStrategy);
        }
    }

    @Override
    public void removeValidationStrategy(StoryValidationStrategy controllerStrategy) {
        Ln.d("%s removeValidationStrategy: controllerStrategy=[%s]", TAG, controllerStrategy);
        // Removing a strategy that is not present is a no-op; remove(Object) drops the first equal
        // entry.
        if(storyValidationStrategyList.indexOf(controllerStrategy) != -1) {
            storyValidationStrategyList.remove(controllerStrategy);
        }
    }
}
