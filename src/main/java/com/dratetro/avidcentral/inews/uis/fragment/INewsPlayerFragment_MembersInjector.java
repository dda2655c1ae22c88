/*
 * Fills the injected fields of an INewsPlayerFragment. injectMembers first runs the
 * BusinessFragment injector for inherited fields and then sets localIntentSystem from its
 * provider, so superclass fields are in place before this class's own field. A null fragment is
 * rejected with a NullPointerException, while the constructor's asserts catch a null injector or
 * provider only when assertions are enabled.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.inews.story.Story;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsPlayerFragment_MembersInjector implements MembersInjector<INewsPlayerFragment> {
  private final MembersInjector<BusinessFragment<Object, Story>> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public INewsPlayerFragment_MembersInjector(
      MembersInjector<BusinessFragment<Object, Story>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(INewsPlayerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection; whether that returns a shared instance
    // depends on how the provider is bound.
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static MembersInjector<INewsPlayerFragment> create(
      MembersInjector<BusinessFragment<Object, Story>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    return new INewsPlayerFragment_MembersInjector(supertypeInjector, localIntentSystemProvider);
  }
}
