/*
 * Fills the two injected fields of DataLoaderService from providers, calling get on each provider
 * once per injection, so the instance receives whatever each provider returns at that moment.
 */
package com.dratetro.avidcentral.coreservices.content.loader;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataLoaderService_MembersInjector implements MembersInjector<DataLoaderService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;

  public DataLoaderService_MembersInjector(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
  }

  @Override
  public void injectMembers(DataLoaderService instance) {
    // A null instance fails here, before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
  }

  /**
   * Static factory that wraps the two providers in a new injector.
   */
  public static MembersInjector<DataLoaderService> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {
    return new DataLoaderService_MembersInjector(
        localIntentSystemProvider, localBroadcastReceiverProvider);
  }
}
