/*
 * Fills the dependency fields of an MCIntermediateFragment from six injected sources. The
 * Fragment-level injector runs first, then five providers each supply one field. The constructor
 * and the static create factory take the same six arguments in the same order and only store them,
 * so nothing is fetched until injectMembers is called. Each injectMembers call asks every provider
 * again, so whether two fragments share an instance depends on how each provider is bound.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataReceiverService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCIntermediateFragment_MembersInjector implements MembersInjector<MCIntermediateFragment> {
  /**
   * Injector for the Fragment supertype; it runs before the fields below are set, so inherited
   * members are filled first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<DataReceiverService> dataReceiverServiceProvider;

  public MCIntermediateFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<DataReceiverService> dataReceiverServiceProvider) {  
    // These asserts only take effect when Java assertions are enabled; otherwise a null provider
    // is stored silently and fails with a NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;  
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;  
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;  
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;  
    assert dataReceiverServiceProvider != null;
    this.dataReceiverServiceProvider = dataReceiverServiceProvider;
  }

  @Override
  public void injectMembers(MCIntermediateFragment instance) {  
    // A null fragment is rejected up front, before the supertype injector has run on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Fields are assigned directly, so they must stay visible to this package; making one private
    // breaks this assignment.
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localReceiver = localReceiverProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.dataReceiverService = dataReceiverServiceProvider.get();
  }

  public static MembersInjector<MCIntermediateFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<DataReceiverService> dataReceiverServiceProvider) {  
      return new MCIntermediateFragment_MembersInjector(supertypeInjector, userInterfaceConfigurationResolverProvider, localIntentSystemProvider, localReceiverProvider, dataStorageProvider, dataReceiverServiceProvider);
  }
}
