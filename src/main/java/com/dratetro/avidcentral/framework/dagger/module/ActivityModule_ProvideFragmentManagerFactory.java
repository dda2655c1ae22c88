/*
 * Wraps ActivityModule.provideFragmentManager behind the Factory interface so injection code can
 * ask for a FragmentManager on demand; nothing is cached here.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.support.v4.app.FragmentManager;
import dagger.internal.Factory;

public final class ActivityModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModule module;

  public ActivityModule_ProvideFragmentManagerFactory(ActivityModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    // Called on every get(), so whether callers share one FragmentManager depends only on what the
    // module returns.
    FragmentManager provided = module.provideFragmentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(ActivityModule module) {  
    return new ActivityModule_ProvideFragmentManagerFactory(module);
  }
}

