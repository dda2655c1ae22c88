/*
 * Dagger members injector that fills the four protected fields of a DefaultMCFContextService, or
 * of any subclass instance passed in, with one provider per field. It runs through injectMembers
 * after the object already exists. Code in a subclass constructor therefore cannot yet use these
 * fields.
 */
package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DefaultMCFContextService_MembersInjector
    implements MembersInjector<DefaultMCFContextService> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<PluginManager> pluginManagerProvider;
  private final Provider<DataStorage> dataStorageProvider;

  public DefaultMCFContextService_MembersInjector(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    // These null checks are Java asserts, active only when assertions are enabled; otherwise a
    // null provider fails later inside injectMembers.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert pluginManagerProvider != null;
    this.pluginManagerProvider = pluginManagerProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
  }

  @Override
  public void injectMembers(DefaultMCFContextService instance) {
    // A null target is refused with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get from its provider on every injection, so whether two services
    // share a collaborator depends on how that provider is scoped.
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.pluginManager = pluginManagerProvider.get();
    instance.dataStorage = dataStorageProvider.get();
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DefaultMCFContextService> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<DataStorage> dataStorageProvider) {
    return new DefaultMCFContextService_MembersInjector(
        localIntentSystemProvider,
        localBroadcastReceiverProvider,
        pluginManagerProvider,
        dataStorageProvider);
  }
}
