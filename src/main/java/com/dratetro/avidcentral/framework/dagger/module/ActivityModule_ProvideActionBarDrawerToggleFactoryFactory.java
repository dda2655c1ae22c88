/*
 * Adapts ActivityModule.provideActionBarDrawerToggleFactory to the Provider interface. It holds
 * the module and a provider for DrawerToggleFactory, and on each get() it fetches a
 * DrawerToggleFactory, passes it to the module, and returns the result typed as
 * ActionBarDrawerToggleFactory.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.uis.drawer.ActionBarDrawerToggleFactory;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerToggleFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideActionBarDrawerToggleFactoryFactory implements Factory<ActionBarDrawerToggleFactory> {
  private final ActivityModule module;
  private final Provider<DrawerToggleFactory> drawerToggleFactoryProvider;

  public ActivityModule_ProvideActionBarDrawerToggleFactoryFactory(ActivityModule module, Provider<DrawerToggleFactory> drawerToggleFactoryProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, inside get().
    assert module != null;
    this.module = module;  
    assert drawerToggleFactoryProvider != null;
    this.drawerToggleFactoryProvider = drawerToggleFactoryProvider;  
  }

  @Override
  public ActionBarDrawerToggleFactory get() {  
    ActionBarDrawerToggleFactory provided = module.provideActionBarDrawerToggleFactory(drawerToggleFactoryProvider.get());
    // A null from the module method is rejected here instead of being handed on to the object
    // being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActionBarDrawerToggleFactory> create(ActivityModule module, Provider<DrawerToggleFactory> drawerToggleFactoryProvider) {  
    return new ActivityModule_ProvideActionBarDrawerToggleFactoryFactory(module, drawerToggleFactoryProvider);
  }

}
