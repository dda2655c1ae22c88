/*
 * Fills the two injected fields of CheckLockedItemService, localIntentSystem and receiver, from
 * their providers. The service reads both fields in activate(), deactivate() and its receivers, so
 * injectMembers must run before any of these.
 */
package com.dratetro.avidcentral.framework.uis.handler;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckLockedItemService_MembersInjector implements MembersInjector<CheckLockedItemService>{
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> receiverProvider;
  public CheckLockedItemService_MembersInjector(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> receiverProvider) {  
    // These asserts only run when assertions are enabled; without them a null provider fails
    // later, when injectMembers calls get().
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert receiverProvider != null;
    this.receiverProvider = receiverProvider;
  }
  @Override
  public void injectMembers(CheckLockedItemService instance) {  
    // A null target fails at once with a clear message rather than failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Each call asks the providers again, so whether services share these objects depends on the
    // providers.
    instance.localIntentSystem = localIntentSystemProvider.get();  
    instance.receiver = receiverProvider.get();
  }
  public static MembersInjector<CheckLockedItemService> create(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> receiverProvider) {    return new CheckLockedItemService_MembersInjector(localIntentSystemProvider, receiverProvider);
  }
}
