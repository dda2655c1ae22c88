/*
 * Creates AdaptiveToolbarLayoutFragment instances for Dagger: get() builds a fragment with the
 * no-argument constructor and then has the members injector fill its @Inject fields, so each call
 * returns a new, fully injected fragment.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AdaptiveToolbarLayoutFragment_Factory implements Factory<AdaptiveToolbarLayoutFragment> {
  private final MembersInjector<AdaptiveToolbarLayoutFragment> membersInjector;

  public AdaptiveToolbarLayoutFragment_Factory(
      MembersInjector<AdaptiveToolbarLayoutFragment> membersInjector) {
    // The assert only runs when JVM assertions are enabled; otherwise a null injector fails later,
    // in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AdaptiveToolbarLayoutFragment get() {
    AdaptiveToolbarLayoutFragment instance = new AdaptiveToolbarLayoutFragment();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AdaptiveToolbarLayoutFragment> create(
      MembersInjector<AdaptiveToolbarLayoutFragment> membersInjector) {
    return new AdaptiveToolbarLayoutFragment_Factory(membersInjector);
  }
}
