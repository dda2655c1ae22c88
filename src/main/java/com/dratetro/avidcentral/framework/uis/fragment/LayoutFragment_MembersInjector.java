/*
 * Sets the two injected fields of a LayoutFragment. injectMembers first runs the injector for the
 * Fragment supertype, then asks each provider for a value and writes it straight into the
 * package-private fields, which works only because this class is in the same package. create is a
 * static factory over the constructor. A null instance is rejected with NullPointerException,
 * while null providers are caught only by assert statements, which do nothing unless assertions
 * are enabled.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.uis.location.LocationFinder;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LayoutFragment_MembersInjector implements MembersInjector<LayoutFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<LocationFinder> locationFinderProvider;
  private final Provider<LocationManager> locationManagerProvider;

  public LayoutFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert locationFinderProvider != null;
    this.locationFinderProvider = locationFinderProvider;
    assert locationManagerProvider != null;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public void injectMembers(LayoutFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so Fragment-level members are set before this class's
    // fields.
    supertypeInjector.injectMembers(instance);
    instance.locationFinder = locationFinderProvider.get();
    instance.locationManager = locationManagerProvider.get();
  }

  public static MembersInjector<LayoutFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocationFinder> locationFinderProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new LayoutFragment_MembersInjector(
        supertypeInjector, locationFinderProvider, locationManagerProvider);
  }
}
