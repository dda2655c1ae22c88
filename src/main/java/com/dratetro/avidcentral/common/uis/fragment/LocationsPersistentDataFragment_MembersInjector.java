/*
 * Fills the injected field of a LocationsPersistentDataFragment in two steps: it hands the
 * instance to the injector for its PersistentDataFragment supertype, then sets localIntentSystem
 * from its own provider. The static create method is the factory that builds it from those two
 * collaborators.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationsPersistentDataFragment_MembersInjector<S, T>
    implements MembersInjector<LocationsPersistentDataFragment<S, T>> {
  private final MembersInjector<PersistentDataFragment<S, T>> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public LocationsPersistentDataFragment_MembersInjector(
      MembersInjector<PersistentDataFragment<S, T>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    // The asserts reject null collaborators only when JVM assertions are enabled; otherwise a null
    // is stored and fails later in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(LocationsPersistentDataFragment<S, T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set first, so everything PersistentDataFragment declares is in place
    // before this subclass's field is assigned.
    supertypeInjector.injectMembers(instance);
    // The provider decides whether each injection gets a shared or a new LocalIntentSystem.
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static <S, T> MembersInjector<LocationsPersistentDataFragment<S, T>> create(
      MembersInjector<PersistentDataFragment<S, T>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    return new LocationsPersistentDataFragment_MembersInjector<S, T>(
        supertypeInjector, localIntentSystemProvider);
  }
}
