/*
 * Builds a component that obtains every object from a parent INewsFragmentComponent and injects
 * two story fragment types. The Builder must receive that parent before build; the constructor's
 * initialize then wraps each parent accessor in a provider and chains members injectors from
 * BusinessFragment through PersistentDataFragment and BaseStoryFragment to the two concrete
 * fragments. Every getter and inject method reads only these providers and injectors, which stay
 * fixed once built. Nothing is cached here, so each request goes back to the parent.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import android.content.Context;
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
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.uis.fragment.story.BaseStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.BaseStoryFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsProductionCuesFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryBodyFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryBodyFragment_MembersInjector;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * The constructor is private, so builder().iNewsFragmentComponent(parent).build() is the only way
 * to obtain one.
 */
public final class DaggerINewsStoryComponent implements INewsStoryComponent {
  /**
   * Provider and injector fields are assigned once, in initialize, and no other method reassigns
   * them.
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
   * Named for the parent's getHeartbeatService accessor, whose result type is
   * ObserverContextService.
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
  private Provider<StoryFragmentManager> getStoryFragmentManagerProvider;
  private Provider<StoryApproveManager> getStoryApproveManagerProvider;
  /**
   * Injectors form a chain, each wrapping its supertype's, so a fragment receives the fields of
   * every class above it as far up as BusinessFragment.
   */
  private MembersInjector<BusinessFragment<Story, Story>> businessFragmentMembersInjector;
  private MembersInjector<PersistentDataFragment<Story, Story>> persistentDataFragmentMembersInjector;
  private MembersInjector<BaseStoryFragment> baseStoryFragmentMembersInjector;
  private MembersInjector<INewsProductionCuesFragment> iNewsProductionCuesFragmentMembersInjector;
  private MembersInjector<INewsStoryBodyFragment> iNewsStoryBodyFragmentMembersInjector;

  private DaggerINewsStoryComponent(Builder builder) {  
    // Checked only when assertions are enabled; the sole caller, Builder.build, passes itself, so
    // builder is never null here.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: set the parent on the returned Builder, then call build.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: every provider is assigned before the injectors that take it, and each injector
   * before the one wrapping it, because create and delegatingTo receive the field values at the
   * moment of the call; moving an injector line above what it takes would hand it null.
   */
  private void initialize(final Builder builder) {  
    // Each factory copies the builder's parent into its own final field when created, so later
    // calls on the builder, such as setting another parent and building again, leave this
    // component unchanged. get() asks the parent on every call and keeps nothing, so whether
    // callers share one instance is up to the parent.
    this.getApplicationContextProvider = new Factory<Context>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public Context get() {
        Context provided = iNewsFragmentComponent.getApplicationContext();
        // A null from the parent is refused at once with NullPointerException rather than reaching
        // a getter's caller or an injected field; every factory below does the same.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // This factory, like those for FrameworkContext, BackStackSerializerFactory, SpiceManager,
    // PluginExtensionManager, InterceptorService, SessionSettings, PluginManager and the other
    // resolver and service types not named in the injector calls at the end of initialize, backs
    // only its same-named getter.
    this.getApplicationProvider = new Factory<MCFApplication>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public MCFApplication get() {
        MCFApplication provided = iNewsFragmentComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = iNewsFragmentComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // LocalIntentSystem goes to both the BusinessFragment and the BaseStoryFragment injectors as
    // well as to getLocalIntentSystem.
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = iNewsFragmentComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public BackStackSerializerFactory get() {
        BackStackSerializerFactory provided = iNewsFragmentComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public SpiceManager get() {
        SpiceManager provided = iNewsFragmentComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = iNewsFragmentComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = iNewsFragmentComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = iNewsFragmentComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Feeds the BusinessFragment injector besides its getter.
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public UserInterfaceConfigurationResolver get() {
        UserInterfaceConfigurationResolver provided = iNewsFragmentComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Calls the parent's getHeartbeatService and serves getHeartbeatService here, both typed
    // ObserverContextService.
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public ObserverContextService get() {
        ObserverContextService provided = iNewsFragmentComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // One of the five providers the BusinessFragment injector takes.
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = iNewsFragmentComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Also taken by the BusinessFragment injector, next to DraftStorage.
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DataStorage get() {
        DataStorage provided = iNewsFragmentComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public PluginManager get() {
        PluginManager provided = iNewsFragmentComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DataPersistenceService get() {
        DataPersistenceService provided = iNewsFragmentComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {
        IPCSpiceResultAssemblerFactoryResolver provided = iNewsFragmentComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = iNewsFragmentComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDefaultDomainTypeResolverProvider = new Factory<DefaultDomainTypeResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DefaultDomainTypeResolver get() {
        DefaultDomainTypeResolver provided = iNewsFragmentComponent.getDefaultDomainTypeResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersisterFactoryResolverProvider = new Factory<DataPersisterFactoryResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DataPersisterFactoryResolver get() {
        DataPersisterFactoryResolver provided = iNewsFragmentComponent.getDataPersisterFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackManagerResolverProvider = new Factory<BackStackManagerResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public BackStackManagerResolver get() {
        BackStackManagerResolver provided = iNewsFragmentComponent.getBackStackManagerResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // DraftStorage feeds both the BusinessFragment and the BaseStoryFragment injectors.
    this.getDraftStorageProvider = new Factory<DraftStorage>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DraftStorage get() {
        DraftStorage provided = iNewsFragmentComponent.getDraftStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataProviderCallbackFactoryResolverProvider = new Factory<DataProviderCallbackFactoryResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public DataProviderCallbackFactoryResolver get() {
        DataProviderCallbackFactoryResolver provided = iNewsFragmentComponent.getDataProviderCallbackFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getCommonObjectConverterResolverProvider = new Factory<CommonObjectConverterResolver>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public CommonObjectConverterResolver get() {
        CommonObjectConverterResolver provided = iNewsFragmentComponent.getCommonObjectConverterResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Taken only by the BaseStoryFragment injector and getStoryFragmentManager.
    this.getStoryFragmentManagerProvider = new Factory<StoryFragmentManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public StoryFragmentManager get() {
        StoryFragmentManager provided = iNewsFragmentComponent.getStoryFragmentManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Taken only by the INewsStoryBodyFragment injector and getStoryApproveManager.
    this.getStoryApproveManagerProvider = new Factory<StoryApproveManager>() {
      private final INewsFragmentComponent iNewsFragmentComponent = builder.iNewsFragmentComponent;
      @Override public StoryApproveManager get() {
        StoryApproveManager provided = iNewsFragmentComponent.getStoryApproveManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // A no-op supertype injector ends the chain at BusinessFragment, so no class above it is
    // injected; the raw cast lets it pass as the injector of whatever type BusinessFragment
    // extends. The five providers after it are the BusinessFragment fields' sources.
    this.businessFragmentMembersInjector = BusinessFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // Only forwards to the BusinessFragment injector, so a PersistentDataFragment receives exactly
    // the BusinessFragment fields here.
    this.persistentDataFragmentMembersInjector = MembersInjectors.delegatingTo(businessFragmentMembersInjector);
    // Wraps the chain above and adds DraftStorage, StoryFragmentManager and LocalIntentSystem for
    // BaseStoryFragment; the first and last of these also feed the BusinessFragment level.
    this.baseStoryFragmentMembersInjector = BaseStoryFragment_MembersInjector.create(persistentDataFragmentMembersInjector, getDraftStorageProvider, getStoryFragmentManagerProvider, getLocalIntentSystemProvider);
    // INewsProductionCuesFragment receives exactly what BaseStoryFragment receives, by delegation.
    this.iNewsProductionCuesFragmentMembersInjector = MembersInjectors.delegatingTo(baseStoryFragmentMembersInjector);
    // INewsStoryBodyFragment adds StoryApproveManager on top of the BaseStoryFragment chain.
    this.iNewsStoryBodyFragmentMembersInjector = INewsStoryBodyFragment_MembersInjector.create(baseStoryFragmentMembersInjector, getStoryApproveManagerProvider);
  }

  /**
   * Each getter hands back whatever its provider yields, so it throws NullPointerException when
   * the parent returns null and returns a new or a shared object as the parent decides.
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

  /**
   * Reads the same provider the fragment injectors use for their LocalIntentSystem fields.
   */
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

  /**
   * Reads the same provider both injector levels use for DraftStorage.
   */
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
  public StoryFragmentManager getStoryFragmentManager() {  
    return getStoryFragmentManagerProvider.get();
  }

  @Override
  public StoryApproveManager getStoryApproveManager() {  
    return getStoryApproveManagerProvider.get();
  }

  /**
   * Fills a production cues fragment through the whole chain: BusinessFragment and
   * BaseStoryFragment fields, with nothing added for this class.
   */
  @Override
  public void inject(INewsProductionCuesFragment fragment) {  
    iNewsProductionCuesFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Same chain plus StoryApproveManager; these two fragment types are the only ones this component
   * can inject.
   */
  @Override
  public void inject(INewsStoryBodyFragment fragment) {  
    iNewsStoryBodyFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Holds the one required parent; build may be called more than once, each time creating a
   * separate component that captures the parent held at that moment.
   */
  public static final class Builder {
    private INewsFragmentComponent iNewsFragmentComponent;
  
    private Builder() {  
    }
  
    public INewsStoryComponent build() {  
      // Fails early with IllegalStateException rather than building factories over a missing
      // parent.
      if (iNewsFragmentComponent == null) {
        throw new IllegalStateException("iNewsFragmentComponent must be set");
      }
      return new DaggerINewsStoryComponent(this);
    }
  
    public Builder iNewsFragmentComponent(INewsFragmentComponent iNewsFragmentComponent) {  
      // Null is refused here too, with the parameter name as message, so this setter never stores
      // null.
      if (iNewsFragmentComponent == null) {
        throw new NullPointerException("iNewsFragmentComponent");
      }
      this.iNewsFragmentComponent = iNewsFragmentComponent;
      // Returns the builder for chaining, e.g. builder().iNewsFragmentComponent(parent).build().
      return this;
    }
  }
}

