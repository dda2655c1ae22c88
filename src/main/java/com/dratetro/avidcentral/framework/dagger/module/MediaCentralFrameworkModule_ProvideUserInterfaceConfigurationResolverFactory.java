/*
 * Provides the UserInterfaceConfigurationResolver of a MediaCentralFrameworkModule through the
 * Factory interface. Every get() asks the module again and raises a NullPointerException on a null
 * result.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideUserInterfaceConfigurationResolverFactory implements Factory<UserInterfaceConfigurationResolver> {
  private final MediaCentralFrameworkModule module;

  /**
   * Stores the module; the assert checks it only when assertions are enabled, otherwise a null
   * module shows up at the first get().
   */
  public MediaCentralFrameworkModule_ProvideUserInterfaceConfigurationResolverFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public UserInterfaceConfigurationResolver get() {  
    UserInterfaceConfigurationResolver provided = module.provideUserInterfaceConfigurationResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserInterfaceConfigurationResolver> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideUserInterfaceConfigurationResolverFactory(module);
  }
}

