/*
 * Supplies the IPCSpiceResultAssemblerFactoryResolver from a MediaCentralFrameworkModule to
 * injection code by way of the Factory interface. get() calls the module's provider method on
 * every request, keeps nothing, and throws a NullPointerException when the module returns null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideIpcSpiceResultAssemblerFactoryResolverFactory implements Factory<IPCSpiceResultAssemblerFactoryResolver> {
  private final MediaCentralFrameworkModule module;

  /**
   * The assert guards against a null module only when assertions are enabled.
   */
  public MediaCentralFrameworkModule_ProvideIpcSpiceResultAssemblerFactoryResolverFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IPCSpiceResultAssemblerFactoryResolver get() {  
    IPCSpiceResultAssemblerFactoryResolver provided = module.provideIpcSpiceResultAssemblerFactoryResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPCSpiceResultAssemblerFactoryResolver> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideIpcSpiceResultAssemblerFactoryResolverFactory(module);
  }
}

