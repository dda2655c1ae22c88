/*
 * Supplies a LocationManager to Dagger by fetching a FragmentManager and a
 * UserInterfaceConfigurationResolver from their providers and passing both to
 * PresenterFragmentModule.provideLocationManager. Each get() call fetches both dependencies again,
 * and because that module method constructs a new object, it returns a new LocationManager every
 * time.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFragmentModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final PresenterFragmentModule module;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<UserInterfaceConfigurationResolver>
      userInterfaceConfigurationResolverProvider;

  public PresenterFragmentModule_ProvideLocationManagerFactory(
      PresenterFragmentModule module,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    // These checks act only with Java assertions enabled; without them a null module or provider
    // is kept and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public LocationManager get() {
    // Java evaluates the arguments left to right, so the FragmentManager provider is asked before
    // the resolver provider, matching the module method's parameter order.
    LocationManager provided =
        module.provideLocationManager(
            fragmentManagerProvider.get(), userInterfaceConfigurationResolverProvider.get());
    // Turns a null result into an explicit error rather than injecting null.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationManager> create(
      PresenterFragmentModule module,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<UserInterfaceConfigurationResolver>
          userInterfaceConfigurationResolverProvider) {
    return new PresenterFragmentModule_ProvideLocationManagerFactory(
        module, fragmentManagerProvider, userInterfaceConfigurationResolverProvider);
  }
}
