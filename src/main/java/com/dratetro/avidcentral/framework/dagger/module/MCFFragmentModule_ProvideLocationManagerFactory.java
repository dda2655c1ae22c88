/*
 * Builds a LocationManager on request for Dagger. It pulls a FragmentManager and a
 * UserInterfaceConfigurationResolver from their providers and passes them to
 * MCFFragmentModule.provideLocationManager. Both providers are read again on every get(), and a
 * null result becomes a NullPointerException.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MCFFragmentModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final MCFFragmentModule module;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  /**
   * The asserts only run when Java assertions are enabled; otherwise null arguments are stored and
   * fail later, on use in get().
   */
  public MCFFragmentModule_ProvideLocationManagerFactory(MCFFragmentModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    assert module != null;
    this.module = module;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public LocationManager get() {  
    // The fragment manager is fetched before the resolver, in the module method's parameter order.
    LocationManager provided = module.provideLocationManager(fragmentManagerProvider.get(), userInterfaceConfigurationResolverProvider.get());
    // Rejects a null from the module so callers never receive null for this non-nullable binding;
    // the module's constructor call itself cannot yield null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationManager> create(MCFFragmentModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    return new MCFFragmentModule_ProvideLocationManagerFactory(module, fragmentManagerProvider, userInterfaceConfigurationResolverProvider);
  }
}
