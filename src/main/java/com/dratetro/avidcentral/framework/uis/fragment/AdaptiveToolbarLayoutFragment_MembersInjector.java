/*
 * Fills the @Inject fields of AdaptiveToolbarLayoutFragment from Dagger providers. injectMembers
 * first runs the LayoutFragment injector so the inherited fields are set, then takes one value
 * from each of the four providers and assigns it to the matching field. Whether fragments share
 * those objects depends on each provider's scope, since a provider may return the same instance or
 * a new one on each get(). create only forwards its arguments to the constructor.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdaptiveToolbarLayoutFragment_MembersInjector implements MembersInjector<AdaptiveToolbarLayoutFragment> {
  private final MembersInjector<LayoutFragment> supertypeInjector;
  private final Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;

  public AdaptiveToolbarLayoutFragment_MembersInjector(
      MembersInjector<LayoutFragment> supertypeInjector, 
      Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider, 
      Provider<LocalIntentSystem> localIntentSystemProvider, 
      Provider<DataStorage> dataStorageProvider, 
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {
    // These null checks are asserts, so they only run when JVM assertions are enabled; otherwise a
    // null provider is stored and fails when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert toolbarManagerBuilderProvider != null;
    this.toolbarManagerBuilderProvider = toolbarManagerBuilderProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
  }

  @Override
  public void injectMembers(AdaptiveToolbarLayoutFragment instance) {
    // Unlike the constructor checks, a null instance is rejected whether or not assertions are
    // enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.toolbarManagerBuilder = toolbarManagerBuilderProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
  }

  public static MembersInjector<AdaptiveToolbarLayoutFragment> create(
      MembersInjector<LayoutFragment> supertypeInjector, 
      Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider, 
      Provider<LocalIntentSystem> localIntentSystemProvider, 
      Provider<DataStorage> dataStorageProvider, 
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {  
      return new AdaptiveToolbarLayoutFragment_MembersInjector(supertypeInjector, toolbarManagerBuilderProvider, localIntentSystemProvider, dataStorageProvider, localBroadcastReceiverProvider);
  }
}
