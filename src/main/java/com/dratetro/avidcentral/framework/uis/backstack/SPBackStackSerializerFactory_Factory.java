/*
 * Supplies SPBackStackSerializerFactory by taking a Context from the provider and calling the
 * injected constructor, giving a new factory on each get().
 */
package com.dratetro.avidcentral.framework.uis.backstack;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SPBackStackSerializerFactory_Factory implements Factory<SPBackStackSerializerFactory> {
  private final Provider<Context> contextProvider;

  public SPBackStackSerializerFactory_Factory(Provider<Context> contextProvider) {
    // Checked only when assertions are enabled; a null provider otherwise fails at the first
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SPBackStackSerializerFactory get() {
    return new SPBackStackSerializerFactory(contextProvider.get());
  }

  public static Factory<SPBackStackSerializerFactory> create(
      Provider<Context> contextProvider) {
    return new SPBackStackSerializerFactory_Factory(contextProvider);
  }
}
