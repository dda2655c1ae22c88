/*
 * Hands the FrameworkContext built by a MediaCentralFrameworkModule to injection code; get() asks
 * the module on each call and throws on null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.FrameworkContext;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideFrameworkContextFactory implements Factory<FrameworkContext> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvideFrameworkContextFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FrameworkContext get() {  
    FrameworkContext provided = module.provideFrameworkContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor, but returns the instance typed as
   * Factory<FrameworkContext>, which is also a Provider of that type.
   */
  public static Factory<FrameworkContext> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideFrameworkContextFactory(module);
  }
}

