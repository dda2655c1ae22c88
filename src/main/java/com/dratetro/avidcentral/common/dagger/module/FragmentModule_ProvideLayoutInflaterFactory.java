/*
 * Hands out the module's layout inflater on demand and refuses a null result.
 */
package com.dratetro.avidcentral.common.dagger.module;

import android.view.LayoutInflater;
import dagger.internal.Factory;

public final class FragmentModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final FragmentModule module;

  public FragmentModule_ProvideLayoutInflaterFactory(FragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public LayoutInflater get() {  
    // Calls the module on every get, so each call reads the fragment's current activity.
    LayoutInflater provided = module.provideLayoutInflater();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Wraps the given module; the null check in the constructor runs only with assertions enabled.
   */
  public static Factory<LayoutInflater> create(FragmentModule module) {  
    return new FragmentModule_ProvideLayoutInflaterFactory(module);
  }
}

