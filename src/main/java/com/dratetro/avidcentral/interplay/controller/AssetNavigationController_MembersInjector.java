/*
 * Dagger members injector that fills the two injected fields of AssetNavigationController from
 * providers. Each injectMembers call asks both providers for a value, so whether instances are
 * shared depends on the providers' scope.
 */
package com.dratetro.avidcentral.interplay.controller;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetNavigationController_MembersInjector implements MembersInjector<AssetNavigationController> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;

  public AssetNavigationController_MembersInjector(Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider) {  
    // Java assert only runs when assertions are enabled, so a null provider may otherwise pass
    // here and fail later in injectMembers.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
  }

  @Override
  public void injectMembers(AssetNavigationController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private, which is why this injector must sit in the controller's
    // package.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localReceiver = localReceiverProvider.get();
  }

  public static MembersInjector<AssetNavigationController> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider) {  
      // Static factory doing the same as the constructor.
      return new AssetNavigationController_MembersInjector(localIntentSystemProvider, localReceiverProvider);
  }

  
}
