/*
 * Builds the objects needed to inject a StoriesUpdateHandler: a content converter for
 * StoriesUpdateContent and a list of story content handlers, alongside objects taken from a
 * UserSessionComponent. A Builder takes the UserSessionComponent, which is required, and an
 * INewsUpdateHandlerModule, which is created with its no-argument constructor when unset. build()
 * passes the Builder to the private constructor, and initialize wires every provider once.
 * Twenty-three providers forward each get() to the matching UserSessionComponent getter and reject
 * null. The converter, the four handlers and the handler list sit behind ScopedProvider, so one
 * component instance hands the same objects to every handler it injects.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import android.content.Context;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.networking.manager.MCFNetworkingManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideQueueContentHandlersFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideStoriesContentDeleteHandlerFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideStoriesContentInsertHandlerFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideStoriesContentModifyHandlerFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideStoriesContentReorderHandlerFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule_ProvideUpdateContentConverterFactory;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler_MembersInjector;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentDeleteHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentInsertHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentModifyHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentReorderHandler;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;
import java.util.List;
import javax.inject.Provider;

public final class DaggerINewsUpdateHandlerComponent implements INewsUpdateHandlerComponent {
  /**
   * Fields from here down to the CommonObjectConverterResolver provider each forward to one
   * UserSessionComponent getter of the same name. None of them caches, so every get() reaches the
   * upstream component again.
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
  /**
   * The field and the upstream getter are named for a heartbeat service, but the type carried is
   * ObserverContextService; the interface method getHeartbeatService returns it unchanged.
   */
  private Provider<ObserverContextService> getHeartbeatServiceProvider;
  private Provider<LocalBroadcastReceiver> getLocalBroadcastReceiverProvider;
  private Provider<DataStorage> getDataStorageProvider;
  private Provider<PluginManager> getPluginManagerProvider;
  private Provider<DataPersistenceService> getDataPersistenceServiceProvider;
  private Provider<IPCSpiceResultAssemblerFactoryResolver> getIPCSpiceResultAssemblerFactoryResolverProvider;
  private Provider<MCFNetworkingManager> getMCFNetworkingManagerProvider;
  private Provider<DefaultDomainTypeResolver> getDefaultDomainTypeResolverProvider;
  private Provider<DataPersisterFactoryResolver> getDataPersisterFactoryResolverProvider;
  private Provider<BackStackManagerResolver> getBackStackManagerResolverProvider;
  private Provider<DraftStorage> getDraftStorageProvider;
  private Provider<DataProviderCallbackFactoryResolver> getDataProviderCallbackFactoryResolverProvider;
  private Provider<CommonObjectConverterResolver> getCommonObjectConverterResolverProvider;
  /**
   * Wrapped in ScopedProvider, so the module's converter is made on the first get() and that same
   * object is returned for the life of this component.
   */
  private Provider<ContentConverter<StoriesUpdateContent>> provideUpdateContentConverterProvider;
  /**
   * The four handler providers are scoped too. Because the list provider reads them, the handler
   * objects inside the list are the cached ones held here.
   */
  private Provider<StoriesContentModifyHandler> provideStoriesContentModifyHandlerProvider;
  private Provider<StoriesContentInsertHandler> provideStoriesContentInsertHandlerProvider;
  private Provider<StoriesContentDeleteHandler> provideStoriesContentDeleteHandlerProvider;
  private Provider<StoriesContentReorderHandler> provideStoriesContentReorderHandlerProvider;
  /**
   * Holds the combined handler list. This list and the converter are the two values the
   * StoriesUpdateHandler injector pulls.
   */
  private Provider<List<StoriesContentHandler>> provideQueueContentHandlersProvider;
  /**
   * Applies the list and the converter to an existing StoriesUpdateHandler. It is used only by
   * inject and never constructs a handler.
   */
  private MembersInjector<StoriesUpdateHandler> storiesUpdateHandlerMembersInjector;

  /**
   * Only build() reaches this constructor, and it passes the Builder that has just been checked.
   * The Builder's fields are therefore settled before initialize reads them.
   */
  private DaggerINewsUpdateHandlerComponent(Builder builder) {  
    // Java assertions are off unless the runtime enables them, so this check normally costs
    // nothing. The null case cannot come through build() in any event.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with both fields unset. Components built from separate
   * Builders share no scoped objects.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Fields are assigned strictly top to bottom, and later providers receive earlier ones by
   * reference at assignment time. Moving a line above the providers it is given would pass null
   * into the module factory and fail on the first get().
   */
  private void initialize(final Builder builder) {  
    // Every upstream provider follows this pattern: an anonymous Factory whose get() calls the
    // UserSessionComponent getter and refuses a null result.
    this.getApplicationContextProvider = new Factory<Context>() {
      // The UserSessionComponent is copied out of the Builder when the factory is created. Setting
      // a different one on the Builder afterwards does not reach this component.
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public Context get() {
        // Called again on every get(), so whether callers see one shared object or a new one
        // depends entirely on the UserSessionComponent.
        Context provided = userSessionComponent.getApplicationContext();
        // A null from upstream becomes a NullPointerException at the point of use, not a null
        // value passed on into injected objects.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getApplicationProvider = new Factory<MCFApplication>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public MCFApplication get() {
        MCFApplication provided = userSessionComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = userSessionComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = userSessionComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public BackStackSerializerFactory get() {
        BackStackSerializerFactory provided = userSessionComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // SpiceManager is the RoboSpice request manager type. This factory hands on whatever instance
    // the session component supplies.
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public SpiceManager get() {
        SpiceManager provided = userSessionComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = userSessionComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = userSessionComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = userSessionComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public UserInterfaceConfigurationResolver get() {
        UserInterfaceConfigurationResolver provided = userSessionComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Calls getHeartbeatService upstream, yet the value is an ObserverContextService. The names
    // are kept as they stand so the interface methods line up.
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public ObserverContextService get() {
        ObserverContextService provided = userSessionComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = userSessionComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DataStorage get() {
        DataStorage provided = userSessionComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public PluginManager get() {
        PluginManager provided = userSessionComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DataPersistenceService get() {
        DataPersistenceService provided = userSessionComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {
        IPCSpiceResultAssemblerFactoryResolver provided = userSessionComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Like the others, the networking manager is looked up lazily. A component can therefore be
    // built before the session component can supply it, provided nothing calls get() yet.
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = userSessionComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDefaultDomainTypeResolverProvider = new Factory<DefaultDomainTypeResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DefaultDomainTypeResolver get() {
        DefaultDomainTypeResolver provided = userSessionComponent.getDefaultDomainTypeResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersisterFactoryResolverProvider = new Factory<DataPersisterFactoryResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DataPersisterFactoryResolver get() {
        DataPersisterFactoryResolver provided = userSessionComponent.getDataPersisterFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackManagerResolverProvider = new Factory<BackStackManagerResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public BackStackManagerResolver get() {
        BackStackManagerResolver provided = userSessionComponent.getBackStackManagerResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDraftStorageProvider = new Factory<DraftStorage>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DraftStorage get() {
        DraftStorage provided = userSessionComponent.getDraftStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataProviderCallbackFactoryResolverProvider = new Factory<DataProviderCallbackFactoryResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public DataProviderCallbackFactoryResolver get() {
        DataProviderCallbackFactoryResolver provided = userSessionComponent.getDataProviderCallbackFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // This is the last of the twenty-three forwarding factories. Everything after it comes from
    // INewsUpdateHandlerModule rather than the session component.
    this.getCommonObjectConverterResolverProvider = new Factory<CommonObjectConverterResolver>() {
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public CommonObjectConverterResolver get() {
        CommonObjectConverterResolver provided = userSessionComponent.getCommonObjectConverterResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The module factory is wrapped once. On the first get() the module's converter method runs,
    // and every later get() returns the stored result without calling the module.
    this.provideUpdateContentConverterProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideUpdateContentConverterFactory.create(builder.iNewsUpdateHandlerModule));
    // The modify, insert, delete and reorder handler providers have no dependencies besides the
    // module. They can be created in any order among themselves, but all four must come before the
    // list provider.
    this.provideStoriesContentModifyHandlerProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideStoriesContentModifyHandlerFactory.create(builder.iNewsUpdateHandlerModule));
    this.provideStoriesContentInsertHandlerProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideStoriesContentInsertHandlerFactory.create(builder.iNewsUpdateHandlerModule));
    this.provideStoriesContentDeleteHandlerProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideStoriesContentDeleteHandlerFactory.create(builder.iNewsUpdateHandlerModule));
    this.provideStoriesContentReorderHandlerProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideStoriesContentReorderHandlerFactory.create(builder.iNewsUpdateHandlerModule));
    // The list factory receives the four scoped handler providers. Example: the first inject()
    // builds the list, which calls get() on each handler provider and caches all five objects. A
    // second inject() then gets the identical list without touching the handlers again.
    this.provideQueueContentHandlersProvider = ScopedProvider.create(INewsUpdateHandlerModule_ProvideQueueContentHandlersFactory.create(builder.iNewsUpdateHandlerModule, provideStoriesContentModifyHandlerProvider, provideStoriesContentInsertHandlerProvider, provideStoriesContentDeleteHandlerProvider, provideStoriesContentReorderHandlerProvider));
    // Both providers it takes are scoped, so every StoriesUpdateHandler injected by this component
    // receives the same list object and the same converter object.
    this.storiesUpdateHandlerMembersInjector = StoriesUpdateHandler_MembersInjector.create(provideQueueContentHandlersProvider, provideUpdateContentConverterProvider);
  }

  /**
   * Each exposed getter below forwards to its field's get(). Results therefore carry the upstream
   * null check and the upstream component's sharing behaviour.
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

  @Override
  public DefaultDomainTypeResolver getDefaultDomainTypeResolver() {  
    return getDefaultDomainTypeResolverProvider.get();
  }

  @Override
  public DataPersisterFactoryResolver getDataPersisterFactoryResolver() {  
    return getDataPersisterFactoryResolverProvider.get();
  }

  @Override
  public BackStackManagerResolver getBackStackManagerResolver() {  
    return getBackStackManagerResolverProvider.get();
  }

  @Override
  public DraftStorage getDraftStorage() {  
    return getDraftStorageProvider.get();
  }

  @Override
  public DataProviderCallbackFactoryResolver getDataProviderCallbackFactoryResolver() {  
    return getDataProviderCallbackFactoryResolverProvider.get();
  }

  @Override
  public CommonObjectConverterResolver getCommonObjectConverterResolver() {  
    return getCommonObjectConverterResolverProvider.get();
  }

  /**
   * Fills the handler's injected members in place. A second call on the same handler sets them
   * again to the same cached list and converter.
   */
  @Override
  public void inject(StoriesUpdateHandler handler) {  
    storiesUpdateHandlerMembersInjector.injectMembers(handler);
  }

  /**
   * Gathers the two inputs before construction. Setters reject null at once, while build() checks
   * for missing values and supplies the default module.
   */
  public static final class Builder {
    /**
     * Optional: left unset, build() stores a new INewsUpdateHandlerModule here.
     */
    private INewsUpdateHandlerModule iNewsUpdateHandlerModule;
    /**
     * Required: build() throws IllegalStateException when this is still null.
     */
    private UserSessionComponent userSessionComponent;
  
    /**
     * Private, so the static builder() method is the only way to get a Builder.
     */
    private Builder() {  
    }
  
    /**
     * The default module is stored before the session check. A build() that fails for a missing
     * session component still leaves the default module set on this Builder.
     */
    public INewsUpdateHandlerComponent build() {  
      // The default module is written back into the Builder. Calling build() twice on one Builder
      // reuses that module object, but each component has its own scoped caches, so converters and
      // handlers are not shared between the two.
      if (iNewsUpdateHandlerModule == null) {
        this.iNewsUpdateHandlerModule = new INewsUpdateHandlerModule();
      }
      // There is no default for the session component, because every forwarding factory reads from
      // it.
      if (userSessionComponent == null) {
        throw new IllegalStateException("userSessionComponent must be set");
      }
      // The new component takes the Builder's current values through initialize. Later setter
      // calls on this Builder do not change it.
      return new DaggerINewsUpdateHandlerComponent(this);
    }
  
    /**
     * A null module is rejected here with the parameter name as the message. Leaving the setter
     * uncalled, rather than passing null, is how to get the default module.
     */
    public Builder iNewsUpdateHandlerModule(INewsUpdateHandlerModule iNewsUpdateHandlerModule) {  
      if (iNewsUpdateHandlerModule == null) {
        throw new NullPointerException("iNewsUpdateHandlerModule");
      }
      this.iNewsUpdateHandlerModule = iNewsUpdateHandlerModule;
      return this;
    }
  
    /**
     * A null argument fails here at once, not later in build(). The exception message is the
     * parameter name.
     */
    public Builder userSessionComponent(UserSessionComponent userSessionComponent) {  
      if (userSessionComponent == null) {
        throw new NullPointerException("userSessionComponent");
      }
      this.userSessionComponent = userSessionComponent;
      return this;
    }
  }
}

