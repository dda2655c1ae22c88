/*
 * Dagger factory that builds a new OpenEventHandler on every get call, taking both dependencies
 * from their providers at that moment; create is a static shorthand for the constructor.
 */
package com.dratetro.avidcentral.framework.uis;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenEventHandler_Factory implements Factory<OpenEventHandler> {
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  public OpenEventHandler_Factory(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in get.
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public OpenEventHandler get() {    
    // Nothing is cached here, so each call yields a distinct handler with its own receiver field.
    return new OpenEventHandler(
        localIntentSystemProvider.get(), userInterfaceConfigurationResolverProvider.get());
  }

  public static Factory<OpenEventHandler> create(
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    return new OpenEventHandler_Factory(localIntentSystemProvider, userInterfaceConfigurationResolverProvider);
  }
}
