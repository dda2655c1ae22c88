/*
 * Declares a Dagger component that builds its graph from INewsFragmentModule plus the bindings
 * ActivityComponent exposes, and injects fields into the iNews queue, player, location, story,
 * toolbar, database and edit bar fragments and into the story menu controller. Bindings marked
 * @INewsScope are created once per instance of this component, so every class injected by the same
 * instance shares them. An ActivityComponent has to be supplied before the component can be built.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.inews.controller.INewsStoryMenuController;
import com.dratetro.avidcentral.inews.dagger.api.INewsFragmentComponentAPI;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.dagger.scope.INewsScope;
import com.dratetro.avidcentral.inews.uis.fragment.INewsLocationFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsPlayerFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsQueueFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.StoryAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.database.StoryDBIntermediateFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment.INewsEditButtonsBarFragment;

import dagger.Component;

/**
 * INewsStoryComponent depends on this interface, so story-scoped code can reach only the bindings
 * this component exposes through INewsFragmentComponentAPI.
 */
@INewsScope
@Component(dependencies = ActivityComponent.class, modules = INewsFragmentModule.class)
public interface INewsFragmentComponent extends INewsFragmentComponentAPI {

    void inject(INewsQueueFragment fragment);

    void inject(INewsPlayerFragment fragment);

    void inject(INewsLocationFragment fragment);

    void inject(StoryAdaptiveToolbarLayoutFragment fragment);

    void inject(StoryDBIntermediateFragment fragment);

    /**
     * Dagger picks among these overloads by the argument's declared type, so each injected class
     * needs its own method; this one takes a controller rather than a fragment.
     */
    void inject(INewsStoryMenuController fragment);

    void inject(INewsStoryFragment fragment);

    void inject(INewsEditButtonsBarFragment fragment);
}
