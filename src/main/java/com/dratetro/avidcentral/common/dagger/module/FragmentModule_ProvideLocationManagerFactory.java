/*
 * Dagger factory that produces a LocationManager by delegating to
 * FragmentModule.provideLocationManager. The module and both providers are captured once at
 * construction. Each get call pulls a FragmentManager and a UserInterfaceConfigurationResolver
 * from their providers. The static create method is a shortcut for the constructor.
 */
package com.dratetro.avidcentral.common.dagger.module;

import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
    private final FragmentModule module;
    private final Provider<FragmentManager> fragmentManagerProvider;
    private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

    /**
     * Assert checks run only when assertions are enabled, so otherwise a null argument is stored
     * and surfaces as a NullPointerException when get dereferences it.
     */
    public FragmentModule_ProvideLocationManagerFactory(FragmentModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
        assert module != null;
        this.module = module;
        assert fragmentManagerProvider != null;
        this.fragmentManagerProvider = fragmentManagerProvider;
        assert userInterfaceConfigurationResolverProvider != null;
        this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
    }

    @Override
    public LocationManager get() {
        LocationManager result =  module.provideLocationManager(fragmentManagerProvider.get(), userInterfaceConfigurationResolverProvider.get());
        // The module method is non-nullable, so a null result is turned into a
        // NullPointerException here instead of reaching the consumer.
        if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<LocationManager> create(FragmentModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
        return new FragmentModule_ProvideLocationManagerFactory(module, fragmentManagerProvider, userInterfaceConfigurationResolverProvider);
    }
}
