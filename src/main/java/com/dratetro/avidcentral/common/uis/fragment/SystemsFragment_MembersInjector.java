/*
 * Fills the seven @Inject fields of a SystemsFragment: the supertype injector for Fragment runs
 * first, then each field is assigned from its own provider. The constructor checks the eight
 * collaborators with asserts, which fire only when JVM assertions are enabled. The static create
 * method is the factory that builds the injector from the same eight arguments in the same order.
 * Each call to injectMembers asks every provider again, so the providers decide whether instances
 * are shared.
 */
package com.dratetro.avidcentral.common.uis.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemsFragment_MembersInjector implements MembersInjector<SystemsFragment> {
  /**
   * Runs before the field assignments so anything the Fragment supertype declares is set first.
   */
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<PluginManager> pluginManagerProvider;
  private final Provider<LayoutInflater> inflaterProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;
  private final Provider<DraftStorage> draftStorageProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<SessionSettings> sessionSettingsProvider;

  public SystemsFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<PluginManager> pluginManagerProvider,
      Provider<LayoutInflater> inflaterProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DraftStorage> draftStorageProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<SessionSettings> sessionSettingsProvider) {
    // With assertions disabled a null provider is stored and only fails when injectMembers calls
    // it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert pluginManagerProvider != null;
    this.pluginManagerProvider = pluginManagerProvider;
    assert inflaterProvider != null;
    this.inflaterProvider = inflaterProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
    assert draftStorageProvider != null;
    this.draftStorageProvider = draftStorageProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert sessionSettingsProvider != null;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  @Override
  public void injectMembers(SystemsFragment instance) {
    // A null instance is refused before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Field order here does not matter to SystemsFragment, which uses none of these fields until
    // after the whole injection finishes.
    instance.pluginManager = pluginManagerProvider.get();
    instance.inflater = inflaterProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.localReceiver = localReceiverProvider.get();
    instance.draftStorage = draftStorageProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.sessionSettings = sessionSettingsProvider.get();
  }

  /**
   * Argument order must match the constructor's; passing two providers of matching types in
   * swapped positions would not be caught.
   */
  public static MembersInjector<SystemsFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<PluginManager> pluginManagerProvider,
      Provider<LayoutInflater> inflaterProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<DraftStorage> draftStorageProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<SessionSettings> sessionSettingsProvider) {
    return new SystemsFragment_MembersInjector(
        supertypeInjector,
        pluginManagerProvider,
        inflaterProvider,
        localIntentSystemProvider,
        localReceiverProvider,
        draftStorageProvider,
        dataStorageProvider,
        sessionSettingsProvider);
  }
}
