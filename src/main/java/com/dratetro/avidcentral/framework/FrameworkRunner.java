/*
 * Loads plugins on a background thread and wires what each contributes into the framework
 * context's resolvers. run loads every plugin, registers its domain types, result assemblers,
 * persisters, callbacks, UI configuration and converters, and activates its global context
 * services. It then applies plugin extensions to the UI configuration and fires the callback.
 * attachEntryPlugin instead loads only the entry plugin, registers its UI configuration and result
 * assemblers, passes the handled exceptions to the interceptor service and broadcasts an intent to
 * display its entry point. Both require an injected context, and run also requires the
 * user-session component to be set.
 */
package com.dratetro.avidcentral.framework;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtension;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FrameworkRunner {

    private static final String TAG = "{FrameworkRunner}";

    private FrameworkContext frameworkContext;

    public FrameworkRunner(FrameworkContext frameworkContext) {
        this.frameworkContext = frameworkContext;
    }

    public void attachEntryPlugin(final FrameworkRunnerCallback callback) {
        // Each call creates its own single-thread executor. The shutdown after submit lets the
        // queued task finish but accepts no further tasks, so the worker thread ends after this
        // one job.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                // An exception thrown in this Runnable is logged, and the callback does not fire.
                try {
                    final Plugin plugin = frameworkContext.getPluginManager().loadEntryPlugin(frameworkContext.getApplicationContext());
                    // The UI configuration is registered before resolveHandledExceptions is called
                    // on the same resolver below.
                    frameworkContext.getUserInterfaceConfigurationResolver().registerUserInterfaceConfiguration(plugin.getUserInterfaceConfiguration());
                    // The content type comes from session settings, with ContentType.JSON as the
                    // default (see getContentType).
                    frameworkContext.getIPCSpiceResultAssemblerFactoryResolver().registerFactoryProvider(plugin.getResultAssemblerFactoryProviders(
                            getContentType()), frameworkContext);
                    frameworkContext.getInterceptorService().setExceptionStringsHandlers(frameworkContext.getUserInterfaceConfigurationResolver()
                            .resolveHandledExceptions());
                    // The display broadcast is sent only after every registration above, and the
                    // callback fires after it, on this worker thread rather than the caller's.
                    frameworkContext.getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createDisplayItemIntent(plugin.getEntryPoint()));
                    if (callback != null) {
                        callback.onComplete(frameworkContext);
                    }
                } catch (RuntimeException e) {
                    // Only RuntimeException is caught. An Error thrown here is captured in the
                    // Future returned by submit, which is not kept, so it is not logged.
                    Ln.e(TAG + " attachEntryPlugin: e=[%s]", e);
                }
            }
        });
        executor.shutdown();
    }

    public void run() {
        run(null);
    }

    public void run(final FrameworkRunnerCallback callback) {
        // Unlike attachEntryPlugin, a null context is rejected on the caller's thread before any
        // work is queued.
        if (frameworkContext == null) {
            throw new NullPointerException("Framework must be defined!");
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            public void run() {
                try {
                    final PluginManager pluginManager = frameworkContext.getPluginManager();
                    final PluginExtensionManager pluginExtensionManager = frameworkContext.getPluginExtensionManager();
                    final List<Plugin> plugins = pluginManager.loadPlugins(frameworkContext.getApplicationContext());
                    // Every plugin is attached, with its services activated, before any extension
                    // is looked up or applied. Extensions therefore extend a UI configuration that
                    // already holds every plugin's registration.
                    attachPlugins(plugins);
                    List<PluginExtension> pluginExtensionList = pluginExtensionManager.findPluginExtensions(frameworkContext);
                    attachPluginExtensions(pluginExtensionList);
                    // Fires only if every plugin and extension was attached without a
                    // RuntimeException. A failure midway leaves the earlier registrations in
                    // place.
                    if (callback != null) {
                        callback.onComplete(frameworkContext);
                    }
                } catch (RuntimeException e) {
                    Ln.e(TAG + " run: e=[%s]", e);
                }
            }
        });
        executor.shutdown();
    }

    private void attachPluginExtensions(List<PluginExtension> pluginExtensions) {
        for (PluginExtension pluginExtension : pluginExtensions) {
            attachExtension(pluginExtension);
        }
    }

    /**
     * Extensions contribute only to the UI configuration resolver, not to the other resolvers that
     * plugins feed.
     */
    private void attachExtension(PluginExtension pluginExtension) {
        Ln.d(TAG + " attachExtension: extension=[%s]", pluginExtension);
        UserInterfaceConfigurationResolver userInterfaceConfigurationResolver = frameworkContext.getUserInterfaceConfigurationResolver();
        userInterfaceConfigurationResolver.extendUserInterfaceConfiguration(pluginExtension.getUserInterfaceExtensionConfiguration());
    }

    /**
     * Plugins are processed in list order, and each is registered before its services are
     * activated. With three plugins, for example, the services of plugin 2 run after plugins 1 and
     * 2 are registered but before plugin 3.
     */
    private void attachPlugins(final List<Plugin> plugins) {
        for (Plugin plugin : plugins) {
            attachPlugin(plugin);
            activateCoreServices(plugin, frameworkContext);
        }
    }

    /**
     * Registers six contributions, one per resolver. Four of the resolvers (domain type,
     * persister, callback and converter) come from the user-session component, so that component
     * must be set before run.
     */
    private void attachPlugin(Plugin plugin) {
        Ln.d(TAG + " attachPlugin: plugin=[%s]", plugin);
        DefaultDomainTypeResolver defaultDomainTypeResolver = frameworkContext.getDomainTypeResolver();
        defaultDomainTypeResolver.registerDomainTypeProvider(plugin.getDomainTypeProvider());
        IPCSpiceResultAssemblerFactoryResolver ipcSpiceResultAssemblerFactoryResolver = frameworkContext.getIPCSpiceResultAssemblerFactoryResolver();
        ipcSpiceResultAssemblerFactoryResolver.registerFactoryProvider(plugin.getResultAssemblerFactoryProviders(getContentType()), frameworkContext);
        DataPersisterFactoryResolver persistenceFactoryResolver = frameworkContext.getDataPersisterFactoryResolver();
        persistenceFactoryResolver.registerFactoryProvider(plugin.getPersisterFactoryProviders());
        DataProviderCallbackFactoryResolver providerCallbackFactoryResolver = frameworkContext.getDataProviderCallbackFactoryResolver();
        providerCallbackFactoryResolver.registerFactoryProvider(plugin.getCallbackFactoryProvider());
        UserInterfaceConfigurationResolver uiConfigurationResolver = frameworkContext.getUserInterfaceConfigurationResolver();
        uiConfigurationResolver.registerUserInterfaceConfiguration(plugin.getUserInterfaceConfiguration());
        CommonObjectConverterResolver commonObjectConverterResolver = frameworkContext.getCommonObjectConverterResolver();
        commonObjectConverterResolver.registerCommonObjectConverter(plugin.getCommonObjectConverterProvider());
    }

    private void activateCoreServices(Plugin plugin, FrameworkContext frameworkContext) {
        Ln.d(TAG + " activateCoreServices: plugin=[%s], frameworkContext=[%s]", plugin, frameworkContext);
        // One launch intent, carrying the plugin manager's authority, is built per plugin and
        // passed to all of that plugin's services.
        LocalIntent launchIntent = new LocalIntent();
        launchIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_AUTHORITY", frameworkContext.getPluginManager().getAuthority());
        for (Class<? extends MCFGlobalContextService> srvClazz : plugin.getGlobalContextServices()) {
            MCFGlobalContextService srvInstance;
            try {
                // Each service class needs an accessible no-argument constructor. A failure is
                // logged and rethrown as UnsupportedOperationException, which run's catch logs,
                // and it stops the remaining services and plugins.
                srvInstance = srvClazz.newInstance();
            } catch (Exception e) {
                Ln.e(TAG + " activateCoreServices: e=[%s]", e);
                throw new UnsupportedOperationException("Cannot create instance of " + srvClazz.getSimpleName());
            }
            // Each new instance receives the user-session component before activate is called.
            srvInstance.initializeInjector((frameworkContext.getUserSessionComponent()));
            srvInstance.activate(launchIntent);
        }
    }

    private ContentType getContentType() {
        // Passes ContentType.JSON as the default for when session settings have no content type.
        return frameworkContext.getSessionSettings().get(IPCSettings.CONTENT_TYPE, ContentType.JSON);
    }

    /**
     * Called on the executor's worker thread with the same context the runner was built with.
     */
    public interface FrameworkRunnerCallback {

        void onComplete(FrameworkContext frameworkContext);
    }
}
