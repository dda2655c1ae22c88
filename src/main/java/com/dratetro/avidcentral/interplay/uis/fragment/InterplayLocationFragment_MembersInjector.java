/*
 * Fills the injectable fields of InterplayLocationFragment. injectMembers first delegates to the
 * LocationsBusinessFragment injector for the inherited fields, then sets sessionSettings from its
 * provider. The static create method only wraps the constructor. The constructor's null checks are
 * Java asserts, so they take effect only when assertions are enabled.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import com.dratetro.avidcentral.common.uis.fragment.LocationsBusinessFragment;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterplayLocationFragment_MembersInjector implements MembersInjector<InterplayLocationFragment> {
  private final MembersInjector<LocationsBusinessFragment<Object, InterplayLocations>> supertypeInjector;
  private final Provider<SessionSettings> sessionSettingsProvider;

  public InterplayLocationFragment_MembersInjector(
      MembersInjector<LocationsBusinessFragment<Object, InterplayLocations>> supertypeInjector,
      Provider<SessionSettings> sessionSettingsProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert sessionSettingsProvider != null;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  @Override
  public void injectMembers(InterplayLocationFragment instance) {
    // A null target is rejected at once with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field, matching the order from base
    // class to subclass.
    supertypeInjector.injectMembers(instance);
    instance.sessionSettings = sessionSettingsProvider.get();
  }

  public static MembersInjector<InterplayLocationFragment> create(
      MembersInjector<LocationsBusinessFragment<Object, InterplayLocations>> supertypeInjector,
      Provider<SessionSettings> sessionSettingsProvider) {
    return new InterplayLocationFragment_MembersInjector(supertypeInjector, sessionSettingsProvider);
  }
}
