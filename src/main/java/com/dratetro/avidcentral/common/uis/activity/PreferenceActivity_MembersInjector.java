/*
 * Dagger members injector for PreferenceActivity: it runs the AppCompatActivity supertype injector
 * first, then assigns mcfNetworkingManager from its provider; create is a factory for the same
 * constructor.
 */
package com.dratetro.avidcentral.common.uis.activity;

import android.support.v7.app.AppCompatActivity;

import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferenceActivity_MembersInjector implements MembersInjector<PreferenceActivity> {

    private final MembersInjector<AppCompatActivity> supertypeInjector;

    private final Provider<MCFNetworkingManager> mcfNetworkingManagerProvider;

    public PreferenceActivity_MembersInjector(MembersInjector<AppCompatActivity> supertypeInjector, Provider<MCFNetworkingManager> mcfNetworkingManagerProvider) {

        // These null checks only fire when Java assertions are enabled; otherwise nulls are stored
        // unchecked.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mcfNetworkingManagerProvider != null;
        this.mcfNetworkingManagerProvider = mcfNetworkingManagerProvider;
    }

    @Override
    public void injectMembers(PreferenceActivity instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Supertype members are injected before this class's own field.
        supertypeInjector.injectMembers(instance);

        // One provider get per injection, so whether instances are shared depends on the
        // provider's scope.
        instance.mcfNetworkingManager = mcfNetworkingManagerProvider.get();
    }

    public static MembersInjector<PreferenceActivity> create(MembersInjector<AppCompatActivity> supertypeInjector, Provider<MCFNetworkingManager> mcfNetworkingManagerProvider) {

        return new PreferenceActivity_MembersInjector(supertypeInjector, mcfNetworkingManagerProvider);
    }
}
