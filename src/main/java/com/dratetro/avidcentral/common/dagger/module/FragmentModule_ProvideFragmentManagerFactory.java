/*
 * Hands out the module's fragment manager on demand and refuses a null result.
 */
package com.dratetro.avidcentral.common.dagger.module;

import android.support.v4.app.FragmentManager;
import dagger.internal.Factory;

public final class FragmentModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentManagerFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    // The module is asked again on every get; nothing is cached.
    FragmentManager provided = module.provideFragmentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the given module; the null check in the constructor runs only with assertions enabled.
   */
  public static Factory<FragmentManager> create(FragmentModule module) {  
    return new FragmentModule_ProvideFragmentManagerFactory(module);
  }
}

