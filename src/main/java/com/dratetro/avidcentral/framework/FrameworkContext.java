/*
 * Central holder of framework services. The @Inject fields are filled by
 * FrameworkContext_MembersInjector after construction, while the user-session component is set
 * separately and backs several resolver getters. init activates the intent data manager and
 * locked-item checker and starts the open-event handler on the local broadcast receiver;
 * invalidate tears down the receiver, storage and those two services. Injection must happen before
 * init, invalidate or any getter of an injected field. setUserSessionComponent must come before
 * the session-backed getters. Otherwise these calls throw NullPointerException.
 */
package com.dratetro.avidcentral.framework;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.manager.IntentDataManager;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.OpenEventHandler;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.handler.CheckLockedItemService;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

import javax.inject.Inject;

public class FrameworkContext {

    /**
     * These fields stay null until FrameworkContext_MembersInjector.injectMembers runs.
     * Package-private visibility lets that class in the same package assign them directly.
     */
    @Inject
    PluginManager pluginManager;

    @Inject
    PluginExtensionManager pluginExtensionManager;

    @Inject
    SpiceManager spiceManager;

    @Inject
    IPCSpiceResultAssemblerFactoryResolver ipcSpiceResultAssemblerFactoryResolver;

    @Inject
    UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    OpenEventHandler openEventHandler;

    @Inject
    CheckLockedItemService checkLockedItemService;

    @Inject
    DataStorage dataStorage;

    @Inject
    MCFNetworkingManager networkingManager;

    @Inject
    IntentDataManager intentDataManager;

    @Inject
    InterceptorService interceptorService;

    @Inject
    SessionSettings sessionSettings;

    /**
     * Not injected; it is set through setUserSessionComponent and read by the session-backed
     * resolver getters below.
     */
    private UserSessionComponent userSessionComponent;
    private Context applicationContext;

    public FrameworkContext(Context context) {
        // Stores the application context rather than the argument itself, so passing an Activity
        // does not keep that Activity referenced by this object.
        applicationContext = context.getApplicationContext();
    }

    public void init() {
        // Requires injection to have run first, since every field used here is injected and still
        // null before that.
        intentDataManager.activate(null);
        checkLockedItemService.activate(null);
        openEventHandler.start(localBroadcastReceiver);
    }

    public void invalidate() {
        // The receiver is invalidated first, then storage, then the two services that init
        // activated.
        localBroadcastReceiver.invalidate();
        dataStorage.invalidate();
        intentDataManager.deactivate(null);
        checkLockedItemService.deactivate(null);
    }

    public void setUserSessionComponent(UserSessionComponent userSessionComponent) {
        this.userSessionComponent = userSessionComponent;
    }

    public UserSessionComponent getUserSessionComponent() {
        return userSessionComponent;
    }

    public SessionSettings getSessionSettings() {
        return sessionSettings;
    }

    public InterceptorService getInterceptorService() {
        return interceptorService;
    }

    public MCFNetworkingManager getNetworkingManager() {
        return networkingManager;
    }

    public void configureSpiceService() {
        // Hands this whole context to the networking manager, so it must be called after injection
        // for the manager to reach populated getters.
        networkingManager.configureSpiceService(this);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginExtensionManager getPluginExtensionManager() {
        return pluginExtensionManager;
    }

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    public IntentDataManager getIntentDataManager() {
        return intentDataManager;
    }

    public UserInterfaceConfigurationResolver getUserInterfaceConfigurationResolver() {
        return userInterfaceConfigurationResolver;
    }

    public IPCSpiceResultAssemblerFactoryResolver getIPCSpiceResultAssemblerFactoryResolver() {
        return ipcSpiceResultAssemblerFactoryResolver;
    }

    public CommonObjectConverterResolver getCommonObjectConverterResolver() {
        // The session-scoped resolvers come from userSessionComponent, unlike the injected ones
        // above. These five getters throw NullPointerException if setUserSessionComponent was
        // never called or was given null.
        return userSessionComponent.getCommonObjectConverterResolver();
    }

    public DefaultDomainTypeResolver getDomainTypeResolver() {
        return userSessionComponent.getDefaultDomainTypeResolver();
    }

    public DataPersisterFactoryResolver getDataPersisterFactoryResolver() {
        return userSessionComponent.getDataPersisterFactoryResolver();
    }

    public DataProviderCallbackFactoryResolver getDataProviderCallbackFactoryResolver() {
        return userSessionComponent.getDataProviderCallbackFactoryResolver();
    }

    public BackStackManagerResolver getBackStackManagerResolver() {
        return userSessionComponent.getBackStackManagerResolver();
    }

    protected SpiceManager getSpiceManager() {
        return spiceManager;
    }

    protected Class<? extends SpiceService> getSpiceServiceClass() {
        // Returns null here; subclasses can override this protected hook.
        return null;
    }
}
