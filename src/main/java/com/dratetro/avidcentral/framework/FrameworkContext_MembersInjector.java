/*
 * A Dagger members injector for FrameworkContext. It holds one Provider per @Inject field, and
 * injectMembers assigns each field from that provider's get(). The constructor only stores the
 * providers, and create is a static factory that calls the constructor. Whether get() returns a
 * shared or a fresh instance depends on each provider's binding, not on this class.
 */
package com.dratetro.avidcentral.framework;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.data.manager.IntentDataManager;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.OpenEventHandler;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.handler.CheckLockedItemService;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameworkContext_MembersInjector
        implements MembersInjector<FrameworkContext> {
    /**
     * There are fourteen providers, one per injected FrameworkContext field and in the same order
     * as those fields. Each is final, so a given injector instance always draws from the same
     * providers.
     */
    private final Provider<PluginManager> pluginManagerProvider;
    private final Provider<PluginExtensionManager> pluginExtensionManagerProvider;
    private final Provider<SpiceManager> spiceManagerProvider;
    private final Provider<IPCSpiceResultAssemblerFactoryResolver> ipcSpiceResultAssemblerFactoryResolverProvider;
    private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;
    private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
    private final Provider<LocalIntentSystem> localIntentSystemProvider;
    private final Provider<OpenEventHandler> openEventHandlerProvider;
    private final Provider<CheckLockedItemService> checkLockedItemServiceProvider;
    private final Provider<DataStorage> dataStorageProvider;
    private final Provider<MCFNetworkingManager> networkingManagerProvider;
    private final Provider<IntentDataManager> intentDataManagerProvider;
    private final Provider<InterceptorService> interceptorServiceProvider;
    private final Provider<SessionSettings> sessionSettingsProvider;

    public FrameworkContext_MembersInjector(Provider<PluginManager> pluginManagerProvider, Provider<PluginExtensionManager> pluginExtensionManagerProvider, Provider<SpiceManager> spiceManagerProvider, Provider<IPCSpiceResultAssemblerFactoryResolver> ipcSpiceResultAssemblerFactoryResolverProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<OpenEventHandler> openEventHandlerProvider, Provider<CheckLockedItemService> checkLockedItemServiceProvider, Provider<DataStorage> dataStorageProvider, Provider<MCFNetworkingManager> networkingManagerProvider, Provider<IntentDataManager> intentDataManagerProvider, Provider<InterceptorService> interceptorServiceProvider, Provider<SessionSettings> sessionSettingsProvider) {
        // These checks are Java assert statements, which run only when assertions are enabled.
        // Otherwise a null provider is stored silently and fails later, with a
        // NullPointerException, when injectMembers calls get() on it.
        assert pluginManagerProvider != null;
        this.pluginManagerProvider = pluginManagerProvider;
        assert pluginExtensionManagerProvider != null;
        this.pluginExtensionManagerProvider = pluginExtensionManagerProvider;
        assert spiceManagerProvider != null;
        this.spiceManagerProvider = spiceManagerProvider;
        assert ipcSpiceResultAssemblerFactoryResolverProvider != null;
        this.ipcSpiceResultAssemblerFactoryResolverProvider = ipcSpiceResultAssemblerFactoryResolverProvider;
        assert userInterfaceConfigurationResolverProvider != null;
        this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
        assert localBroadcastReceiverProvider != null;
        this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
        assert localIntentSystemProvider != null;
        this.localIntentSystemProvider = localIntentSystemProvider;
        assert openEventHandlerProvider != null;
        this.openEventHandlerProvider = openEventHandlerProvider;
        assert checkLockedItemServiceProvider != null;
        this.checkLockedItemServiceProvider = checkLockedItemServiceProvider;
        assert dataStorageProvider != null;
        this.dataStorageProvider = dataStorageProvider;
        assert networkingManagerProvider != null;
        this.networkingManagerProvider = networkingManagerProvider;
        assert intentDataManagerProvider != null;
        this.intentDataManagerProvider = intentDataManagerProvider;
        assert interceptorServiceProvider != null;
        this.interceptorServiceProvider = interceptorServiceProvider;
        assert sessionSettingsProvider != null;
        this.sessionSettingsProvider = sessionSettingsProvider;
    }

    @Override
    public void injectMembers(FrameworkContext instance) {
        // A null target is rejected up front, with a message naming the cause, before any provider
        // is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on each provider at injection time, so injecting a second
        // FrameworkContext calls every provider again. Fields are written in order, so if a
        // provider throws, the fields before it stay assigned and the rest keep their previous
        // values.
        instance.pluginManager = pluginManagerProvider.get();
        instance.pluginExtensionManager = pluginExtensionManagerProvider.get();
        instance.spiceManager = spiceManagerProvider.get();
        instance.ipcSpiceResultAssemblerFactoryResolver = ipcSpiceResultAssemblerFactoryResolverProvider.get();
        instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
        instance.localBroadcastReceiver = localBroadcastReceiverProvider.get();
        instance.localIntentSystem = localIntentSystemProvider.get();
        instance.openEventHandler = openEventHandlerProvider.get();
        instance.checkLockedItemService = checkLockedItemServiceProvider.get();
        instance.dataStorage = dataStorageProvider.get();
        instance.networkingManager = networkingManagerProvider.get();
        instance.intentDataManager = intentDataManagerProvider.get();
        instance.interceptorService = interceptorServiceProvider.get();
        instance.sessionSettings = sessionSettingsProvider.get();
    }

    /**
     * Forwards all fourteen providers unchanged to the constructor, in the same order. Because
     * each Provider type here is distinct, passing them in the wrong order fails to compile.
     */
    public static MembersInjector<FrameworkContext> create(Provider<PluginManager> pluginManagerProvider, Provider<PluginExtensionManager> pluginExtensionManagerProvider, Provider<SpiceManager> spiceManagerProvider, Provider<IPCSpiceResultAssemblerFactoryResolver> ipcSpiceResultAssemblerFactoryResolverProvider, Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<OpenEventHandler> openEventHandlerProvider, Provider<CheckLockedItemService> checkLockedItemServiceProvider, Provider<DataStorage> dataStorageProvider, Provider<MCFNetworkingManager> networkingManagerProvider, Provider<IntentDataManager> intentDataManagerProvider, Provider<InterceptorService> interceptorServiceProvider, Provider<SessionSettings> sessionSettingsProvider) {
        return new FrameworkContext_MembersInjector(pluginManagerProvider, pluginExtensionManagerProvider, spiceManagerProvider, ipcSpiceResultAssemblerFactoryResolverProvider, userInterfaceConfigurationResolverProvider, localBroadcastReceiverProvider, localIntentSystemProvider, openEventHandlerProvider, checkLockedItemServiceProvider, dataStorageProvider, networkingManagerProvider, intentDataManagerProvider, interceptorServiceProvider, sessionSettingsProvider);
    }

}
