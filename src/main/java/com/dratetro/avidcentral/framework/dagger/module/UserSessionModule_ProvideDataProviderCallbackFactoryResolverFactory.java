/*
 * Supplies the DataProviderCallbackFactoryResolver from a UserSessionModule to injection code;
 * get() asks the module on each call and turns a null reply into a NullPointerException.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import dagger.internal.Factory;

public final class UserSessionModule_ProvideDataProviderCallbackFactoryResolverFactory implements Factory<DataProviderCallbackFactoryResolver> {
  private final UserSessionModule module;

  public UserSessionModule_ProvideDataProviderCallbackFactoryResolverFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DataProviderCallbackFactoryResolver get() {  
    DataProviderCallbackFactoryResolver provided = module.provideDataProviderCallbackFactoryResolver();
    if (provided == null) {
      // Throwing here, with a message naming the broken non-null rule, keeps a null resolver from
      // reaching code that would fail later with a less direct error.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataProviderCallbackFactoryResolver> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideDataProviderCallbackFactoryResolverFactory(module);
  }
}

