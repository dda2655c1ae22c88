/*
 * Declares a story-scoped Dagger component that injects the production cues and story body
 * fragments. It has no module of its own, so each dependency must come from what
 * INewsFragmentComponent exposes or from an @Inject constructor.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import com.dratetro.avidcentral.inews.dagger.api.INewsStoryComponentAPI;
import com.dratetro.avidcentral.inews.dagger.scope.StoryScope;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsProductionCuesFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryBodyFragment;

import dagger.Component;

@StoryScope
@Component(dependencies = INewsFragmentComponent.class)
public interface INewsStoryComponent extends INewsStoryComponentAPI {

    void inject(INewsProductionCuesFragment fragment);
    void inject(INewsStoryBodyFragment fragment);
}
