/*
 * Supplies a fragment's child fragment manager, a layout inflater and a location manager, all
 * taken from the fragment given to the constructor.
 */
package com.dratetro.avidcentral.common.dagger.module;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.Provides;

/**
 * Fragment-level bindings of the common plugin. None of them is scoped.
 */
@dagger.Module
public class FragmentModule {

    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public FragmentManager provideFragmentManager() {
        // The child manager is used, so fragments placed through it nest inside this fragment
        // rather than in the activity.
        return fragment.getChildFragmentManager();
    }

    @Provides
    public LayoutInflater provideLayoutInflater() {
        // The inflater comes from the hosting activity, so the fragment must be attached when this
        // is provided.
        return LayoutInflater.from(fragment.getActivity());
    }

    @Provides
    public LocationManager provideLocationManager(FragmentManager fragmentManager, UserInterfaceConfigurationResolver userInterfaceConfigurationResolver) {
        // Unscoped, so every request builds a new LocationManager around the child fragment
        // manager provided above.
        return new LocationManager(fragmentManager, userInterfaceConfigurationResolver);
    }
}
