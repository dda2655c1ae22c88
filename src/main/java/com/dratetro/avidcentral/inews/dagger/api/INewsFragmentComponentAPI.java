/*
 * Extends the framework fragment component contract with getters for the story fragment manager
 * and the story approve manager.
 */
package com.dratetro.avidcentral.inews.dagger.api;

import com.dratetro.avidcentral.framework.dagger.component.api.FragmentComponentAPI;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;

public interface INewsFragmentComponentAPI extends FragmentComponentAPI {
    StoryFragmentManager getStoryFragmentManager();
    StoryApproveManager getStoryApproveManager();
}
