package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two field-injected dependencies of a HeartbeatService from providers, after the
 * service has been constructed.
 */
public final class HeartbeatService_MembersInjector implements MembersInjector<HeartbeatService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> receiverProvider;

  public HeartbeatService_MembersInjector(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> receiverProvider) {  
    // Assertions fire only when enabled, so otherwise a null provider surfaces later inside
    // injectMembers.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert receiverProvider != null;
    this.receiverProvider = receiverProvider;
  }

  @Override
  public void injectMembers(HeartbeatService instance) {  
    // A null target is rejected explicitly with a clear message rather than failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers afresh, so two injected instances may receive different objects
    // depending on how the providers are scoped.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.receiver = receiverProvider.get();
  }

  public static MembersInjector<HeartbeatService> create(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> receiverProvider) {  
    return new HeartbeatService_MembersInjector(localIntentSystemProvider, receiverProvider);
  }
}
