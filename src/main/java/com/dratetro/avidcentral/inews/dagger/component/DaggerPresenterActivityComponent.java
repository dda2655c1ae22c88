/*
 * Wires an activity-level object graph for INewsPresenterModeActivity on top of a
 * UserSessionComponent and two modules. Twenty-three providers forward each get() to the matching
 * UserSessionComponent getter and reject null. ActivityModule supplies context, activity, fragment
 * manager and several services, and PresenterActivityModule supplies a PresenterStoryController
 * and a PresenterModeManager, which are the only two objects here held by ScopedProvider.
 * initialize assigns every provider once, each after the providers it receives. inject hands the
 * activity to an injector that delegates to the MCFBaseActivityNoActionBar injector, and
 * getPresenterModeManager returns the cached manager.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideActionBarDrawerToggleFactoryFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideActivityFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideContextFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideDialogActionFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideFloatingActionButtonServiceFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideFragmentManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule_ProvideLocationManagerFactory;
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
import com.dratetro.avidcentral.framework.service.DialogActionService;
import com.dratetro.avidcentral.framework.service.DialogActionService_Factory;
import com.dratetro.avidcentral.framework.service.DialogActionService_MembersInjector;
import com.dratetro.avidcentral.framework.service.FloatingActionButtonService;
import com.dratetro.avidcentral.framework.service.FloatingActionButtonService_Factory;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar_MembersInjector;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.drawer.ActionBarDrawerToggleFactory;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder_Factory;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerManagerBuilder_MembersInjector;
import com.dratetro.avidcentral.framework.uis.drawer.DrawerToggleFactory_Factory;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder_Factory;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.inews.dagger.module.PresenterActivityModule;
import com.dratetro.avidcentral.inews.dagger.module.PresenterActivityModule_ProvidePresenterModeManagerFactory;
import com.dratetro.avidcentral.inews.dagger.module.PresenterActivityModule_ProvidePresenterStoryControllerFactory;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.presenter.mode.controller.PresenterStoryController;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class DaggerPresenterActivityComponent implements PresenterActivityComponent {
  /**
   * As in the update-handler component, these forwarding fields run down to the
   * CommonObjectConverterResolver provider. They are read both by the exposed getters and by the
   * activity-level providers further down.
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
   * Typed ObserverContextService despite the heartbeat name. It reaches the activity as the last
   * argument of the MCFBaseActivityNoActionBar injector.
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
   * Context from ActivityModule, not the application context above. It is unscoped, so each get()
   * calls the module method again.
   */
  private Provider<Context> provideContextProvider;
  /**
   * Scoped, and built from the activity context. The mode manager below receives this provider, so
   * the manager and any other reader share one controller per component.
   */
  private Provider<PresenterStoryController> providePresenterStoryControllerProvider;
  /**
   * Scoped as well, so getPresenterModeManager returns the same manager on every call within one
   * component.
   */
  private Provider<PresenterModeManager> providePresenterModeManagerProvider;
  /**
   * Unscoped fragment manager from ActivityModule, shared as a provider by the dialog service
   * injector and the location manager.
   */
  private Provider<FragmentManager> provideFragmentManagerProvider;
  /**
   * This injector and the provider after it together make DialogActionService objects. The
   * provider is not scoped, so nothing in this component caches the service.
   */
  private MembersInjector<DialogActionService> dialogActionServiceMembersInjector;
  private Provider<DialogActionService> dialogActionServiceProvider;
  /**
   * Both the dialog action provider and the floating action button provider are typed
   * MCFContextService. ActivityModule turns the concrete service providers into this common type.
   */
  private Provider<MCFContextService> provideDialogActionProvider;
  private Provider<Activity> provideActivityProvider;
  private Provider<FloatingActionButtonService> floatingActionButtonServiceProvider;
  private Provider<MCFContextService> provideFloatingActionButtonServiceProvider;
  private Provider<LocationManager> provideLocationManagerProvider;
  private Provider<ActionBarDrawerToggleFactory> provideActionBarDrawerToggleFactoryProvider;
  /**
   * Same two-step arrangement as the dialog service: a members injector feeding an unscoped
   * factory for DrawerManagerBuilder.
   */
  private MembersInjector<DrawerManagerBuilder> drawerManagerBuilderMembersInjector;
  private Provider<DrawerManagerBuilder> drawerManagerBuilderProvider;
  /**
   * Does the real field injection for the activity. The INewsPresenterModeActivity injector below
   * only forwards to it.
   */
  private MembersInjector<MCFBaseActivityNoActionBar> mCFBaseActivityNoActionBarMembersInjector;
  private MembersInjector<INewsPresenterModeActivity> iNewsPresenterModeActivityMembersInjector;

  /**
   * Only build() calls this, after checking that the required Builder fields are set.
   */
  private DaggerPresenterActivityComponent(Builder builder) {  
    // Active only when the runtime enables assertions. The null case cannot arise through build().
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each Builder starts empty, and components from separate Builders share no scoped controller or
   * mode manager.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order is load-bearing: each activity-level provider is passed the providers
   * assigned above it. Moving any line above one it depends on would hand null to a factory and
   * fail when that factory first runs.
   */
  private void initialize(final Builder builder) {  
    // Each of these anonymous factories calls the UserSessionComponent getter on every get() and
    // throws NullPointerException if the getter returns null.
    this.getApplicationContextProvider = new Factory<Context>() {
      // The session component is read from the Builder once, when initialize runs, and kept in the
      // factory's own final field.
      private final UserSessionComponent userSessionComponent = builder.userSessionComponent;
      @Override public Context get() {
        Context provided = userSessionComponent.getApplicationContext();
        // Turns a null from upstream into an exception at the call site, so no null reaches a
        // constructor or injected field.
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
    // The LocalIntentSystem provider is used in four places below: the mode manager, the floating
    // action button service, the base activity injector and the exposed getter.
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
    // The LocalBroadcastReceiver provider feeds the dialog service injector, the floating action
    // button service and the base activity injector, each calling upstream again per use.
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
    // This is the last forwarding factory. From here on, values come from the two modules or from
    // named factories that take the providers above.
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
    // Not wrapped in ScopedProvider. Each get() asks ActivityModule for the context again,
    // including each time the story controller would be created if it were unscoped.
    this.provideContextProvider = ActivityModule_ProvideContextFactory.create(builder.activityModule);
    // Wrapping in ScopedProvider means the module's controller method runs once, on the first
    // get(). Example: getPresenterModeManager first builds the manager, whose factory calls get()
    // here and stores the controller; later reads reuse it.
    this.providePresenterStoryControllerProvider = ScopedProvider.create(PresenterActivityModule_ProvidePresenterStoryControllerFactory.create(builder.presenterActivityModule, provideContextProvider));
    // Receives the scoped controller provider, not a new controller, so the manager is built
    // around the single cached controller. It needs both the LocalIntentSystem provider and the
    // controller provider assigned above.
    this.providePresenterModeManagerProvider = ScopedProvider.create(PresenterActivityModule_ProvidePresenterModeManagerFactory.create(builder.presenterActivityModule, getLocalIntentSystemProvider, providePresenterStoryControllerProvider));
    this.provideFragmentManagerProvider = ActivityModule_ProvideFragmentManagerFactory.create(builder.activityModule);
    // Six providers are passed in a fixed order that must match the injector's create signature:
    // fragment manager, activity context, broadcast receiver, plugin manager, plugin extension
    // manager and framework context.
    this.dialogActionServiceMembersInjector = DialogActionService_MembersInjector.create(provideFragmentManagerProvider, provideContextProvider, getLocalBroadcastReceiverProvider, getPluginManagerProvider, getPluginExtensionManagerProvider, getFrameworkContextProvider);
    // The factory gets only the members injector, so the dialog service takes all its dependencies
    // through field injection and none through its constructor.
    this.dialogActionServiceProvider = DialogActionService_Factory.create(dialogActionServiceMembersInjector);
    // ActivityModule receives the DialogActionService provider and returns a provider typed
    // MCFContextService. That typed provider is what the base activity injector consumes.
    this.provideDialogActionProvider = ActivityModule_ProvideDialogActionFactory.create(builder.activityModule, dialogActionServiceProvider);
    // The Activity itself from ActivityModule, used only as the first dependency of the floating
    // action button service.
    this.provideActivityProvider = ActivityModule_ProvideActivityFactory.create(builder.activityModule);
    // Unlike the dialog service, this service's factory takes four providers directly: activity,
    // LocalIntentSystem, broadcast receiver and UI configuration resolver.
    this.floatingActionButtonServiceProvider = FloatingActionButtonService_Factory.create(provideActivityProvider, getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider, getUserInterfaceConfigurationResolverProvider);
    this.provideFloatingActionButtonServiceProvider = ActivityModule_ProvideFloatingActionButtonServiceFactory.create(builder.activityModule, floatingActionButtonServiceProvider);
    // The location manager is built from the shared fragment manager provider and the UI
    // configuration resolver. It is unscoped, so each get() asks the module again.
    this.provideLocationManagerProvider = ActivityModule_ProvideLocationManagerFactory.create(builder.activityModule, provideFragmentManagerProvider, getUserInterfaceConfigurationResolverProvider);
    // DrawerToggleFactory_Factory.create() takes no providers. ActivityModule then exposes the
    // result as an ActionBarDrawerToggleFactory provider.
    this.provideActionBarDrawerToggleFactoryProvider = ActivityModule_ProvideActionBarDrawerToggleFactoryFactory.create(builder.activityModule, DrawerToggleFactory_Factory.create());
    // The drawer builder's only injected dependency is the toggle factory provider assigned just
    // above.
    this.drawerManagerBuilderMembersInjector = DrawerManagerBuilder_MembersInjector.create(provideActionBarDrawerToggleFactoryProvider);
    this.drawerManagerBuilderProvider = DrawerManagerBuilder_Factory.create(drawerManagerBuilderMembersInjector);
    // Gathers eleven providers, passed in positional order, plus a no-op MembersInjector as the
    // first argument; that injector's raw cast only adapts its generic type.
    // LocationFinder_Factory.create() takes no providers. Every activity-level provider above must
    // already be assigned when this line runs.
    this.mCFBaseActivityNoActionBarMembersInjector = MCFBaseActivityNoActionBar_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), LocationFinder_Factory.create(), provideLocationManagerProvider, getBackStackManagerResolverProvider, getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider, drawerManagerBuilderProvider, getDataStorageProvider, provideDialogActionProvider, provideFloatingActionButtonServiceProvider, getInterceptorServiceProvider, getHeartbeatServiceProvider);
    // Injecting an INewsPresenterModeActivity simply runs the base activity injector on it, so the
    // activity's fields are filled only by that injector.
    this.iNewsPresenterModeActivityMembersInjector = MembersInjectors.delegatingTo(mCFBaseActivityNoActionBarMembersInjector);
  }

  /**
   * Each getter below returns its provider's get(). The twenty-three session getters therefore go
   * upstream on every call and throw on null.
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
   * Unlike the forwarding getters, this one returns the cached manager after its first call, with
   * the same controller inside.
   */
  @Override
  public PresenterModeManager getPresenterModeManager() {  
    return providePresenterModeManagerProvider.get();
  }

  /**
   * Field injection happens in place on the passed activity. Services from unscoped providers,
   * such as the dialog and floating action button services, are obtained again on each inject.
   */
  @Override
  public void inject(INewsPresenterModeActivity activity) {  
    iNewsPresenterModeActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Holds two required inputs and one optional one until build() checks them.
   */
  public static final class Builder {
    /**
     * Required: build() throws IllegalStateException if it was never set.
     */
    private ActivityModule activityModule;
    /**
     * Optional: build() stores a new PresenterActivityModule here when it is unset.
     */
    private PresenterActivityModule presenterActivityModule;
    /**
     * Required: every forwarding factory reads from it.
     */
    private UserSessionComponent userSessionComponent;
  
    private Builder() {  
    }
  
    /**
     * Checks run in a fixed order: activityModule, then the default presenter module, then
     * userSessionComponent. With both required values missing, the message names activityModule.
     */
    public PresenterActivityComponent build() {  
      // No default exists for ActivityModule, since it supplies the Activity, context and fragment
      // manager that only the caller has.
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (presenterActivityModule == null) {
        // Written back into the Builder, so even a build() that then fails on the session check
        // leaves this module set. A later build() on the same Builder reuses this module object.
        this.presenterActivityModule = new PresenterActivityModule();
      }
      if (userSessionComponent == null) {
        throw new IllegalStateException("userSessionComponent must be set");
      }
      // Each successful build() yields a component with its own scoped controller and mode
      // manager, even when built twice from one Builder.
      return new DaggerPresenterActivityComponent(this);
    }
  
    /**
     * A null argument throws NullPointerException here, with the parameter name as the message,
     * rather than waiting for build().
     */
    public Builder activityModule(ActivityModule activityModule) {  
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }
  
    /**
     * Passing null is rejected. Leaving this setter uncalled is how to get the default
     * PresenterActivityModule.
     */
    public Builder presenterActivityModule(PresenterActivityModule presenterActivityModule) {  
      if (presenterActivityModule == null) {
        throw new NullPointerException("presenterActivityModule");
      }
      this.presenterActivityModule = presenterActivityModule;
      return this;
    }
  
    /**
     * Rejects null at once. The stored component is copied into every forwarding factory when
     * build() runs initialize.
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

