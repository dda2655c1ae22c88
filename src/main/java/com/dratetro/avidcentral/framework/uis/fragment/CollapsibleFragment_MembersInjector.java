/*
 * Dagger member injector for CollapsibleFragment. It first runs the LayoutFragment injector it was
 * given, then sets the fragment's FragmentManager from its provider; create is its static factory.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.FragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollapsibleFragment_MembersInjector implements MembersInjector<CollapsibleFragment> {
  private final MembersInjector<LayoutFragment> supertypeInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;

  public CollapsibleFragment_MembersInjector(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    // These asserts act only when assertions are enabled, so otherwise a null argument only shows
    // up later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
  public void injectMembers(CollapsibleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first, so one call injects the whole hierarchy.
    supertypeInjector.injectMembers(instance);
    instance.fragmentManager = fragmentManagerProvider.get();
  }

  public static MembersInjector<CollapsibleFragment> create(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<FragmentManager> fragmentManagerProvider) {
    return new CollapsibleFragment_MembersInjector(supertypeInjector, fragmentManagerProvider);
  }
}
