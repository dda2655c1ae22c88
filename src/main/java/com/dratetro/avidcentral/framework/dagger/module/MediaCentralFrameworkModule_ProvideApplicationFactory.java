/*
 * Supplies the MCFApplication instance from a MediaCentralFrameworkModule to injection code; each
 * get() delegates to the module and throws if the module yields null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.MCFApplication;
import dagger.internal.Factory;

public final class MediaCentralFrameworkModule_ProvideApplicationFactory implements Factory<MCFApplication> {
  private final MediaCentralFrameworkModule module;

  public MediaCentralFrameworkModule_ProvideApplicationFactory(MediaCentralFrameworkModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MCFApplication get() {  
    // No copy is kept here, so the module decides whether every caller sees the same application
    // object.
    MCFApplication provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MCFApplication> create(MediaCentralFrameworkModule module) {  
    return new MediaCentralFrameworkModule_ProvideApplicationFactory(module);
  }
}

