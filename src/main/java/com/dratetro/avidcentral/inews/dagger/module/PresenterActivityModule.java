/*
 * Supplies presenter mode objects to PresenterActivityComponent. The story controller is an
 * INewsStoryPresenterController built from a Context, and PresenterModeManager receives that
 * controller together with the intent system. Both bindings are @PresenterActivityScope, so one
 * component instance reuses a single controller and a single manager.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.content.Context;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.dagger.scope.PresenterActivityScope;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.presenter.mode.controller.INewsStoryPresenterController;
import com.dratetro.avidcentral.inews.presenter.mode.controller.PresenterStoryController;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterActivityModule {

    @PresenterActivityScope
    @Provides
    public PresenterModeManager providePresenterModeManager(
            LocalIntentSystem localIntentSystem,
            PresenterStoryController storyController) {
        return new PresenterModeManager(
                localIntentSystem,
                storyController);
    }

    @PresenterActivityScope
    @Provides
    public PresenterStoryController providePresenterStoryController(Context context) {
        return new INewsStoryPresenterController(context);
    }
}
