/*
 * Dagger module bound to one Fragment that supplies the fragment's child FragmentManager and
 * builds a LocationManager and a StoriesUpdateService on request. The FragmentManager from
 * provideFragmentManager is the one Dagger passes into provideLocationManager, so location
 * handling works against the fragment's own child fragments.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;

import dagger.Provides;

@dagger.Module
public class PresenterFragmentModule {

    /**
     * A null fragment is accepted here and fails with a NullPointerException only when
     * provideFragmentManager runs.
     */
    private Fragment fragment;

    public PresenterFragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public FragmentManager provideFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    @Provides
    public LocationManager provideLocationManager(FragmentManager childFragmentManager, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
        return new LocationManager(childFragmentManager, userInterfaceConfigurationResolver);
    }

    /**
     * These methods carry no scope annotation, so each request builds a new object.
     */
    @Provides
    public StoriesUpdateService provideStoriesUpdateService(LocalIntentSystem localIntentSystem,
                                                            LocalBroadcastReceiver manager) {
        return new StoriesUpdateService(localIntentSystem, manager);
    }
}
