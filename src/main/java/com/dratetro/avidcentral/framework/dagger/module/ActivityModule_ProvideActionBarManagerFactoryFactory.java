/*
 * Serves the ActionBarManagerFactory binding by fetching a DefaultActionBarManagerFactory from its
 * provider and passing it through ActivityModule.provideActionBarManagerFactory, which returns it
 * unchanged. No instance is cached here, so whether callers share one factory depends only on the
 * DefaultActionBarManagerFactory provider.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerFactory;
import com.dratetro.avidcentral.framework.uis.actionbar.DefaultActionBarManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideActionBarManagerFactoryFactory implements Factory<ActionBarManagerFactory> {
  private final ActivityModule module;
  private final Provider<DefaultActionBarManagerFactory> defaultActionBarManagerFactoryProvider;

  /**
   * Both arguments must be non-null, but the asserts check this only when assertions are enabled
   * at runtime.
   */
  public ActivityModule_ProvideActionBarManagerFactoryFactory(ActivityModule module, Provider<DefaultActionBarManagerFactory> defaultActionBarManagerFactoryProvider) {  
    assert module != null;
    this.module = module;  
    assert defaultActionBarManagerFactoryProvider != null;
    this.defaultActionBarManagerFactoryProvider = defaultActionBarManagerFactoryProvider;  
  }

  @Override
  public ActionBarManagerFactory get() {  
    ActionBarManagerFactory provided = module.provideActionBarManagerFactory(defaultActionBarManagerFactoryProvider.get());
    // Turns a null from the module into an immediate NullPointerException at the injection point.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActionBarManagerFactory> create(ActivityModule module, Provider<DefaultActionBarManagerFactory> defaultActionBarManagerFactoryProvider) {  
    return new ActivityModule_ProvideActionBarManagerFactoryFactory(module, defaultActionBarManagerFactoryProvider);
  }

}
