/*
 * Hands out the MCFNetworkingManager produced by a RoboSpiceModule; each get() delegates to the
 * module and throws rather than return null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import dagger.internal.Factory;

public final class RoboSpiceModule_ProvideMCFNetworkingManagerFactory implements Factory<MCFNetworkingManager> {
  private final RoboSpiceModule module;

  public RoboSpiceModule_ProvideMCFNetworkingManagerFactory(RoboSpiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public MCFNetworkingManager get() {  
    // The module is asked again on every get(); this class caches nothing, so sharing one manager
    // is up to the module.
    MCFNetworkingManager provided = module.provideMCFNetworkingManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MCFNetworkingManager> create(RoboSpiceModule module) {  
    return new RoboSpiceModule_ProvideMCFNetworkingManagerFactory(module);
  }
}

