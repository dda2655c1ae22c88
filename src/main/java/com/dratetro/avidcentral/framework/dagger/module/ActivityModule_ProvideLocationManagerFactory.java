/*
 * Builds a LocationManager on every get() from two inputs, a FragmentManager and a
 * UserInterfaceConfigurationResolver. Each comes from its own provider and is passed to
 * ActivityModule.provideLocationManager in that order. Because the module method calls new each
 * time, no two get() calls return the same LocationManager.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final ActivityModule module;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  /**
   * All three arguments must be non-null. The asserts catch a null only when assertions are
   * enabled; otherwise the null surfaces in get().
   */
  public ActivityModule_ProvideLocationManagerFactory(ActivityModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    assert module != null;
    this.module = module;  
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;  
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;  
  }

  @Override
  public LocationManager get() {  
    // Java evaluates arguments left to right, so the FragmentManager provider is called before the
    // resolver provider, and an exception from the first means the second never runs.
    LocationManager provided = module.provideLocationManager(fragmentManagerProvider.get(), userInterfaceConfigurationResolverProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationManager> create(ActivityModule module, Provider<FragmentManager> fragmentManagerProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    return new ActivityModule_ProvideLocationManagerFactory(module, fragmentManagerProvider, userInterfaceConfigurationResolverProvider);
  }

}
