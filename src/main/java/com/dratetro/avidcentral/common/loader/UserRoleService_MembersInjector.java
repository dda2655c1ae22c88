package com.dratetro.avidcentral.common.loader;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRoleService_MembersInjector implements MembersInjector<UserRoleService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<DataStorage> dataStorageProvider;
  public UserRoleService_MembersInjector(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<DataStorage> dataStorageProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider shows up
    // later, inside injectMembers.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
  }

  @Override
  public void injectMembers(UserRoleService instance) {  
    // Fails with an explicit message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Provider order matches the constructor arguments: intent system, broadcast receiver, then
    // data storage.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.dataStorage = dataStorageProvider.get();
  }

  public static MembersInjector<UserRoleService> create(Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<DataStorage> dataStorageProvider) {    return new UserRoleService_MembersInjector(localIntentSystemProvider, localBroadcastReceiverProvider, dataStorageProvider);
  }
}
