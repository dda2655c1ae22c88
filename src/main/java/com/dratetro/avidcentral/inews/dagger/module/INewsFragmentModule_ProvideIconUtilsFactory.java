/*
 * Supplies IconUtils to Dagger by asking INewsFragmentModule for one on every get call. The
 * factory keeps no instance of its own, so any sharing of one IconUtils depends on the module or
 * the component scope.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.utils.IconUtils;
import dagger.internal.Factory;

public final class INewsFragmentModule_ProvideIconUtilsFactory implements Factory<IconUtils> {
  private final INewsFragmentModule module;

  public INewsFragmentModule_ProvideIconUtilsFactory(INewsFragmentModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public IconUtils get() {  
    IconUtils provided = module.provideIconUtils();
    // A null from the module fails at once here, rather than later where the IconUtils is used.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IconUtils> create(INewsFragmentModule module) {  
    return new INewsFragmentModule_ProvideIconUtilsFactory(module);
  }
}

