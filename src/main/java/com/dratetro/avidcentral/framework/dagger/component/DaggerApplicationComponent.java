/*
 * Builds and holds the object graph for the application's framework services. The Builder collects
 * three module instances, the constructor hands them to initialize, and initialize wires one
 * Provider per service. The getters and the inject methods then read from those providers.
 * Providers wrapped in ScopedProvider create their object on the first get and return that same
 * object afterwards, so each of those services is shared for the life of one component. Unwrapped
 * providers go back to their module or factory on every get. Providers are passed to one another
 * while being wired, so initialize must assign each field before any provider that takes it.
 */
package com.dratetro.avidcentral.framework.dagger.component;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.FrameworkContext_MembersInjector;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule_ProvideCommandExecutorFactory;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule_ProvideCommandFactoryFactory;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule_ProvideCommandResultHandlerFactoryFactory;
import com.dratetro.avidcentral.framework.dagger.module.IntentDataManagerModule_ProvideIntentDataManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideApplicationContextFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideApplicationFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideBackStackSerializerFactoryFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideDataPersistenceServiceFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideDataStorageFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideFrameworkContextFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideHeartbeatServiceFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideInterceptorServiceFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideIpcSpiceResultAssemblerFactoryResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideLocalBroadcastReceiverFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideLocalIntentSystemFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvidePluginExtensionManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvidePluginManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideSessionSettingsFactory;
import com.dratetro.avidcentral.framework.dagger.module.MediaCentralFrameworkModule_ProvideUserInterfaceConfigurationResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.RoboSpiceModule;
import com.dratetro.avidcentral.framework.dagger.module.RoboSpiceModule_ProvideMCFNetworkingManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.RoboSpiceModule_ProvideSpiceManagerFactory;
import com.dratetro.avidcentral.framework.data.command.CommandFactory;
import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor;
import com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor_Factory;
import com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor_MembersInjector;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;
import com.dratetro.avidcentral.framework.data.manager.IntentDataManager;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.service.HeartbeatService;
import com.dratetro.avidcentral.framework.service.HeartbeatService_Factory;
import com.dratetro.avidcentral.framework.service.HeartbeatService_MembersInjector;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.OpenEventHandler;
import com.dratetro.avidcentral.framework.uis.OpenEventHandler_Factory;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.backstack.SPBackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.backstack.SPBackStackSerializerFactory_Factory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.handler.CheckLockedItemService;
import com.dratetro.avidcentral.framework.uis.handler.CheckLockedItemService_Factory;
import com.dratetro.avidcentral.framework.uis.handler.CheckLockedItemService_MembersInjector;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every provider field is written only inside initialize, once, during construction. After that
 * the getters and the FrameworkContext injector only read them.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;
  private Provider<MCFApplication> provideApplicationProvider;
  private Provider<LocalBroadcastReceiver> provideLocalBroadcastReceiverProvider;
  private Provider<LocalIntentSystem> provideLocalIntentSystemProvider;
  private Provider<DataStorage> provideDataStorageProvider;
  private Provider<DataPersistenceService> provideDataPersistenceServiceProvider;
  private Provider<SPBackStackSerializerFactory> sPBackStackSerializerFactoryProvider;
  private Provider<BackStackSerializerFactory> provideBackStackSerializerFactoryProvider;
  private Provider<InterceptorService> provideInterceptorServiceProvider;
  /**
   * The field is typed ObserverContextService, the type the component exposes for the heartbeat
   * service. heartbeatServiceProvider below builds the concrete HeartbeatService that this scoped
   * provider hands out.
   */
  private Provider<ObserverContextService> provideHeartbeatServiceProvider;
  private Provider<HeartbeatService> heartbeatServiceProvider;
  /**
   * Fills the injected members of a new HeartbeatService with the local intent system and the
   * broadcast receiver. It runs after HeartbeatService_Factory has built the service from the
   * application context.
   */
  private MembersInjector<HeartbeatService> heartbeatServiceMembersInjector;
  private Provider<SpiceManager> provideSpiceManagerProvider;
  private Provider<PluginManager> providePluginManagerProvider;
  private Provider<PluginExtensionManager> providePluginExtensionManagerProvider;
  private Provider<UserInterfaceConfigurationResolver> provideUserInterfaceConfigurationResolverProvider;
  private Provider<IPCSpiceResultAssemblerFactoryResolver> provideIpcSpiceResultAssemblerFactoryResolverProvider;
  private Provider<FrameworkContext> provideFrameworkContextProvider;
  private Provider<SessionSettings> provideSessionSettingsProvider;
  private Provider<MCFNetworkingManager> provideMCFNetworkingManagerProvider;
  private Provider<OpenEventHandler> openEventHandlerProvider;
  private MembersInjector<CheckLockedItemService> checkLockedItemServiceMembersInjector;
  private Provider<CheckLockedItemService> checkLockedItemServiceProvider;
  private Provider<CommandFactory> provideCommandFactoryProvider;
  private Provider<AsyncCommandExecutor> asyncCommandExecutorProvider;
  private MembersInjector<AsyncCommandExecutor> asyncCommandExecutorMembersInjector;
  private Provider<CommandExecutor> provideCommandExecutorProvider;
  private Provider<CommandResultHandlerFactory> provideCommandResultHandlerFactoryProvider;
  private Provider<IntentDataManager> provideIntentDataManagerProvider;
  /**
   * Holds the fourteen providers that inject(FrameworkContext) reads to fill a FrameworkContext's
   * members.
   */
  private MembersInjector<FrameworkContext> frameworkContextMembersInjector;

  /**
   * Only Builder.build calls this constructor, after it has checked the required modules. The
   * assert adds a second check only when the JVM runs with assertions enabled.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty Builder. The caller must set mediaCentralFrameworkModule and
   * roboSpiceModule before calling build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order of these assignments matters because each factory is created with the provider
   * fields it depends on. For example, the local intent system takes the broadcast receiver and
   * context providers. Moving its line above theirs would hand the factory fields that are still
   * null.
   */
  private void initialize(final Builder builder) {  
    this.provideApplicationContextProvider = MediaCentralFrameworkModule_ProvideApplicationContextFactory.create(builder.mediaCentralFrameworkModule);
    this.provideApplicationProvider = MediaCentralFrameworkModule_ProvideApplicationFactory.create(builder.mediaCentralFrameworkModule);
    // The receiver is scoped, so the intent system, the heartbeat and locked-item injectors, the
    // intent data manager and FrameworkContext all share the one receiver created on the first
    // get.
    this.provideLocalBroadcastReceiverProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideLocalBroadcastReceiverFactory.create(builder.mediaCentralFrameworkModule, provideApplicationContextProvider));
    this.provideLocalIntentSystemProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideLocalIntentSystemFactory.create(builder.mediaCentralFrameworkModule, provideLocalBroadcastReceiverProvider, provideApplicationContextProvider));
    this.provideDataStorageProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideDataStorageFactory.create(builder.mediaCentralFrameworkModule));
    this.provideDataPersistenceServiceProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideDataPersistenceServiceFactory.create(builder.mediaCentralFrameworkModule));
    // This inner provider is not scoped, but the BackStackSerializerFactory provider that wraps it
    // is. As a result, getBackStackSerializerFactory keeps returning the one object built on its
    // first call.
    this.sPBackStackSerializerFactoryProvider = SPBackStackSerializerFactory_Factory.create(provideApplicationContextProvider);
    this.provideBackStackSerializerFactoryProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideBackStackSerializerFactoryFactory.create(builder.mediaCentralFrameworkModule, sPBackStackSerializerFactoryProvider));
    this.provideInterceptorServiceProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideInterceptorServiceFactory.create(builder.mediaCentralFrameworkModule, provideApplicationContextProvider, provideLocalIntentSystemProvider));
    // The heartbeat service is built in three steps: a members injector, then a constructor
    // factory that uses it, then the scoped module provider on the next lines, which turns the
    // result into one shared ObserverContextService.
    this.heartbeatServiceMembersInjector = HeartbeatService_MembersInjector.create(provideLocalIntentSystemProvider, provideLocalBroadcastReceiverProvider);
    this.heartbeatServiceProvider = HeartbeatService_Factory.create(heartbeatServiceMembersInjector, provideApplicationContextProvider);
    this.provideHeartbeatServiceProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideHeartbeatServiceFactory.create(builder.mediaCentralFrameworkModule, heartbeatServiceProvider));
    // This provider is not scoped, so every getSpiceManager call and every FrameworkContext
    // injection runs the RoboSpiceModule method again. Whether that yields the same SpiceManager
    // depends on that module.
    this.provideSpiceManagerProvider = RoboSpiceModule_ProvideSpiceManagerFactory.create(builder.roboSpiceModule);
    this.providePluginManagerProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvidePluginManagerFactory.create(builder.mediaCentralFrameworkModule));
    this.providePluginExtensionManagerProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvidePluginExtensionManagerFactory.create(builder.mediaCentralFrameworkModule));
    this.provideUserInterfaceConfigurationResolverProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideUserInterfaceConfigurationResolverFactory.create(builder.mediaCentralFrameworkModule));
    this.provideIpcSpiceResultAssemblerFactoryResolverProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideIpcSpiceResultAssemblerFactoryResolverFactory.create(builder.mediaCentralFrameworkModule));
    // FrameworkContext is also not scoped. It is not among the providers passed to
    // frameworkContextMembersInjector, so injecting a FrameworkContext never reaches this
    // provider.
    this.provideFrameworkContextProvider = MediaCentralFrameworkModule_ProvideFrameworkContextFactory.create(builder.mediaCentralFrameworkModule);
    this.provideSessionSettingsProvider = ScopedProvider.create(MediaCentralFrameworkModule_ProvideSessionSettingsFactory.create(builder.mediaCentralFrameworkModule));
    // Like the SpiceManager provider, this one is not scoped, so each get goes back to
    // RoboSpiceModule.
    this.provideMCFNetworkingManagerProvider = RoboSpiceModule_ProvideMCFNetworkingManagerFactory.create(builder.roboSpiceModule);
    // OpenEventHandler is built from the shared intent system and UI configuration resolver. Its
    // provider is not scoped, so each FrameworkContext injection asks the factory again.
    this.openEventHandlerProvider = OpenEventHandler_Factory.create(provideLocalIntentSystemProvider, provideUserInterfaceConfigurationResolverProvider);
    this.checkLockedItemServiceMembersInjector = CheckLockedItemService_MembersInjector.create(provideLocalIntentSystemProvider, provideLocalBroadcastReceiverProvider);
    // CheckLockedItemService is built with no constructor arguments. Its intent system and
    // broadcast receiver members are then filled by the injector set on the line above.
    this.checkLockedItemServiceProvider = CheckLockedItemService_Factory.create(checkLockedItemServiceMembersInjector);
    // The command pipeline has three parts, none of them scoped: the command factory uses the
    // SpiceManager provider, the executor wraps an AsyncCommandExecutor, and the result handler
    // factory comes from the module alone.
    this.provideCommandFactoryProvider = IntentDataManagerModule_ProvideCommandFactoryFactory.create(builder.intentDataManagerModule, provideSpiceManagerProvider);
    // AsyncCommandExecutor gets the scoped InterceptorService as its injected member, so every
    // executor shares one interceptor service.
    this.asyncCommandExecutorMembersInjector = AsyncCommandExecutor_MembersInjector.create(provideInterceptorServiceProvider);
    this.asyncCommandExecutorProvider = AsyncCommandExecutor_Factory.create(asyncCommandExecutorMembersInjector);
    this.provideCommandExecutorProvider = IntentDataManagerModule_ProvideCommandExecutorFactory.create(builder.intentDataManagerModule, asyncCommandExecutorProvider);
    // builder.intentDataManagerModule is never null here, because build fills in a default module
    // when none was set.
    this.provideCommandResultHandlerFactoryProvider = IntentDataManagerModule_ProvideCommandResultHandlerFactoryFactory.create(builder.intentDataManagerModule);
    // Scoping the IntentDataManager means its four dependencies are combined once, and every later
    // get returns that same manager.
    this.provideIntentDataManagerProvider = ScopedProvider.create(IntentDataManagerModule_ProvideIntentDataManagerFactory.create(builder.intentDataManagerModule, provideLocalBroadcastReceiverProvider, provideCommandFactoryProvider, provideCommandExecutorProvider, provideCommandResultHandlerFactoryProvider));
    // This assignment has to come last, since it takes providers from nearly every earlier step,
    // including the intent data manager.
    this.frameworkContextMembersInjector = FrameworkContext_MembersInjector.create(providePluginManagerProvider, providePluginExtensionManagerProvider, provideSpiceManagerProvider, provideIpcSpiceResultAssemblerFactoryResolverProvider, provideUserInterfaceConfigurationResolverProvider, provideLocalBroadcastReceiverProvider, provideLocalIntentSystemProvider, openEventHandlerProvider, checkLockedItemServiceProvider, provideDataStorageProvider, provideMCFNetworkingManagerProvider, provideIntentDataManagerProvider, provideInterceptorServiceProvider, provideSessionSettingsProvider);
  }

  @Override
  public Context getApplicationContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public MCFApplication getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public LocalIntentSystem getLocalIntentSystem() {
    return provideLocalIntentSystemProvider.get();
  }

  @Override
  public LocalBroadcastReceiver getLocalBroadcastReceiver() {
    return provideLocalBroadcastReceiverProvider.get();
  }

  @Override
  public DataStorage getDataStorage() {
    return provideDataStorageProvider.get();
  }

  @Override
  public DataPersistenceService getDataPersistenceService() {
    return provideDataPersistenceServiceProvider.get();
  }

  @Override
  public BackStackSerializerFactory getBackStackSerializerFactory() {
    return provideBackStackSerializerFactoryProvider.get();
  }

  @Override
  public InterceptorService getInterceptorService() {
    return provideInterceptorServiceProvider.get();
  }

  @Override
  public ObserverContextService getHeartbeatService() {
    // Returns the shared heartbeat service under its ObserverContextService type. The concrete
    // HeartbeatService provider is not exposed.
    return provideHeartbeatServiceProvider.get();
  }

  @Override
  public SpiceManager getSpiceManager() {
    return provideSpiceManagerProvider.get();
  }

  @Override
  public PluginManager getPluginManager() {
    return providePluginManagerProvider.get();
  }

  @Override
  public PluginExtensionManager getPluginExtensionManager() {
    return providePluginExtensionManagerProvider.get();
  }

  @Override
  public UserInterfaceConfigurationResolver getUserInterfaceConfigurationResolver() {
    return provideUserInterfaceConfigurationResolverProvider.get();
  }

  @Override
  public IPCSpiceResultAssemblerFactoryResolver getIPCSpiceResultAssemblerFactoryResolver() {
    return provideIpcSpiceResultAssemblerFactoryResolverProvider.get();
  }

  @Override
  public FrameworkContext getFrameworkContext() {
    // Each call goes back to the module method, because this provider is not scoped.
    return provideFrameworkContextProvider.get();
  }

  @Override
  public SessionSettings getSessionSettings() {
    // Session settings are scoped, so every call returns the instance created on the first call.
    return provideSessionSettingsProvider.get();
  }

  @Override
  public MCFNetworkingManager getMCFNetworkingManager() {
    return provideMCFNetworkingManagerProvider.get();
  }

  @Override
  public void inject(MCFApplication application) {
    // MCFApplication has no members to fill from this graph, so injection does nothing. The method
    // exists only to meet the interface.
    MembersInjectors.<MCFApplication>noOp().injectMembers(application);
  }

  @Override
  public void inject(FrameworkContext frameworkContext) {
    // Each call sets the members from the current providers. Scoped services therefore arrive as
    // the same shared instances on every FrameworkContext injected by this component.
    frameworkContextMembersInjector.injectMembers(frameworkContext);
  }

  /**
   * Each build creates a new component with its own ScopedProviders. Two components built from one
   * Builder therefore do not share scoped services.
   */
  public static final class Builder {
    private MediaCentralFrameworkModule mediaCentralFrameworkModule;
    private RoboSpiceModule roboSpiceModule;
    private IntentDataManagerModule intentDataManagerModule;
    
    private Builder() {  
    }
    
    public ApplicationComponent build() {  
      // A missing required module fails here with IllegalStateException, before any wiring starts.
      if (mediaCentralFrameworkModule == null) {
        throw new IllegalStateException("mediaCentralFrameworkModule must be set");
      }
      if (roboSpiceModule == null) {
        throw new IllegalStateException("roboSpiceModule must be set");
      }
      // Only intentDataManagerModule is optional. The default is stored back in the builder, so
      // later builds reuse that same module instance.
      if (intentDataManagerModule == null) {
        this.intentDataManagerModule = new IntentDataManagerModule();
      }
      return new DaggerApplicationComponent(this);
    }
    
    /**
     * A null argument is rejected at once with NullPointerException, rather than at build. Calling
     * the method again replaces the module set earlier.
     */
    public Builder mediaCentralFrameworkModule(MediaCentralFrameworkModule mediaCentralFrameworkModule) {  
      if (mediaCentralFrameworkModule == null) {
        throw new NullPointerException("mediaCentralFrameworkModule");
      }
      this.mediaCentralFrameworkModule = mediaCentralFrameworkModule;
      return this;
    }
    
    /**
     * Has the same null rule as the other setters. The module given here supplies the SpiceManager
     * and MCFNetworkingManager providers.
     */
    public Builder roboSpiceModule(RoboSpiceModule roboSpiceModule) {  
      if (roboSpiceModule == null) {
        throw new NullPointerException("roboSpiceModule");
      }
      this.roboSpiceModule = roboSpiceModule;
      return this;
    }
    
    /**
     * Setting this module is optional. Passing null still throws, and does not reset it to the
     * default.
     */
    public Builder intentDataManagerModule(IntentDataManagerModule intentDataManagerModule) {  
      if (intentDataManagerModule == null) {
        throw new NullPointerException("intentDataManagerModule");
      }
      this.intentDataManagerModule = intentDataManagerModule;
      return this;
    }
  }
}
