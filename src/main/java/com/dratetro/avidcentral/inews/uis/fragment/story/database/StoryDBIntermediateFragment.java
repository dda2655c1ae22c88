/*
 * Takes the map of data the base fragment hands to dataReceived, keyed by LocalIntent, and
 * broadcasts it onward. initializeInjector builds the iNews fragment component on top of the
 * activity component so this fragment's dependencies are injected. dataReceived turns the whole
 * map into one intent with the inherited resolveIntent and sends it over the inherited local
 * intent system.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story.database;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.fragment.MCDBIntermediateFragment;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.story.Story;

import java.util.Map;

import roboguice.util.temp.Ln;

/**
 * Intermediate fragment which broadcasts the story data retrieved from the database.
 */
public class StoryDBIntermediateFragment extends MCDBIntermediateFragment<Story> {
    private static final String TAG = "{StoryDBIntermediateFragment}";

    @Override
    protected void initializeInjector(final ActivityComponent activityComponent) {
        DaggerINewsFragmentComponent.builder().activityComponent(activityComponent)
                                    .iNewsFragmentModule(new INewsFragmentModule(this))
                                    .build().inject(this);
    }

    @Override
    protected void dataReceived(Map<LocalIntent, Object> retrievedDataMap) {
        Ln.d("%s dataReceived", TAG);
        // The intent sent is whatever resolveIntent derives from the whole map; nothing is
        // filtered or checked here first.
        getLocalIntentSystem().sendBroadcast(resolveIntent(retrievedDataMap));
    }

}
