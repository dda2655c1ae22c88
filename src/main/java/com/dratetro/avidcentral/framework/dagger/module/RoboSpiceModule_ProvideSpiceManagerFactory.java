/*
 * Supplies a RoboSpice SpiceManager from a RoboSpiceModule via the Factory interface, delegating
 * each get() to the module and rejecting null.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.octo.android.robospice.SpiceManager;
import dagger.internal.Factory;

public final class RoboSpiceModule_ProvideSpiceManagerFactory implements Factory<SpiceManager> {
  private final RoboSpiceModule module;

  public RoboSpiceModule_ProvideSpiceManagerFactory(RoboSpiceModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public SpiceManager get() {  
    SpiceManager provided = module.provideSpiceManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor, returning the factory under its interface type so
   * callers depend only on Factory<SpiceManager>.
   */
  public static Factory<SpiceManager> create(RoboSpiceModule module) {  
    return new RoboSpiceModule_ProvideSpiceManagerFactory(module);
  }
}

