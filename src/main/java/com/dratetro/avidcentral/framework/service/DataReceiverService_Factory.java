/*
 * Dagger factory that builds DataReceiverService through its injected constructor, taking the
 * local intent system, local broadcast receiver and data storage from their providers.
 */
package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataReceiverService_Factory implements Factory<DataReceiverService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;
  private final Provider<DataStorage> dataStorageProvider;

  public DataReceiverService_Factory(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DataStorage> dataStorageProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider shows up
    // only when get is called.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
  }

  @Override
  public DataReceiverService get() {
    return new DataReceiverService(
        localIntentSystemProvider.get(),
        localReceiverProvider.get(),
        dataStorageProvider.get());
  }

  public static Factory<DataReceiverService> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DataStorage> dataStorageProvider) {
    return new DataReceiverService_Factory(
        localIntentSystemProvider, localReceiverProvider, dataStorageProvider);
  }
}
