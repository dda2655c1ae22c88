/*
 * Supplies iNews fragment-level objects to INewsFragmentComponent and extends MCFFragmentModule,
 * which receives the fragment. StoryFragmentManager is assembled from the application context, the
 * interceptor service, the broadcast receiver, the intent system, and draft and data storage.
 * Because it is @INewsScope, the same instance is also handed to StoryApproveManager.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.dagger.qualifier.ApplicationContext;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.inews.dagger.scope.INewsScope;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.utils.IconUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class INewsFragmentModule extends MCFFragmentModule {

    public INewsFragmentModule(Fragment fragment) {
        super(fragment);
    }

    /**
     * This binding is unscoped, so every request creates a fresh IconUtils.
     */
    @Provides
    public IconUtils provideIconUtils() {
        return new IconUtils();
    }

    @Provides
    @INewsScope
    public StoryFragmentManager provideStoryFragmentManager(
            @ApplicationContext Context context,
            InterceptorService interceptorService,
            LocalBroadcastReceiver localBroadcastReceiver,
            LocalIntentSystem localIntentSystem,
            DraftStorage draftStorage,
            DataStorage dataStorage) {
        return new StoryFragmentManager(
                context,
                interceptorService,
                localBroadcastReceiver,
                localIntentSystem,
                draftStorage,
                dataStorage
        );
    }

    /**
     * Receives the scoped StoryFragmentManager, so the approve manager holds the same instance
     * that classes injected by this component receive.
     */
    @Provides
    @INewsScope
    public StoryApproveManager provideStoryApproveManager(
            LocalBroadcastReceiver localBroadcastReceiver,
            LocalIntentSystem localIntentSystem,
            StoryFragmentManager storyFragmentManager) {

        return new StoryApproveManager(
                localBroadcastReceiver,
                localIntentSystem,
                storyFragmentManager);
    }

    /**
     * This binding is not scoped, so each injection point gets a new StoriesUpdateService built
     * from the intent system and the broadcast receiver.
     */
    @Provides
    public StoriesUpdateService provideStoriesUpdateService(
            LocalIntentSystem localIntentSystem,
            LocalBroadcastReceiver localBroadcastReceiver) {

        return new StoriesUpdateService(
                localIntentSystem,
                localBroadcastReceiver);
    }
}
