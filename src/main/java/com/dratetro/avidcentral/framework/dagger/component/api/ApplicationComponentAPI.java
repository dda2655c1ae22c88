/*
 * Lists the application-wide objects that an implementing component must hand out, from the
 * application and framework contexts to networking, plugin, storage and back-stack services.
 * UserSessionComponentAPI extends it, and ActivityComponentAPI and FragmentComponentAPI extend
 * that in turn, so every one of those interfaces also exposes all of these getters. The interface
 * only declares access: which instance each getter returns, and how long it lives, is decided by
 * whatever implements it.
 */
package com.dratetro.avidcentral.framework.dagger.component.api;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.qualifier.ApplicationContext;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.octo.android.robospice.SpiceManager;

public interface ApplicationComponentAPI {
    
    /**
     * The ApplicationContext qualifier makes this a separate binding from the unqualified Context
     * that ActivityModule binds to its activity. Without it the two Context bindings would share
     * one key and clash.
     */
    @ApplicationContext
    Context getApplicationContext();

    MCFApplication getApplication();

    FrameworkContext getFrameworkContext();

    LocalIntentSystem getLocalIntentSystem();

    BackStackSerializerFactory getBackStackSerializerFactory();

    SpiceManager getSpiceManager();

    PluginExtensionManager getPluginExtensionManager();

    InterceptorService getInterceptorService();

    SessionSettings getSessionSettings();

    UserInterfaceConfigurationResolver getUserInterfaceConfigurationResolver();

    ObserverContextService getHeartbeatService();

    LocalBroadcastReceiver getLocalBroadcastReceiver();

    DataStorage getDataStorage();

    PluginManager getPluginManager();

    DataPersistenceService getDataPersistenceService();

    IPCSpiceResultAssemblerFactoryResolver getIPCSpiceResultAssemblerFactoryResolver();

    MCFNetworkingManager getMCFNetworkingManager();
}
