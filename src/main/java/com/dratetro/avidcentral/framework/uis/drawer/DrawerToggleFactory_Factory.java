/*
 * Single-constant enum that hands out a new DrawerToggleFactory on each get call, since that class
 * needs no dependencies.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import dagger.internal.Factory;

public enum DrawerToggleFactory_Factory implements Factory<DrawerToggleFactory> {
  INSTANCE;

  @Override
  public DrawerToggleFactory get() {  
    return new DrawerToggleFactory();
  }

  public static Factory<DrawerToggleFactory> create() {
    return INSTANCE;
  }
}
