/*
 * Provides a String, the back-stack manager resolver authority, from a UserSessionModule; get()
 * delegates to the module each time and throws on null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import dagger.internal.Factory;

public final class UserSessionModule_ProvideBackStackManagerResolverAuthorityFactory implements Factory<String> {
  private final UserSessionModule module;

  public UserSessionModule_ProvideBackStackManagerResolverAuthorityFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    // An empty string passes the check below; only null is rejected, and the value is read from
    // the module again on every call.
    String provided = module.provideBackStackManagerResolverAuthority();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideBackStackManagerResolverAuthorityFactory(module);
  }
}

