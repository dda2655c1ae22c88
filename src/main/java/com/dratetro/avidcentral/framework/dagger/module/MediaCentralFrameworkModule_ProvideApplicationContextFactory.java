/*
 * Provides the application Context from a MediaCentralFrameworkModule through a Factory, calling
 * the module on every get() and failing fast on null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.content.Context;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvideApplicationContextFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The returned Factory can be passed wherever a Provider<Context> is taken, for example as the
   * applicationContextProvider of the LocalBroadcastReceiver factory.
   */
  public static Factory<Context> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideApplicationContextFactory(module);
  }
}

