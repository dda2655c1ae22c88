/*
 * Exposes DefaultToolbarManagerFactory as ToolbarManagerFactory. get() takes the instance from its
 * provider and passes it through MCFFragmentModule.provideToolbarManagerFactory, which returns it
 * as is, so the factory adds no state of its own.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.toolbar.DefaultToolbarManagerFactory;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MCFFragmentModule_ProvideToolbarManagerFactoryFactory implements Factory<ToolbarManagerFactory> {
  private final MCFFragmentModule module;
  private final Provider<DefaultToolbarManagerFactory> defaultToolbarManagerFactoryProvider;

  /**
   * The arguments are asserted non-null only when assertions are enabled; the module and provider
   * are kept for every later get().
   */
  public MCFFragmentModule_ProvideToolbarManagerFactoryFactory(MCFFragmentModule module, Provider<DefaultToolbarManagerFactory> defaultToolbarManagerFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert defaultToolbarManagerFactoryProvider != null;
    this.defaultToolbarManagerFactoryProvider = defaultToolbarManagerFactoryProvider;
  }

  @Override
  public ToolbarManagerFactory get() {  
    ToolbarManagerFactory provided = module.provideToolbarManagerFactory(defaultToolbarManagerFactoryProvider.get());
    // Since the module returns its argument unchanged, this throws exactly when the
    // DefaultToolbarManagerFactory provider returned null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ToolbarManagerFactory> create(MCFFragmentModule module, Provider<DefaultToolbarManagerFactory> defaultToolbarManagerFactoryProvider) {  
    return new MCFFragmentModule_ProvideToolbarManagerFactoryFactory(module, defaultToolbarManagerFactoryProvider);
  }
}
