/*
 * Builds a dependency graph for three presenter-mode fragments from two inputs: a parent
 * PresenterActivityComponent and a PresenterFragmentModule. Both are collected by the nested
 * Builder, and the private constructor runs initialize once to wire every Provider and
 * MembersInjector into fields. Twenty-four providers forward each request to the parent component
 * and reject a null result. Three more come from the module's factories, and some of those are
 * wired on top of the parent-backed ones. The inject methods then fill a fragment's fields through
 * the matching MembersInjector, which first runs the shared LayoutFragment injector.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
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
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder_Factory;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule_ProvideFragmentManagerFactory;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule_ProvideLocationManagerFactory;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule_ProvideStoriesUpdateServiceFactory;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeContentFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeContentFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeToolbarFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeToolbarFragment_MembersInjector;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Component implementation whose fields are all assigned in initialize and never reassigned
 * afterwards. Nothing here caches a result, so each getter or provider call goes back to its
 * source: either the parent component or a module factory. Whether two calls yield the same object
 * therefore depends on that source, not on this class.
 */
public final class DaggerPresenterFragmentComponent implements PresenterFragmentComponent {
  /**
   * This field and the twenty-three after it, up to getPresenterModeManagerProvider, each hold an
   * anonymous Factory that forwards to the parent component method of the same name.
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
   * The type is ObserverContextService even though the name says heartbeat. It is filled from the
   * parent's getHeartbeatService, which is declared to return that type.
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
  private Provider<PresenterModeManager> getPresenterModeManagerProvider;
  /**
   * Module-backed provider. It is the first dependency of provideLocationManagerProvider, so it
   * must be assigned before that one.
   */
  private Provider<FragmentManager> provideFragmentManagerProvider;
  private Provider<LocationManager> provideLocationManagerProvider;
  /**
   * Injector for the LayoutFragment base fields. All three fragment injectors reuse it as their
   * supertype injector, so the base location fields are filled the same way for each fragment.
   */
  private MembersInjector<LayoutFragment> layoutFragmentMembersInjector;
  /**
   * Built from the module plus the parent's local intent system and local broadcast receiver. Only
   * the INewsPresenterModeFragment injector uses it.
   */
  private Provider<StoriesUpdateService> provideStoriesUpdateServiceProvider;
  /**
   * Fills the INewsPresenterModeFragment fields: presenter mode manager, UI configuration
   * resolver, data storage, local intent system and stories update service. The LayoutFragment
   * base fields are filled through the shared injector.
   */
  private MembersInjector<INewsPresenterModeFragment> iNewsPresenterModeFragmentMembersInjector;
  private MembersInjector<INewsPresenterModeContentFragment> iNewsPresenterModeContentFragmentMembersInjector;
  private MembersInjector<INewsPresenterModeToolbarFragment> iNewsPresenterModeToolbarFragmentMembersInjector;

  /**
   * Only reached through Builder.build, which has already checked that both the module and the
   * parent component are set.
   */
  private DaggerPresenterFragmentComponent(Builder builder) {  
    // Java evaluates this assert only when assertions are enabled. The real null protection is the
    // checks in build.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers. Set both presenterFragmentModule and presenterActivityComponent, then
   * call build, or build throws IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assignment order matters. Module factories and injectors receive the current value of earlier
   * fields, so a provider used before it is assigned would be passed as null. The parent-backed
   * providers come first because later wiring takes some of them as arguments.
   */
  private void initialize(final Builder builder) {  
    // The anonymous Factory copies the builder's parent component reference when it is created. It
    // keeps that reference for its lifetime, so later changes to the builder do not affect an
    // already built component. Every get call runs the parent method again.
    this.getApplicationContextProvider = new Factory<Context>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public Context get() {
        Context provided = presenterActivityComponent.getApplicationContext();
        // A null from the parent is turned into a NullPointerException at the point of the
        // request, rather than being handed to a fragment field. The same check guards each
        // parent-backed provider below.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getApplicationProvider = new Factory<MCFApplication>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public MCFApplication get() {
        MCFApplication provided = presenterActivityComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = presenterActivityComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = presenterActivityComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Same forwarding pattern. Here the parent's getBackStackSerializerFactory supplies the value
    // returned by this component's getBackStackSerializerFactory.
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public BackStackSerializerFactory get() {
        BackStackSerializerFactory provided = presenterActivityComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public SpiceManager get() {
        SpiceManager provided = presenterActivityComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = presenterActivityComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = presenterActivityComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = presenterActivityComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public UserInterfaceConfigurationResolver get() {
        UserInterfaceConfigurationResolver provided = presenterActivityComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Forwards to getHeartbeatService on the parent. The value is typed as ObserverContextService
    // both there and in this component's own getHeartbeatService.
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public ObserverContextService get() {
        ObserverContextService provided = presenterActivityComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = presenterActivityComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The data storage provider is later passed into the INewsPresenterModeFragment injector, as
    // well as being exposed through getDataStorage.
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DataStorage get() {
        DataStorage provided = presenterActivityComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public PluginManager get() {
        PluginManager provided = presenterActivityComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DataPersistenceService get() {
        DataPersistenceService provided = presenterActivityComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {
        IPCSpiceResultAssemblerFactoryResolver provided = presenterActivityComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = presenterActivityComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDefaultDomainTypeResolverProvider = new Factory<DefaultDomainTypeResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DefaultDomainTypeResolver get() {
        DefaultDomainTypeResolver provided = presenterActivityComponent.getDefaultDomainTypeResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersisterFactoryResolverProvider = new Factory<DataPersisterFactoryResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DataPersisterFactoryResolver get() {
        DataPersisterFactoryResolver provided = presenterActivityComponent.getDataPersisterFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackManagerResolverProvider = new Factory<BackStackManagerResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public BackStackManagerResolver get() {
        BackStackManagerResolver provided = presenterActivityComponent.getBackStackManagerResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDraftStorageProvider = new Factory<DraftStorage>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DraftStorage get() {
        DraftStorage provided = presenterActivityComponent.getDraftStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataProviderCallbackFactoryResolverProvider = new Factory<DataProviderCallbackFactoryResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public DataProviderCallbackFactoryResolver get() {
        DataProviderCallbackFactoryResolver provided = presenterActivityComponent.getDataProviderCallbackFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getCommonObjectConverterResolverProvider = new Factory<CommonObjectConverterResolver>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public CommonObjectConverterResolver get() {
        CommonObjectConverterResolver provided = presenterActivityComponent.getCommonObjectConverterResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The presenter mode manager provider feeds all three fragment injectors. Each of those
    // fragments asks the parent component for it whenever injection runs.
    this.getPresenterModeManagerProvider = new Factory<PresenterModeManager>() {
      private final PresenterActivityComponent presenterActivityComponent = builder.presenterActivityComponent;
      @Override public PresenterModeManager get() {
        PresenterModeManager provided = presenterActivityComponent.getPresenterModeManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // First module-backed provider. It only needs the module instance, so it can be created before
    // any other module factory.
    this.provideFragmentManagerProvider = PresenterFragmentModule_ProvideFragmentManagerFactory.create(builder.presenterFragmentModule);
    // The location manager factory receives the fragment manager provider assigned just above and
    // the parent-backed UI configuration resolver. Moving this line above the previous one would
    // pass a null provider.
    this.provideLocationManagerProvider = PresenterFragmentModule_ProvideLocationManagerFactory.create(builder.presenterFragmentModule, provideFragmentManagerProvider, getUserInterfaceConfigurationResolverProvider);
    // The LayoutFragment injector gets a no-op supertype injector, cast to the raw MembersInjector
    // type, so nothing above LayoutFragment is injected. LocationFinder_Factory.create takes no
    // arguments here, and the location manager comes from the provider built on the line above.
    this.layoutFragmentMembersInjector = LayoutFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), LocationFinder_Factory.create(), provideLocationManagerProvider);
    // Combines the module with the parent's local intent system and local broadcast receiver. The
    // result is used only by the presenter mode fragment injector on the next line.
    this.provideStoriesUpdateServiceProvider = PresenterFragmentModule_ProvideStoriesUpdateServiceFactory.create(builder.presenterFragmentModule, getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider);
    // Passing layoutFragmentMembersInjector as the first argument chains the base class injection
    // into this injector. It needs layoutFragmentMembersInjector and
    // provideStoriesUpdateServiceProvider already assigned, so this line must stay after both.
    this.iNewsPresenterModeFragmentMembersInjector = INewsPresenterModeFragment_MembersInjector.create(layoutFragmentMembersInjector, getPresenterModeManagerProvider, getUserInterfaceConfigurationResolverProvider, getDataStorageProvider, getLocalIntentSystemProvider, provideStoriesUpdateServiceProvider);
    // The content fragment gets the shared LayoutFragment wiring plus only the presenter mode
    // manager.
    this.iNewsPresenterModeContentFragmentMembersInjector = INewsPresenterModeContentFragment_MembersInjector.create(layoutFragmentMembersInjector, getPresenterModeManagerProvider);
    // The toolbar fragment has the same dependency set as the content fragment: the base injector
    // plus the presenter mode manager.
    this.iNewsPresenterModeToolbarFragmentMembersInjector = INewsPresenterModeToolbarFragment_MembersInjector.create(layoutFragmentMembersInjector, getPresenterModeManagerProvider);
  }

  @Override
  public Context getApplicationContext() {  
    // Re-exposes the parent's value, so components that depend on this one can reach it. It throws
    // NullPointerException if the parent returns null, and the same holds for each getter down to
    // getPresenterModeManager.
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
    // Returns the parent's ObserverContextService through the provider wired from
    // getHeartbeatService.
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

  @Override
  public PresenterModeManager getPresenterModeManager() {  
    // Each call reaches the parent's getPresenterModeManager again, the same path the fragment
    // injectors use.
    return getPresenterModeManagerProvider.get();
  }

  @Override
  public void inject(INewsPresenterModeFragment fragment) {  
    // Fills the fragment's fields, including the LayoutFragment base fields through the chained
    // injector. The parent-backed values are requested at this moment, so a null from the parent
    // surfaces here as a NullPointerException.
    iNewsPresenterModeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(INewsPresenterModeContentFragment fragment) {  
    // Injects the base location fields and the presenter mode manager into the content fragment.
    iNewsPresenterModeContentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(INewsPresenterModeToolbarFragment fragment) {  
    // Injects the base location fields and the presenter mode manager into the toolbar fragment.
    iNewsPresenterModeToolbarFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the two required inputs. Each setter rejects null right away, and build rejects a
   * missing input, so a built component always has both.
   */
  public static final class Builder {
    private PresenterFragmentModule presenterFragmentModule;
    private PresenterActivityComponent presenterActivityComponent;
  
    private Builder() {  
    }
  
    /**
     * The module is checked before the parent component, so if both are missing the message names
     * presenterFragmentModule. Each call creates a new component with its own provider and
     * injector instances.
     */
    public PresenterFragmentComponent build() {  
      if (presenterFragmentModule == null) {
        throw new IllegalStateException("presenterFragmentModule must be set");
      }
      if (presenterActivityComponent == null) {
        throw new IllegalStateException("presenterActivityComponent must be set");
      }
      return new DaggerPresenterFragmentComponent(this);
    }
  
    /**
     * Calling this again replaces the earlier module, and the last value set before build is the
     * one used.
     */
    public Builder presenterFragmentModule(PresenterFragmentModule presenterFragmentModule) {  
      if (presenterFragmentModule == null) {
        throw new NullPointerException("presenterFragmentModule");
      }
      this.presenterFragmentModule = presenterFragmentModule;
      return this;
    }
  
    /**
     * The parent component is read by initialize when build runs. Every parent-backed provider
     * keeps the reference it copied then.
     */
    public Builder presenterActivityComponent(PresenterActivityComponent presenterActivityComponent) {  
      if (presenterActivityComponent == null) {
        throw new NullPointerException("presenterActivityComponent");
      }
      this.presenterActivityComponent = presenterActivityComponent;
      return this;
    }
  }
}

