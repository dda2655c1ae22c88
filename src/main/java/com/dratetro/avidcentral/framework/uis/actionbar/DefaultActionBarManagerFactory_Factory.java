/*
 * Single-instance Dagger factory for the no-argument DefaultActionBarManagerFactory; get still
 * creates a new object on every call.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import dagger.internal.Factory;

public enum DefaultActionBarManagerFactory_Factory implements Factory<DefaultActionBarManagerFactory> {
  INSTANCE;

  @Override
  public DefaultActionBarManagerFactory get() {
    return new DefaultActionBarManagerFactory();
  }

  public static Factory<DefaultActionBarManagerFactory> create() {
    return INSTANCE;
  }
}
