/*
 * Exposes the PluginManager of a MediaCentralFrameworkModule through a Factory, calling the module
 * on each get() and throwing if it returns null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvidePluginManagerFactory implements Factory<PluginManager> {
  private final MediaCentralFrameworkModule module;

  /**
   * Keeps only the module; with assertions disabled, a null module is first noticed when get()
   * dereferences it.
   */
  public MediaCentralFrameworkModule_ProvidePluginManagerFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PluginManager get() {  
    PluginManager provided = module.providePluginManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PluginManager> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvidePluginManagerFactory(module);
  }
}

