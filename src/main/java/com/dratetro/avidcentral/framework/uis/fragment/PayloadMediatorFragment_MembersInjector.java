/*
 * Fills the four dependency fields of a PayloadMediatorFragment. The Fragment supertype injector
 * runs first, then the intent system, location finder, location manager and configuration resolver
 * are taken from their providers. The constructor and the static create factory only store the
 * five arguments; values are fetched in each injectMembers call, which asks every provider again.
 * The parameter order here differs from the fragment's field declaration order, so callers must
 * follow the order of this constructor.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayloadMediatorFragment_MembersInjector implements MembersInjector<PayloadMediatorFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocationFinder> locationFinderProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  public PayloadMediatorFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is kept and fails
    // on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;  
    assert locationFinderProvider != null;
    this.locationFinderProvider = locationFinderProvider;  
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;  
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public void injectMembers(PayloadMediatorFragment instance) {  
    // A null fragment is rejected before the supertype injector touches anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // These direct field writes require the fields to stay non-private and in this package.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.locationFinder = locationFinderProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
  }

  public static MembersInjector<PayloadMediatorFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
      return new PayloadMediatorFragment_MembersInjector(supertypeInjector, localIntentSystemProvider, locationFinderProvider, locationManagerProvider, userInterfaceConfigurationResolverProvider);
  }
}
