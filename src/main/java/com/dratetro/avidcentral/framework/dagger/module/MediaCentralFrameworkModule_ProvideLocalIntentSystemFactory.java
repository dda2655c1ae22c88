/*
 * Serves LocalIntentSystem for Dagger. get() fetches a LocalBroadcastReceiver and a Context from
 * their providers and hands them to MediaCentralFrameworkModule.provideLocalIntentSystem, which
 * builds a new LocalIntentSystem on each call. Sharing one instance depends on how the component
 * wraps this factory.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.content.Context;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCentralFrameworkModule_ProvideLocalIntentSystemFactory implements Factory<LocalIntentSystem> {
  private final MediaCentralFrameworkModule module;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<Context> contextProvider;

  /**
   * The assert checks only run when assertions are enabled; otherwise nulls are stored as given.
   */
  public MediaCentralFrameworkModule_ProvideLocalIntentSystemFactory(MediaCentralFrameworkModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalIntentSystem get() {  
    // The receiver provider is read before the context provider, matching the module method's
    // argument order.
    LocalIntentSystem provided = module.provideLocalIntentSystem(localBroadcastReceiverProvider.get(), contextProvider.get());
    // Guards the non-nullable binding; the module's constructor call cannot yield null, so this
    // check never fires for the shown module.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocalIntentSystem> create(MediaCentralFrameworkModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<Context> contextProvider) {  
    return new MediaCentralFrameworkModule_ProvideLocalIntentSystemFactory(module, localBroadcastReceiverProvider, contextProvider);
  }
}
