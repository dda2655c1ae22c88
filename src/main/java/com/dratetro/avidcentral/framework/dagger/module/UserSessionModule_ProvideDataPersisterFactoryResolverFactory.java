/*
 * Exposes the DataPersisterFactoryResolver held by a UserSessionModule through a Factory; each
 * get() delegates to the module and refuses null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import dagger.internal.Factory;

public final class UserSessionModule_ProvideDataPersisterFactoryResolverFactory implements Factory<DataPersisterFactoryResolver> {
  private final UserSessionModule module;

  public UserSessionModule_ProvideDataPersisterFactoryResolverFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataPersisterFactoryResolver get() {  
    // Nothing is cached, so callers get whatever the module returns at the time of the call,
    // whether the same resolver or a new one.
    DataPersisterFactoryResolver provided = module.provideDataPersisterFactoryResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataPersisterFactoryResolver> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideDataPersisterFactoryResolverFactory(module);
  }
}

