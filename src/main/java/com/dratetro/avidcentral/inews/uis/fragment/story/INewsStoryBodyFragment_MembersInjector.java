/*
 * Dagger members injector for INewsStoryBodyFragment: it fills the fields of BaseStoryFragment
 * through the supertype injector, then sets storyApproveManager from its provider.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import com.dratetro.avidcentral.inews.story.StoryApproveManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsStoryBodyFragment_MembersInjector implements MembersInjector<INewsStoryBodyFragment> {

    private final MembersInjector<BaseStoryFragment> supertypeInjector;
    private final Provider<StoryApproveManager> storyApproveManagerProvider;

    public INewsStoryBodyFragment_MembersInjector(MembersInjector<BaseStoryFragment> supertypeInjector, Provider<StoryApproveManager> storyApproveManagerProvider) {

        // The null checks run only when Java assertions are enabled.
        assert supertypeInjector != null;

        this.supertypeInjector = supertypeInjector;

        assert storyApproveManagerProvider != null;

        this.storyApproveManagerProvider = storyApproveManagerProvider;
    }

    @Override
    public void injectMembers(INewsStoryBodyFragment instance) {
        // A null target is rejected before any injection takes place.
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled before this class's own field.
        this.supertypeInjector.injectMembers(instance);
        instance.storyApproveManager = storyApproveManagerProvider.get();
    }

    public static MembersInjector<INewsStoryBodyFragment> create(MembersInjector<BaseStoryFragment> supertypeInjector, Provider<StoryApproveManager> storyApproveManagerProvider) {
        return new INewsStoryBodyFragment_MembersInjector(supertypeInjector, storyApproveManagerProvider);
    }
}
