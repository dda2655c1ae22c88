/*
 * Implements the Interplay fragment component on top of a parent ActivityComponent that a Builder
 * must supply. initialize wraps each ActivityComponent accessor in a Factory that forwards to the
 * parent on every get() and rejects a null result. It then assembles members injectors from those
 * providers, chaining each subclass injector onto a supertype injector. The public getters forward
 * through the providers. The inject methods run the matching chain on a controller or fragment
 * instance. A component object is only obtainable through
 * builder().activityComponent(...).build(), and all fields are set in the constructor before any
 * method can be called.
 */
package com.dratetro.avidcentral.interplay.dagger.component;

import android.content.Context;
import com.dratetro.avidcentral.common.uis.fragment.LocationsBusinessFragment;
import com.dratetro.avidcentral.common.uis.fragment.LocationsBusinessFragment_MembersInjector;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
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
import com.dratetro.avidcentral.interplay.controller.AssetNavigationController;
import com.dratetro.avidcentral.interplay.controller.AssetNavigationController_MembersInjector;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayLocations;
import com.dratetro.avidcentral.interplay.domain.InterplayMediaInfo;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayAssetMetadataFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayLocationFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayLocationFragment_MembersInjector;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayPlayerFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayPlayerFragment_MembersInjector;
import com.octo.android.robospice.SpiceManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each field is assigned exactly once, inside initialize, and no method here writes to them
 * afterwards, so a built component holds a fixed wiring to the ActivityComponent it was built
 * with.
 */
public final class DaggerInterplayFragmentComponent implements InterplayFragmentComponent {
  /**
   * Each Provider field mirrors one ActivityComponent accessor of the same name, so the getter
   * methods below and the injectors draw from one place.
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
   * The field name follows the accessor name getHeartbeatService, while the type it carries is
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
  /**
   * The injector fields depend on the provider fields above, so they can only be filled after
   * every provider they take has been assigned.
   */
  private MembersInjector<AssetNavigationController> assetNavigationControllerMembersInjector;
  /**
   * Three BusinessFragment injectors exist (no suffix, 1 and 2) because each targets a different
   * pair of type arguments. All three are built from the same five providers. The suffix tells
   * them apart and says nothing about order.
   */
  private MembersInjector<BusinessFragment<Object, InterplayMediaInfo>> businessFragmentMembersInjector;
  private MembersInjector<InterplayAssetMetadataFragment> interplayAssetMetadataFragmentMembersInjector;
  private MembersInjector<BusinessFragment<Object, InterplayLocations>> businessFragmentMembersInjector1;
  private MembersInjector<LocationsBusinessFragment<Object, InterplayLocations>> locationsBusinessFragmentMembersInjector;
  private MembersInjector<InterplayLocationFragment> interplayLocationFragmentMembersInjector;
  private MembersInjector<BusinessFragment<InterplayLocation, InterplayMediaInfo>> businessFragmentMembersInjector2;
  private MembersInjector<InterplayPlayerFragment> interplayPlayerFragmentMembersInjector;

  /**
   * Only Builder.build() calls this constructor, and it passes itself after checking
   * activityComponent. The assert is therefore only a guard when assertions are enabled. Without
   * assertions a null builder would fail inside initialize instead.
   */
  private DaggerInterplayFragmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh, empty Builder. build() will refuse it until activityComponent(...) has been
   * called on it.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The order of steps matters. Every provider field must be assigned before the
   * create/delegatingTo calls at the end, because those calls receive the current field values. An
   * injector built earlier would be handed a null provider and fail only when a fragment is
   * injected.
   */
  private void initialize(final Builder builder) {  
    // Each Factory copies builder.activityComponent into its own final field when initialize runs,
    // so it keeps that parent for good. get() calls the parent on every request. This class caches
    // nothing, so calling getApplicationContext() twice asks the ActivityComponent twice.
    this.getApplicationContextProvider = new Factory<Context>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public Context get() {
        Context provided = activityComponent.getApplicationContext();
        // The parent's accessor must not return null. If it does, the caller gets this
        // NullPointerException at the point of get(), rather than a null flowing into a getter
        // result or an injected field.
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Only getApplication() reads this provider. No injector built below takes it.
    this.getApplicationProvider = new Factory<MCFApplication>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public MCFApplication get() {
        MCFApplication provided = activityComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Used only by getFrameworkContext(); no members injector here depends on it.
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public FrameworkContext get() {
        FrameworkContext provided = activityComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // LocalIntentSystem is the most widely used provider here. It feeds the
    // AssetNavigationController injector, all three BusinessFragment injectors, the
    // LocationsBusinessFragment injector and the InterplayPlayerFragment injector.
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public LocalIntentSystem get() {
        LocalIntentSystem provided = activityComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public BackStackSerializerFactory get() {
        BackStackSerializerFactory provided = activityComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // SpiceManager is exposed only through getSpiceManager(); none of the injected types here
    // receive it from this component.
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public SpiceManager get() {
        SpiceManager provided = activityComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public PluginExtensionManager get() {
        PluginExtensionManager provided = activityComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public InterceptorService get() {
        InterceptorService provided = activityComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // SessionSettings reaches only InterplayLocationFragment, through the injector created with
    // getSessionSettingsProvider near the end of initialize.
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public SessionSettings get() {
        SessionSettings provided = activityComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The UserInterfaceConfigurationResolver provider is the last of the five providers passed to
    // each BusinessFragment injector.
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public UserInterfaceConfigurationResolver get() {
        UserInterfaceConfigurationResolver provided = activityComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public ObserverContextService get() {
        ObserverContextService provided = activityComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // LocalBroadcastReceiver goes to the AssetNavigationController injector and to all three
    // BusinessFragment injectors.
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public LocalBroadcastReceiver get() {
        LocalBroadcastReceiver provided = activityComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // DataStorage is consumed by the three BusinessFragment injectors and by getDataStorage().
    this.getDataStorageProvider = new Factory<DataStorage>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DataStorage get() {
        DataStorage provided = activityComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public PluginManager get() {
        PluginManager provided = activityComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DataPersistenceService get() {
        DataPersistenceService provided = activityComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {
        IPCSpiceResultAssemblerFactoryResolver provided = activityComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public MCFNetworkingManager get() {
        MCFNetworkingManager provided = activityComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDefaultDomainTypeResolverProvider = new Factory<DefaultDomainTypeResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DefaultDomainTypeResolver get() {
        DefaultDomainTypeResolver provided = activityComponent.getDefaultDomainTypeResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersisterFactoryResolverProvider = new Factory<DataPersisterFactoryResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DataPersisterFactoryResolver get() {
        DataPersisterFactoryResolver provided = activityComponent.getDataPersisterFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackManagerResolverProvider = new Factory<BackStackManagerResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public BackStackManagerResolver get() {
        BackStackManagerResolver provided = activityComponent.getBackStackManagerResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // DraftStorage is consumed by the three BusinessFragment injectors and by getDraftStorage().
    this.getDraftStorageProvider = new Factory<DraftStorage>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DraftStorage get() {
        DraftStorage provided = activityComponent.getDraftStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataProviderCallbackFactoryResolverProvider = new Factory<DataProviderCallbackFactoryResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public DataProviderCallbackFactoryResolver get() {
        DataProviderCallbackFactoryResolver provided = activityComponent.getDataProviderCallbackFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getCommonObjectConverterResolverProvider = new Factory<CommonObjectConverterResolver>() {
      private final ActivityComponent activityComponent = builder.activityComponent;
      @Override public CommonObjectConverterResolver get() {
        CommonObjectConverterResolver provided = activityComponent.getCommonObjectConverterResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // AssetNavigationController receives only two dependencies, LocalIntentSystem and
    // LocalBroadcastReceiver. It does not pass through any BusinessFragment injector.
    this.assetNavigationControllerMembersInjector = AssetNavigationController_MembersInjector.create(getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider);
    // BusinessFragment is the root of these chains, so its supertype slot gets
    // MembersInjectors.noOp(), which injects nothing. The raw MembersInjector cast lets that
    // untyped no-op fit the slot's generic parameter.
    this.businessFragmentMembersInjector = BusinessFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // InterplayAssetMetadataFragment reuses the BusinessFragment<Object, InterplayMediaInfo>
    // injector through delegatingTo. It therefore gets exactly the five BusinessFragment
    // dependencies and nothing of its own.
    this.interplayAssetMetadataFragmentMembersInjector = MembersInjectors.delegatingTo(businessFragmentMembersInjector);
    this.businessFragmentMembersInjector1 = BusinessFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // LocationsBusinessFragment builds on the BusinessFragment<Object, InterplayLocations>
    // injector and adds its own LocalIntentSystem dependency.
    this.locationsBusinessFragmentMembersInjector = LocationsBusinessFragment_MembersInjector.create(businessFragmentMembersInjector1, getLocalIntentSystemProvider);
    // The full chain for InterplayLocationFragment runs through three injectors. inject() reaches
    // this injector, which wraps the LocationsBusinessFragment injector, which wraps
    // businessFragmentMembersInjector1, whose supertype slot is the no-op. SessionSettings is the
    // one dependency this level adds.
    this.interplayLocationFragmentMembersInjector = InterplayLocationFragment_MembersInjector.create(locationsBusinessFragmentMembersInjector, getSessionSettingsProvider);
    // A separate BusinessFragment injector is needed for the <InterplayLocation,
    // InterplayMediaInfo> type arguments used by the player fragment.
    this.businessFragmentMembersInjector2 = BusinessFragment_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // InterplayPlayerFragment adds LocalIntentSystem on top of businessFragmentMembersInjector2.
    this.interplayPlayerFragmentMembersInjector = InterplayPlayerFragment_MembersInjector.create(businessFragmentMembersInjector2, getLocalIntentSystemProvider);
  }

  /**
   * Each getter below forwards to its provider. It inherits the provider's behaviour: a fresh call
   * to the ActivityComponent every time, and a NullPointerException if that call yields null.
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
   * Returns the ObserverContextService that the parent exposes under the name getHeartbeatService.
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
   * Fills the controller's fields from the two-provider injector built in initialize. The
   * controller must already exist; this method does not create one.
   */
  @Override
  public void inject(AssetNavigationController controller) {  
    assetNavigationControllerMembersInjector.injectMembers(controller);
  }

  @Override
  public void inject(InterplayAssetMetadataFragment fragment) {  
    // Runs the delegating injector, so only BusinessFragment's dependencies are set on the
    // metadata fragment.
    interplayAssetMetadataFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InterplayLocationFragment fragment) {  
    // Runs the three-level chain, so one call covers the BusinessFragment,
    // LocationsBusinessFragment and InterplayLocationFragment dependencies.
    interplayLocationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InterplayPlayerFragment fragment) {  
    // Runs the player injector, which covers both the player fragment's LocalIntentSystem and the
    // BusinessFragment dependencies through businessFragmentMembersInjector2.
    interplayPlayerFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Holds the single required input, the parent ActivityComponent. The private constructor means
   * it can only be obtained through builder().
   */
  public static final class Builder {
    private ActivityComponent activityComponent;
  
    private Builder() {  
    }
  
    /**
     * Building without a parent fails fast with IllegalStateException, instead of producing a
     * component whose providers would all hold null. Each call to build() creates a new,
     * independent component.
     */
    public InterplayFragmentComponent build() {  
      if (activityComponent == null) {
        throw new IllegalStateException("activityComponent must be set");
      }
      return new DaggerInterplayFragmentComponent(this);
    }
  
    /**
     * A null argument is rejected at once. Calling this more than once just replaces the stored
     * parent, so the last value set before build() is the one used.
     */
    public Builder activityComponent(ActivityComponent activityComponent) {  
      if (activityComponent == null) {
        throw new NullPointerException("activityComponent");
      }
      this.activityComponent = activityComponent;
      return this;
    }
  }
}

