/*
 * Supplies the user name String held by a UserSessionModule; get() delegates on every call and
 * throws rather than return null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import dagger.internal.Factory;

public final class UserSessionModule_ProvideUserNameFactory implements Factory<String> {
  private final UserSessionModule module;

  public UserSessionModule_ProvideUserNameFactory(UserSessionModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {  
    // Read from the module again on each get(), so a later call reflects whatever the module
    // returns at that time.
    String provided = module.provideUserName();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<String> create(UserSessionModule module) {  
    return new UserSessionModule_ProvideUserNameFactory(module);
  }
}

