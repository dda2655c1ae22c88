/*
 * Fills the two injected fields of an INewsStoryMenuController, its data storage and local
 * broadcast receiver, by calling get on one provider for each whenever injectMembers runs; create
 * and the constructor only store the providers.
 */
package com.dratetro.avidcentral.inews.controller;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsStoryMenuController_MembersInjector implements MembersInjector<INewsStoryMenuController> {
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;

  public INewsStoryMenuController_MembersInjector(
      Provider<DataStorage> dataStorageProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider) {  
    // With assertions disabled, a null provider is kept and only fails when injectMembers calls
    // get on it.
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;  
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
  }

  @Override
  public void injectMembers(INewsStoryMenuController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // Both fields have no access modifier in the controller, so this class must stay in the same
    // package to assign them.
    instance.dataStorage = dataStorageProvider.get();  
    instance.localReceiver = localReceiverProvider.get();
  }

  public static MembersInjector<INewsStoryMenuController> create(Provider<DataStorage> dataStorageProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider) {  
      return new INewsStoryMenuController_MembersInjector(dataStorageProvider, localReceiverProvider);
  }
}
