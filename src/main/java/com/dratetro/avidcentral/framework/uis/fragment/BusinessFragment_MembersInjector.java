/*
 * Sets the @Inject fields of a BusinessFragment after first running the injector for the Fragment
 * supertype. On every injection, each field is set from its provider's get(). The create factory
 * and the constructor take the supertype injector and one provider per field.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BusinessFragment_MembersInjector<S, T> implements MembersInjector<BusinessFragment<S, T>> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<DraftStorage> draftStorageProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  public BusinessFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<DraftStorage> draftStorageProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    // These are Java assert statements, so the null checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert draftStorageProvider != null;
    this.draftStorageProvider = draftStorageProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public void injectMembers(BusinessFragment<S, T> instance) {
    // This explicit check throws even when assertions are disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so Fragment's members are handled before this class's fields are
    // set.
    supertypeInjector.injectMembers(instance);
    instance.localReceiver = localReceiverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.draftStorage = draftStorageProvider.get();
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
  }

  /**
   * Static factory that lets the caller's context infer S and T instead of naming them on the
   * constructor.
   */
  public static <S, T> MembersInjector<BusinessFragment<S, T>> create(
      MembersInjector<Fragment> supertypeInjector, 
      Provider<LocalBroadcastReceiver> localReceiverProvider, 
      Provider<LocalIntentSystem> localIntentSystemProvider, 
      Provider<DataStorage> dataStorageProvider, 
      Provider<DraftStorage> draftStorageProvider, 
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
      return new BusinessFragment_MembersInjector<S, T>(supertypeInjector, localReceiverProvider, localIntentSystemProvider, dataStorageProvider, draftStorageProvider, userInterfaceConfigurationResolverProvider);
  }
}
