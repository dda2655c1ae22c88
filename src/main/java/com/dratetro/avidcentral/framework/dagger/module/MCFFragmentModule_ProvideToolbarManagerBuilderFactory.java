/*
 * Serves ToolbarManagerBuilder for Dagger. Each get() fetches a ToolbarManagerFactory from its
 * provider, hands it to MCFFragmentModule.provideToolbarManagerBuilder and returns the result, so
 * every call yields a new builder.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MCFFragmentModule_ProvideToolbarManagerBuilderFactory implements Factory<ToolbarManagerBuilder> {
  private final MCFFragmentModule module;
  private final Provider<ToolbarManagerFactory> toolbarManagerFactoryProvider;

  /**
   * Null checks rely on assert, so with assertions disabled a null module or provider surfaces
   * only when get() runs.
   */
  public MCFFragmentModule_ProvideToolbarManagerBuilderFactory(MCFFragmentModule module, Provider<ToolbarManagerFactory> toolbarManagerFactoryProvider) {  
    assert module != null;
    this.module = module;
    assert toolbarManagerFactoryProvider != null;
    this.toolbarManagerFactoryProvider = toolbarManagerFactoryProvider;
  }

  @Override
  public ToolbarManagerBuilder get() {  
    ToolbarManagerBuilder provided = module.provideToolbarManagerBuilder(toolbarManagerFactoryProvider.get());
    // Guards against the module returning null, which this binding does not allow.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ToolbarManagerBuilder> create(MCFFragmentModule module, Provider<ToolbarManagerFactory> toolbarManagerFactoryProvider) {  
    return new MCFFragmentModule_ProvideToolbarManagerBuilderFactory(module, toolbarManagerFactoryProvider);
  }
}
