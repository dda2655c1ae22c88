/*
 * Lets injection code obtain a FragmentManager from an MCFFragmentModule rather than from the
 * activity module; each get() calls the module and rejects null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.support.v4.app.FragmentManager;
import dagger.internal.Factory;

public final class MCFFragmentModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final MCFFragmentModule module;

  /**
   * The assert is checked only when assertions are enabled, so in normal runs a null module shows
   * up at the first get().
   */
  public MCFFragmentModule_ProvideFragmentManagerFactory(MCFFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    FragmentManager provided = module.provideFragmentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(MCFFragmentModule module) {  
    return new MCFFragmentModule_ProvideFragmentManagerFactory(module);
  }
}

