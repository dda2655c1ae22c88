/*
 * Fills a DrawerManagerBuilder's drawerToggleFactory field from a Dagger provider.
 * DrawerManagerBuilder_Factory calls it on every builder it creates.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerManagerBuilder_MembersInjector
    implements MembersInjector<DrawerManagerBuilder> {
  private final Provider<ActionBarDrawerToggleFactory> drawerToggleFactoryProvider;

  public DrawerManagerBuilder_MembersInjector(
      Provider<ActionBarDrawerToggleFactory> drawerToggleFactoryProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later, at
    // injection time.
    assert drawerToggleFactoryProvider != null;
    this.drawerToggleFactoryProvider = drawerToggleFactoryProvider;
  }

  @Override
  public void injectMembers(DrawerManagerBuilder instance) {
    // Refuses a null target before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether builders share one toggle factory
    // depends on how the provider is bound.
    instance.drawerToggleFactory = drawerToggleFactoryProvider.get();
  }

  public static MembersInjector<DrawerManagerBuilder> create(
      Provider<ActionBarDrawerToggleFactory> drawerToggleFactoryProvider) {
    return new DrawerManagerBuilder_MembersInjector(drawerToggleFactoryProvider);
  }
}
