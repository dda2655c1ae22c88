/*
 * Builds a user-session dependency graph on top of an ApplicationComponent and a
 * UserSessionModule, both of which must be handed to the nested Builder. initialize wires one
 * provider per object the component exposes. Application-level objects are fetched from the
 * ApplicationComponent on every request. Session-level objects come from UserSessionModule
 * factories wrapped in ScopedProvider, so each is created once and then reused for the life of
 * this component instance. BackStackManagerResolver is the one object built from both sources: it
 * gets a module-provided authority string and the application's BackStackSerializerFactory. Each
 * getter simply asks its provider, so no session object is built until its getter is first called.
 */
package com.dratetro.avidcentral.framework.dagger.component;

import android.content.Context;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideBackStackManagerResolverAuthorityFactory;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideCommonObjectConverterResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideDataPersisterFactoryResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideDataProviderCallbackFactoryResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideDefaultDomainTypeResolverFactory;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule_ProvideDraftStorageFactory;
import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DefaultDraftStorage_Factory;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver_Factory;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver_MembersInjector;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

/**
 * Implements UserSessionComponent. The constructor is private, so instances can only be obtained
 * through builder() followed by build(), which checks both inputs first.
 */
public final class DaggerUserSessionComponent implements UserSessionComponent {
  /**
   * The providers from here through getMCFNetworkingManagerProvider delegate to the application
   * component. None of them caches, so every get() asks the application component again and passes
   * on whatever instance it returns.
   */
  private Provider<Context> getApplicationContextProvider;
  private Provider<MCFApplication> getApplicationProvider;
  private Provider<FrameworkContext> getFrameworkContextProvider;
  private Provider<LocalIntentSystem> getLocalIntentSystemProvider;
  private Provider<BackStackSerializerFactory> getBackStackSerializerFactoryProvider;
  private Provider<SpiceManager> getSpiceManagerProvider;
  private Provider<PluginExtensionManager> getPluginExtensionManagerProvider;
  private Provider<InterceptorService> getInterceptorServiceProvider;
  private Provider<SessionSettings> getSessionSettingsProvider;
  private Provider<UserInterfaceConfigurationResolver> getUserInterfaceConfigurationResolverProvider;
  private Provider<ObserverContextService> getHeartbeatServiceProvider;
  private Provider<LocalBroadcastReceiver> getLocalBroadcastReceiverProvider;
  private Provider<DataStorage> getDataStorageProvider;
  private Provider<PluginManager> getPluginManagerProvider;
  private Provider<DataPersistenceService> getDataPersistenceServiceProvider;
  private Provider<IPCSpiceResultAssemblerFactoryResolver> getIPCSpiceResultAssemblerFactoryResolverProvider;
  private Provider<MCFNetworkingManager> getMCFNetworkingManagerProvider;
  /**
   * The providers from here to the end of the field list are assigned last in initialize. Each
   * wraps a UserSessionModule factory in ScopedProvider, which keeps the first value it produces
   * and hands that same value back on every later get().
   */
  private Provider<DefaultDomainTypeResolver> provideDefaultDomainTypeResolverProvider;
  private Provider<DataPersisterFactoryResolver> provideDataPersisterFactoryResolverProvider;
  /**
   * The authority string for the back stack resolver. It is kept as a provider so it can be
   * passed, together with the serializer factory provider, into the members injector below.
   */
  private Provider<String> provideBackStackManagerResolverAuthorityProvider;
  /**
   * Supplies a constructed BackStackManagerResolver with its authority and serializer factory. It
   * is built from the two providers named on its assignment line.
   */
  private MembersInjector<BackStackManagerResolver> backStackManagerResolverMembersInjector;
  /**
   * Caches the single resolver this component builds and injects.
   */
  private Provider<BackStackManagerResolver> backStackManagerResolverProvider;
  private Provider<DraftStorage> provideDraftStorageProvider;
  private Provider<DataProviderCallbackFactoryResolver> provideDataProviderCallbackFactoryResolverProvider;
  private Provider<CommonObjectConverterResolver> provideCommonObjectConverterResolverProvider;

  /**
   * Expects a builder whose two fields build() has already checked. The assert only runs when JVM
   * assertions are enabled, so in normal runs a null builder would first fail inside initialize.
   */
  private DaggerUserSessionComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Both userSessionModule and applicationComponent must be set on it
   * before build() succeeds.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns every provider field from the builder's inputs. Order matters for the last group of
   * lines. The authority provider and getBackStackSerializerFactoryProvider must already be
   * assigned when the members injector is created, because Java passes the fields' current values
   * into create(). Moving that line above either assignment would hand null to the injector.
   */
  private void initialize(final Builder builder) {  
    // Each anonymous Factory copies builder.applicationComponent into its own final field when it
    // is constructed. Calling the builder's setter again after build() therefore does not change
    // which application component an existing provider reads from.
    this.getApplicationContextProvider = new Factory<Context>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      // Nothing is cached here, so repeated calls return whatever the application component
      // returns each time. A null result is turned into a NullPointerException at this point
      // instead of being handed on to the caller.
      @Override public Context get() {
        Context provided = applicationComponent.getApplicationContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The same delegate-and-null-check pattern as the context provider, here for the
    // MCFApplication.
    this.getApplicationProvider = new Factory<MCFApplication>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public MCFApplication get() {
        MCFApplication provided = applicationComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = applicationComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = applicationComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Besides backing getBackStackSerializerFactory, this provider is passed to the back stack
    // members injector further down. The resolver therefore also receives its serializer factory
    // from the application component, subject to the same null check.
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public BackStackSerializerFactory get() {
        BackStackSerializerFactory provided = applicationComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public SpiceManager get() {
        SpiceManager provided = applicationComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = applicationComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = applicationComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // SessionSettings also comes from the application component, not from the session module, so
    // every user session component built on the same application component reads it from the same
    // source.
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = applicationComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public UserInterfaceConfigurationResolver get() {
        UserInterfaceConfigurationResolver provided = applicationComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The field and both component methods use the heartbeat name while the type is
    // ObserverContextService. This provider delegates to getHeartbeatService on the application
    // component.
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public ObserverContextService get() {
        ObserverContextService provided = applicationComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = applicationComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public DataStorage get() {
        DataStorage provided = applicationComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public PluginManager get() {
        PluginManager provided = applicationComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public DataPersistenceService get() {
        DataPersistenceService provided = applicationComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {
        IPCSpiceResultAssemblerFactoryResolver provided = applicationComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // This is the last of the application-level delegates. Everything assigned after it is backed
    // by UserSessionModule.
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = applicationComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // ScopedProvider caches the first value from the module factory. Repeated
    // getDefaultDomainTypeResolver calls on one component therefore return the same instance, and
    // the cache belongs to this component instance alone.
    this.provideDefaultDomainTypeResolverProvider = ScopedProvider.create(UserSessionModule_ProvideDefaultDomainTypeResolverFactory.create(builder.userSessionModule));
    this.provideDataPersisterFactoryResolverProvider = ScopedProvider.create(UserSessionModule_ProvideDataPersisterFactoryResolverFactory.create(builder.userSessionModule));
    // The authority string is scoped as well, so the resolver is injected with the single value
    // this provider caches on its first get().
    this.provideBackStackManagerResolverAuthorityProvider = ScopedProvider.create(UserSessionModule_ProvideBackStackManagerResolverAuthorityFactory.create(builder.userSessionModule));
    // Reads both fields as they stand at this moment. That is why the authority provider above and
    // the serializer factory provider earlier in the method must already be assigned.
    this.backStackManagerResolverMembersInjector = BackStackManagerResolver_MembersInjector.create(provideBackStackManagerResolverAuthorityProvider, getBackStackSerializerFactoryProvider);
    // The resolver factory receives the members injector, so the resolver it builds gets the
    // authority and serializer factory. The scoped wrapper means this happens on the first
    // getBackStackManagerResolver call only.
    this.backStackManagerResolverProvider = ScopedProvider.create(BackStackManagerResolver_Factory.create(backStackManagerResolverMembersInjector));
    // The draft storage factory takes a second argument beside the module:
    // DefaultDraftStorage_Factory.create(), passed as a dependency of the module's draft storage
    // factory. The scoped wrapper keeps the resulting DraftStorage for the life of this component.
    this.provideDraftStorageProvider = ScopedProvider.create(UserSessionModule_ProvideDraftStorageFactory.create(builder.userSessionModule, DefaultDraftStorage_Factory.create()));
    this.provideDataProviderCallbackFactoryResolverProvider = ScopedProvider.create(UserSessionModule_ProvideDataProviderCallbackFactoryResolverFactory.create(builder.userSessionModule));
    // This is the last session-scoped binding. Adding a new scoped binding that depends on another
    // provider means placing it after that provider's assignment.
    this.provideCommonObjectConverterResolverProvider = ScopedProvider.create(UserSessionModule_ProvideCommonObjectConverterResolverFactory.create(builder.userSessionModule));
  }

  /**
   * The getters from here through getMCFNetworkingManager use the uncached delegates. Each call
   * goes back to the application component and can throw NullPointerException if that component
   * returns null.
   */
  @Override
  public Context getApplicationContext() {  
    return getApplicationContextProvider.get();
  }

  @Override
  public MCFApplication getApplication() {  
    return getApplicationProvider.get();
  }

  @Override
  public FrameworkContext getFrameworkContext() {  
    return getFrameworkContextProvider.get();
  }

  @Override
  public LocalIntentSystem getLocalIntentSystem() {  
    return getLocalIntentSystemProvider.get();
  }

  @Override
  public BackStackSerializerFactory getBackStackSerializerFactory() {  
    return getBackStackSerializerFactoryProvider.get();
  }

  @Override
  public SpiceManager getSpiceManager() {  
    return getSpiceManagerProvider.get();
  }

  @Override
  public PluginExtensionManager getPluginExtensionManager() {  
    return getPluginExtensionManagerProvider.get();
  }

  @Override
  public InterceptorService getInterceptorService() {  
    return getInterceptorServiceProvider.get();
  }

  @Override
  public SessionSettings getSessionSettings() {  
    return getSessionSettingsProvider.get();
  }

  @Override
  public UserInterfaceConfigurationResolver getUserInterfaceConfigurationResolver() {  
    return getUserInterfaceConfigurationResolverProvider.get();
  }

  /**
   * Returns an ObserverContextService even though the method is named after a heartbeat service.
   * The value comes straight from the application component's getHeartbeatService.
   */
  @Override
  public ObserverContextService getHeartbeatService() {  
    return getHeartbeatServiceProvider.get();
  }

  @Override
  public LocalBroadcastReceiver getLocalBroadcastReceiver() {  
    return getLocalBroadcastReceiverProvider.get();
  }

  @Override
  public DataStorage getDataStorage() {  
    return getDataStorageProvider.get();
  }

  @Override
  public PluginManager getPluginManager() {  
    return getPluginManagerProvider.get();
  }

  @Override
  public DataPersistenceService getDataPersistenceService() {  
    return getDataPersistenceServiceProvider.get();
  }

  @Override
  public IPCSpiceResultAssemblerFactoryResolver getIPCSpiceResultAssemblerFactoryResolver() {  
    return getIPCSpiceResultAssemblerFactoryResolverProvider.get();
  }

  @Override
  public MCFNetworkingManager getMCFNetworkingManager() {  
    return getMCFNetworkingManagerProvider.get();
  }

  /**
   * The getters from here to the end of the class read ScopedProviders. The first call creates the
   * object through UserSessionModule, and later calls on the same component return that cached
   * object.
   */
  @Override
  public DefaultDomainTypeResolver getDefaultDomainTypeResolver() {  
    return provideDefaultDomainTypeResolverProvider.get();
  }

  @Override
  public DataPersisterFactoryResolver getDataPersisterFactoryResolver() {  
    return provideDataPersisterFactoryResolverProvider.get();
  }

  /**
   * The first call constructs the resolver and injects its authority and serializer factory. Later
   * calls return that same instance.
   */
  @Override
  public BackStackManagerResolver getBackStackManagerResolver() {  
    return backStackManagerResolverProvider.get();
  }

  @Override
  public DraftStorage getDraftStorage() {  
    // Returns the DraftStorage cached by the provider built from the module and
    // DefaultDraftStorage_Factory.
    return provideDraftStorageProvider.get();
  }

  @Override
  public DataProviderCallbackFactoryResolver getDataProviderCallbackFactoryResolver() {  
    return provideDataProviderCallbackFactoryResolverProvider.get();
  }

  @Override
  public CommonObjectConverterResolver getCommonObjectConverterResolver() {  
    return provideCommonObjectConverterResolverProvider.get();
  }

  /**
   * Holds the two inputs until build(). initialize reads both fields once while the component is
   * constructed, so changing the builder afterwards does not affect a component already built.
   */
  public static final class Builder {
    private UserSessionModule userSessionModule;
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    /**
     * Both inputs are mandatory. A missing one is reported here with IllegalStateException instead
     * of failing later inside initialize. Calling build() twice gives two separate components,
     * each with its own session-scoped caches.
     */
    public UserSessionComponent build() {  
      if (userSessionModule == null) {
        throw new IllegalStateException("userSessionModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new DaggerUserSessionComponent(this);
    }
  
    /**
     * Rejects null straight away with NullPointerException. Calling the setter again replaces the
     * earlier module, and the last value set is the one build() uses.
     */
    public Builder userSessionModule(UserSessionModule userSessionModule) {  
      if (userSessionModule == null) {
        throw new NullPointerException("userSessionModule");
      }
      this.userSessionModule = userSessionModule;
      return this;
    }
  
    /**
     * Follows the same rules as userSessionModule: null is refused at once, and the component set
     * most recently before build() is the one wired into every application-level provider.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}

