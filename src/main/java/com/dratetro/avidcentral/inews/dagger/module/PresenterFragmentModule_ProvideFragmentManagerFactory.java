/*
 * Supplies a FragmentManager to Dagger by calling PresenterFragmentModule on every get, with no
 * caching here. A null manager from the module throws a NullPointerException rather than being
 * injected.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.support.v4.app.FragmentManager;
import dagger.internal.Factory;

public final class PresenterFragmentModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final PresenterFragmentModule module;

  public PresenterFragmentModule_ProvideFragmentManagerFactory(PresenterFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentManager get() {  
    // Fetched anew on each call, so what comes back depends on the module's state at that time.
    FragmentManager provided = module.provideFragmentManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentManager> create(PresenterFragmentModule module) {  
    return new PresenterFragmentModule_ProvideFragmentManagerFactory(module);
  }
}

