/*
 * Provides the DefaultDomainTypeResolver of a UserSessionModule via the Factory interface,
 * delegating each get() to the module and rejecting a null result.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import dagger.internal.Factory;

public final class UserSessionModule_ProvideDefaultDomainTypeResolverFactory implements Factory<DefaultDomainTypeResolver> {
  private final UserSessionModule module;

  public UserSessionModule_ProvideDefaultDomainTypeResolverFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DefaultDomainTypeResolver get() {  
    DefaultDomainTypeResolver provided = module.provideDefaultDomainTypeResolver();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as the constructor, but returns the instance as Factory<DefaultDomainTypeResolver>,
   * usable wherever a Provider of that type is expected.
   */
  public static Factory<DefaultDomainTypeResolver> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideDefaultDomainTypeResolverFactory(module);
  }
}

