/*
 * Builds a LocalBroadcastReceiver through a MediaCentralFrameworkModule, feeding it a Context
 * drawn from a second provider. On each request get() first resolves the Context and then passes
 * it to the module, so the Context provider always runs before the module method.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.content.Context;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MediaCentralFrameworkModule_ProvideLocalBroadcastReceiverFactory implements Factory<LocalBroadcastReceiver> {
  private final MediaCentralFrameworkModule module;
  /**
   * Source of the Context argument; it is queried on each get(), not at construction.
   */
  private final Provider<Context> applicationContextProvider;

  public MediaCentralFrameworkModule_ProvideLocalBroadcastReceiverFactory(MediaCentralFrameworkModule module, Provider<Context> applicationContextProvider) {  
    assert module != null;
    this.module = module;
    assert applicationContextProvider != null;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public LocalBroadcastReceiver get() {  
    // If the Context provider throws, the module method is never reached and no receiver is built.
    LocalBroadcastReceiver provided = module.provideLocalBroadcastReceiver(applicationContextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocalBroadcastReceiver> create(MediaCentralFrameworkModule module, Provider<Context> applicationContextProvider) {  
    return new MediaCentralFrameworkModule_ProvideLocalBroadcastReceiverFactory(module, applicationContextProvider);
  }
}

