/*
 * Gives injection code the CommonObjectConverterResolver from a UserSessionModule, calling the
 * module on every get() and throwing a NullPointerException when it returns null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import dagger.internal.Factory;

public final class UserSessionModule_ProvideCommonObjectConverterResolverFactory implements Factory<CommonObjectConverterResolver> {
  private final UserSessionModule module;

  /**
   * Stores the module only; the assert is checked only with assertions enabled, so a null module
   * otherwise fails at the first get() call.
   */
  public UserSessionModule_ProvideCommonObjectConverterResolverFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CommonObjectConverterResolver get() {  
    CommonObjectConverterResolver provided = module.provideCommonObjectConverterResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommonObjectConverterResolver> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideCommonObjectConverterResolverFactory(module);
  }
}

