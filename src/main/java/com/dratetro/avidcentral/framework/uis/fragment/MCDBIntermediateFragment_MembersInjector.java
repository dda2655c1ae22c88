/*
 * Sets the four injected fields of MCDBIntermediateFragment for any type argument T. injectMembers
 * runs the Fragment supertype injector first, then takes one value from each provider and assigns
 * it to the matching package-private field. The providers are captured once at construction, and
 * create is a static generic factory so T is inferred at the call site. A null fragment is
 * rejected with NullPointerException, while null providers are caught only when assertions are
 * enabled. Fields declared by concrete subclasses are not set here.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.service.DataReceiverService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCDBIntermediateFragment_MembersInjector<T>
    implements MembersInjector<MCDBIntermediateFragment<T>> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<UserInterfaceConfigurationResolver>
      userInterfaceConfigurationResolverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<DataReceiverService> dataReceiverServiceProvider;

  public MCDBIntermediateFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<DataReceiverService> dataReceiverServiceProvider) {
    // The asserts do nothing unless the VM runs with assertions enabled, so a null provider would
    // otherwise fail only later, at get().
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert dataReceiverServiceProvider != null;
    this.dataReceiverServiceProvider = dataReceiverServiceProvider;
  }

  @Override
  public void injectMembers(MCDBIntermediateFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.dataReceiverService = dataReceiverServiceProvider.get();
  }

  /**
   * T is only carried through to the return type; none of the providers depends on it.
   */
  public static <T> MembersInjector<MCDBIntermediateFragment<T>> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<DataReceiverService> dataReceiverServiceProvider) {
    return new MCDBIntermediateFragment_MembersInjector<T>(
        supertypeInjector,
        userInterfaceConfigurationResolverProvider,
        localIntentSystemProvider,
        dataStorageProvider,
        dataReceiverServiceProvider);
  }
}
