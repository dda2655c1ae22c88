/*
 * Fills the two @Inject fields of INewsEditButtonsBarFragment. It keeps an injector for the
 * Fragment supertype and one Provider per field. injectMembers runs the supertype injector first
 * and then assigns each field from its provider; create is a static factory around the
 * constructor.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsEditButtonsBarFragment_MembersInjector implements MembersInjector<INewsEditButtonsBarFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public INewsEditButtonsBarFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    // These null checks run only when Java assertions are enabled; otherwise each argument is
    // stored as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(INewsEditButtonsBarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call to injectMembers asks the providers again, so whether the fragment gets a shared
    // instance or a new one depends on how each Provider is bound.
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static MembersInjector<INewsEditButtonsBarFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    return new INewsEditButtonsBarFragment_MembersInjector(
        supertypeInjector, localBroadcastReceiverProvider, localIntentSystemProvider);
  }
}
