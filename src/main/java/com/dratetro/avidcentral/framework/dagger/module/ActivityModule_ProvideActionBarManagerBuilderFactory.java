/*
 * Backs ActionBarManagerBuilder injection. Each get() asks its provider for an
 * ActionBarManagerFactory, hands it to ActivityModule.provideActionBarManagerBuilder and returns
 * the builder, so every call yields a newly constructed builder.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideActionBarManagerBuilderFactory implements Factory<ActionBarManagerBuilder> {
  private final ActivityModule module;
  private final Provider<ActionBarManagerFactory> actionBarManagerFactoryProvider;

  public ActivityModule_ProvideActionBarManagerBuilderFactory(ActivityModule module, Provider<ActionBarManagerFactory> actionBarManagerFactoryProvider) {  
    assert module != null;
    this.module = module;  
    assert actionBarManagerFactoryProvider != null;
    this.actionBarManagerFactoryProvider = actionBarManagerFactoryProvider;  
  }

  @Override
  public ActionBarManagerBuilder get() {  
    // The ActionBarManagerFactory is fetched at call time, not at construction, so each new
    // builder wraps whatever that provider returns on that call.
    ActionBarManagerBuilder provided = module.provideActionBarManagerBuilder(actionBarManagerFactoryProvider.get());
    // Guards the non-null contract of the module method.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActionBarManagerBuilder> create(ActivityModule module, Provider<ActionBarManagerFactory> actionBarManagerFactoryProvider) {  
    return new ActivityModule_ProvideActionBarManagerBuilderFactory(module, actionBarManagerFactoryProvider);
  }

}
