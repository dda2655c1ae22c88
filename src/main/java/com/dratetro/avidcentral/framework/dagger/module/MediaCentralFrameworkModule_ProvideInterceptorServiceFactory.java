/*
 * Serves InterceptorService for Dagger. Each get() pulls a Context and a LocalIntentSystem from
 * their providers and calls MediaCentralFrameworkModule.provideInterceptorService, which
 * constructs a new InterceptorService, so the factory alone never reuses one.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCentralFrameworkModule_ProvideInterceptorServiceFactory implements Factory<InterceptorService> {
  private final MediaCentralFrameworkModule module;
  private final Provider<Context> contextProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  /**
   * With assertions disabled, a null module or null providers are accepted here and only fail in
   * get().
   */
  public MediaCentralFrameworkModule_ProvideInterceptorServiceFactory(MediaCentralFrameworkModule module, Provider<Context> contextProvider, Provider<LocalIntentSystem> localIntentSystemProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public InterceptorService get() {  
    // The Context is fetched before the intent system, in the module method's parameter order.
    InterceptorService provided = module.provideInterceptorService(contextProvider.get(), localIntentSystemProvider.get());
    // A null from the module is turned into a NullPointerException rather than returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InterceptorService> create(MediaCentralFrameworkModule module, Provider<Context> contextProvider, Provider<LocalIntentSystem> localIntentSystemProvider) {  
    return new MediaCentralFrameworkModule_ProvideInterceptorServiceFactory(module, contextProvider, localIntentSystemProvider);
  }
}
