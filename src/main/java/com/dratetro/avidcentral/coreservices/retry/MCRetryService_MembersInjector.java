/*
 * Sets the three injected fields of an MCRetryService from providers. The constructor or create
 * stores the providers, and each injectMembers call asks every provider once and assigns the
 * results to the service's package-visible fields.
 */
package com.dratetro.avidcentral.coreservices.retry;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCRetryService_MembersInjector implements MembersInjector<MCRetryService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  public MCRetryService_MembersInjector(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    // These checks run only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later, at get().
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert spiceManagerProvider != null;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  @Override
  public void injectMembers(MCRetryService instance) {
    // A null instance is rejected with a clear message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again replaces all three fields with fresh values from the providers.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.spiceManager = spiceManagerProvider.get();
  }

  public static MembersInjector<MCRetryService> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<SpiceManager> spiceManagerProvider) {
    return new MCRetryService_MembersInjector(
        localIntentSystemProvider, localBroadcastReceiverProvider, spiceManagerProvider);
  }
}
