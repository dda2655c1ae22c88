/*
 * Dagger members injector that sets the six package-private injected fields of a
 * DialogActionService, one provider per field: fragment manager, context, local broadcast
 * receiver, plugin manager, plugin extension manager and framework context.
 * DialogActionService_Factory calls injectMembers right after construction. The service's
 * constructor therefore runs before any of these fields is set.
 */
package com.dratetro.avidcentral.framework.service;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogActionService_MembersInjector
    implements MembersInjector<DialogActionService> {
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<PluginManager> pluginManagerProvider;
  private final Provider<PluginExtensionManager> pluginExtensionManagerProvider;
  private final Provider<FrameworkContext> frameworkContextProvider;

  public DialogActionService_MembersInjector(
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Context> contextProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<PluginExtensionManager> pluginExtensionManagerProvider,
      Provider<FrameworkContext> frameworkContextProvider) {
    // These null checks are Java asserts, active only when assertions are enabled; otherwise a
    // null provider fails later inside injectMembers.
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert pluginManagerProvider != null;
    this.pluginManagerProvider = pluginManagerProvider;
    assert pluginExtensionManagerProvider != null;
    this.pluginExtensionManagerProvider = pluginExtensionManagerProvider;
    assert frameworkContextProvider != null;
    this.frameworkContextProvider = frameworkContextProvider;
  }

  @Override
  public void injectMembers(DialogActionService instance) {
    // A null target is refused with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on all six providers, so the service holds whatever they return at
    // that moment. handle later uses context to show dialogs, and the receiver uses
    // fragmentManager to dismiss them.
    instance.fragmentManager = fragmentManagerProvider.get();
    instance.context = contextProvider.get();
    instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
    instance.pluginManager = pluginManagerProvider.get();
    instance.pluginExtensionManager = pluginExtensionManagerProvider.get();
    instance.frameworkContext = frameworkContextProvider.get();
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DialogActionService> create(
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Context> contextProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider,
      Provider<PluginManager> pluginManagerProvider,
      Provider<PluginExtensionManager> pluginExtensionManagerProvider,
      Provider<FrameworkContext> frameworkContextProvider) {
    return new DialogActionService_MembersInjector(
        fragmentManagerProvider,
        contextProvider,
        localBroadcastReceiverProvider,
        pluginManagerProvider,
        pluginExtensionManagerProvider,
        frameworkContextProvider);
  }
}
