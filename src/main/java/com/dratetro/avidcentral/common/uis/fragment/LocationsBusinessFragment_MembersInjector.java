/*
 * Dagger members injector for LocationsBusinessFragment. It runs the BusinessFragment injector on
 * the instance first and then sets localIntentSystem from its provider, while create is the static
 * factory that pairs the two dependencies.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationsBusinessFragment_MembersInjector<S, T>
        implements MembersInjector<LocationsBusinessFragment<S, T>> {
  private final MembersInjector<BusinessFragment<S, T>> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public LocationsBusinessFragment_MembersInjector(
      MembersInjector<BusinessFragment<S, T>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    // These asserts run only when assertions are enabled, so a null argument otherwise surfaces
    // only at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(LocationsBusinessFragment<S, T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection, and whether instances are shared depends on the
    // provider's scope.
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static <S, T> MembersInjector<LocationsBusinessFragment<S, T>> create(
      MembersInjector<BusinessFragment<S, T>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    return new LocationsBusinessFragment_MembersInjector<S, T>(
        supertypeInjector, localIntentSystemProvider);
  }
}
