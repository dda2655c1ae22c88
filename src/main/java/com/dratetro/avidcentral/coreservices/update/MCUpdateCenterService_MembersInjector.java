/*
 * Fills MCUpdateCenterService's three @Inject fields (intent system, broadcast receiver,
 * SpiceManager) from providers given at construction.
 */
package com.dratetro.avidcentral.coreservices.update;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCUpdateCenterService_MembersInjector implements MembersInjector<MCUpdateCenterService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;

  private final Provider<SpiceManager> spiceManagerProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled.
   */
  public MCUpdateCenterService_MembersInjector(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<SpiceManager> spiceManagerProvider) {  
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert spiceManagerProvider != null;
    this.spiceManagerProvider = spiceManagerProvider;
  }

  @Override
  public void injectMembers(MCUpdateCenterService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.spiceManager = spiceManagerProvider.get();
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<MCUpdateCenterService> create(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<SpiceManager> spiceManagerProvider) {  
      return new MCUpdateCenterService_MembersInjector(localIntentSystemProvider, localBroadcastReceiverProvider, spiceManagerProvider);
  }
}
