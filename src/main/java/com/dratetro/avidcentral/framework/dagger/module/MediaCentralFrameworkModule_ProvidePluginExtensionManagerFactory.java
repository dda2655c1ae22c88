/*
 * Gives injection code the PluginExtensionManager from a MediaCentralFrameworkModule; each get()
 * calls the module, keeps no reference, and turns a null result into a NullPointerException.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvidePluginExtensionManagerFactory implements Factory<PluginExtensionManager> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvidePluginExtensionManagerFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PluginExtensionManager get() {  
    // This class creates nothing itself, so the module method decides whether all dependents share
    // one manager.
    PluginExtensionManager provided = module.providePluginExtensionManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PluginExtensionManager> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvidePluginExtensionManagerFactory(module);
  }
}

