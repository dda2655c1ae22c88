/*
 * Serves BackStackSerializerFactory for Dagger. get() takes an SPBackStackSerializerFactory from
 * its provider and passes it through
 * MediaCentralFrameworkModule.provideBackStackSerializerFactory, which returns it unchanged. The
 * factory itself keeps nothing between calls, so each get() asks the provider again.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.backstack.SPBackStackSerializerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaCentralFrameworkModule_ProvideBackStackSerializerFactoryFactory implements Factory<BackStackSerializerFactory> {
  private final MediaCentralFrameworkModule module;
  private final Provider<SPBackStackSerializerFactory> backStackSerializerFactoryProvider;

  /**
   * Null arguments are caught by assert only when assertions are enabled.
   */
  public MediaCentralFrameworkModule_ProvideBackStackSerializerFactoryFactory(MediaCentralFrameworkModule module, Provider<SPBackStackSerializerFactory> backStackSerializerFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert backStackSerializerFactoryProvider != null;
    this.backStackSerializerFactoryProvider = backStackSerializerFactoryProvider;
  }

  @Override
  public BackStackSerializerFactory get() {  
    BackStackSerializerFactory provided = module.provideBackStackSerializerFactory(backStackSerializerFactoryProvider.get());
    // Throws exactly when the SPBackStackSerializerFactory provider gave null, since the module
    // returns its argument as is.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BackStackSerializerFactory> create(MediaCentralFrameworkModule module, Provider<SPBackStackSerializerFactory> backStackSerializerFactoryProvider) {  
    return new MediaCentralFrameworkModule_ProvideBackStackSerializerFactoryFactory(module, backStackSerializerFactoryProvider);
  }
}
