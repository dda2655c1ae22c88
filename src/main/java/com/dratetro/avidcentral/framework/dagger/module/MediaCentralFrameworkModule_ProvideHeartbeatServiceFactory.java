/*
 * Serves ObserverContextService by fetching a HeartbeatService from its provider and passing it
 * through MediaCentralFrameworkModule.provideHeartbeatService, which returns it unchanged. It
 * holds no instance between calls.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.service.HeartbeatService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCentralFrameworkModule_ProvideHeartbeatServiceFactory implements Factory<ObserverContextService> {
  private final MediaCentralFrameworkModule module;
  private final Provider<HeartbeatService> heartbeatServiceProvider;

  /**
   * Asserts guard against null only when assertions are enabled.
   */
  public MediaCentralFrameworkModule_ProvideHeartbeatServiceFactory(MediaCentralFrameworkModule module, Provider<HeartbeatService> heartbeatServiceProvider) {  
    assert module != null;
    this.module = module;
    assert heartbeatServiceProvider != null;
    this.heartbeatServiceProvider = heartbeatServiceProvider;
  }

  @Override
  public ObserverContextService get() {  
    ObserverContextService provided = module.provideHeartbeatService(heartbeatServiceProvider.get());
    // Reached only if the HeartbeatService provider returned null; the message states the rule
    // that non-@Nullable bindings never yield null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ObserverContextService> create(MediaCentralFrameworkModule module, Provider<HeartbeatService> heartbeatServiceProvider) {  
    return new MediaCentralFrameworkModule_ProvideHeartbeatServiceFactory(module, heartbeatServiceProvider);
  }
}
