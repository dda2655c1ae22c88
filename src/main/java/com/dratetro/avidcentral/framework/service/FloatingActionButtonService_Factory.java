/*
 * Supplies FloatingActionButtonService instances to the dependency injection graph by pulling each
 * of the four constructor arguments from its own provider. Every get call builds a new service, so
 * any sharing of one instance must come from whatever holds this factory. create is a static
 * shortcut to the constructor.
 */
package com.dratetro.avidcentral.framework.service;

import android.app.Activity;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FloatingActionButtonService_Factory implements Factory<FloatingActionButtonService> {
  private final Provider<Activity> activityProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  public FloatingActionButtonService_Factory(Provider<Activity> activityProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, when get calls it.
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public FloatingActionButtonService get() {  
    // Arguments are fetched in constructor order, one provider call each, at the moment get runs
    // rather than when the factory is built.
    return new FloatingActionButtonService(activityProvider.get(), localIntentSystemProvider.get(), localBroadcastReceiverProvider.get(), userInterfaceConfigurationResolverProvider.get());
  }

  public static Factory<FloatingActionButtonService> create(Provider<Activity> activityProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    return new FloatingActionButtonService_Factory(activityProvider, localIntentSystemProvider, localBroadcastReceiverProvider, userInterfaceConfigurationResolverProvider);
  }
}
