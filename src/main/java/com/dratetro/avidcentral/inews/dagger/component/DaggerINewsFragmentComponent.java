/*
 * Builds the dependency graph that injects the iNews location, queue, player, story, edit-bar,
 * database and toolbar fragments and the story menu controller. A Builder collects an
 * INewsFragmentModule and a parent ActivityComponent, and build() refuses to continue until both
 * are set. The private constructor then runs initialize once, which creates every provider and
 * members injector and stores them in fields. Objects owned by the parent are reached through
 * small Factory wrappers that ask the ActivityComponent on every get() and reject null, while
 * iNews objects come from the module's factories. The getters read from those providers, and each
 * inject method passes its target to a chain of members injectors that reaches up through the
 * target's superclasses.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.dratetro.avidcentral.common.uis.fragment.LocationsPersistentDataFragment;
import com.dratetro.avidcentral.common.uis.fragment.LocationsPersistentDataFragment_MembersInjector;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule_ProvideFragmentManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule_ProvideLocationManagerFactory;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule_ProvideToolbarManagerBuilderFactory;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule_ProvideToolbarManagerFactoryFactory;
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
import com.dratetro.avidcentral.framework.service.DataReceiverService;
import com.dratetro.avidcentral.framework.service.DataReceiverService_Factory;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.fragment.DBAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.DBAdaptiveToolbarLayoutFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.fragment.MCDBIntermediateFragment;
import com.dratetro.avidcentral.framework.uis.fragment.MCDBIntermediateFragment_MembersInjector;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.framework.uis.location.LocationFinder_Factory;
import com.dratetro.avidcentral.framework.uis.location.LocationManager;
import com.dratetro.avidcentral.framework.uis.toolbar.DefaultToolbarManagerFactory_Factory;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerFactory;
import com.dratetro.avidcentral.inews.controller.INewsStoryMenuController;
import com.dratetro.avidcentral.inews.controller.INewsStoryMenuController_MembersInjector;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule_ProvideIconUtilsFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule_ProvideStoriesUpdateServiceFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule_ProvideStoryApproveManagerFactory;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule_ProvideStoryFragmentManagerFactory;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.uis.fragment.INewsLocationFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsLocationFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.INewsPlayerFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsPlayerFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.INewsQueueFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsQueueFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryFragment_MembersInjector;
import com.dratetro.avidcentral.inews.uis.fragment.story.StoryAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.database.StoryDBIntermediateFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment.INewsEditButtonsBarFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment.INewsEditButtonsBarFragment_MembersInjector;
import com.dratetro.avidcentral.inews.utils.IconUtils;
import com.octo.android.robospice.SpiceManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerINewsFragmentComponent implements INewsFragmentComponent {
  /**
   * Each of the provider fields from here through getCommonObjectConverterResolverProvider
   * forwards to the same-named method on the parent ActivityComponent. These fields stay null
   * until initialize assigns them. The getters and the injectors built later in initialize all
   * read through them.
   */
  private Provider<Context> getApplicationContextProvider;

  private Provider<MCFApplication> getApplicationProvider;

  private Provider<LocalIntentSystem> getLocalIntentSystemProvider;

  private Provider<LocalBroadcastReceiver> getLocalBroadcastReceiverProvider;

  private Provider<DataStorage> getDataStorageProvider;

  private Provider<DataPersistenceService> getDataPersistenceServiceProvider;

  private Provider<BackStackSerializerFactory> getBackStackSerializerFactoryProvider;

  private Provider<InterceptorService> getInterceptorServiceProvider;

  /**
   * Named after getHeartbeatService on the parent, which is what its factory calls, but typed as
   * ObserverContextService; the getter of the same name returns that type.
   */
  private Provider<ObserverContextService> getHeartbeatServiceProvider;

  private Provider<SpiceManager> getSpiceManagerProvider;

  private Provider<PluginManager> getPluginManagerProvider;

  private Provider<PluginExtensionManager> getPluginExtensionManagerProvider;

  private Provider<UserInterfaceConfigurationResolver> getUserInterfaceConfigurationResolverProvider;

  private Provider<IPCSpiceResultAssemblerFactoryResolver> getIPCSpiceResultAssemblerFactoryResolverProvider;

  private Provider<FrameworkContext> getFrameworkContextProvider;

  private Provider<SessionSettings> getSessionSettingsProvider;

  private Provider<MCFNetworkingManager> getMCFNetworkingManagerProvider;

  private Provider<BackStackManagerResolver> getBackStackManagerResolverProvider;

  private Provider<DraftStorage> getDraftStorageProvider;

  private Provider<DefaultDomainTypeResolver> getDefaultDomainTypeResolverProvider;

  private Provider<DataPersisterFactoryResolver> getDataPersisterFactoryResolverProvider;

  private Provider<DataProviderCallbackFactoryResolver> getDataProviderCallbackFactoryResolverProvider;

  private Provider<CommonObjectConverterResolver> getCommonObjectConverterResolverProvider;

  /**
   * Holds a ScopedProvider, so the first StoryFragmentManager built is kept and returned for the
   * life of this component. That one instance reaches getStoryFragmentManager, the
   * StoryApproveManager and every injected INewsStoryFragment.
   */
  private Provider<StoryFragmentManager> provideStoryFragmentManagerProvider;

  /**
   * Also scoped, so every getStoryApproveManager call on one component returns the same object,
   * built on first use.
   */
  private Provider<StoryApproveManager> provideStoryApproveManagerProvider;

  /**
   * Fills the BusinessFragment fields for the Object/INewsLocations parameterisation; it is the
   * supertype step of the INewsLocationFragment chain.
   */
  private MembersInjector<BusinessFragment<java.lang.Object, INewsLocations>> businessFragmentMembersInjector;

  private Provider<IconUtils> provideIconUtilsProvider;

  private MembersInjector<INewsLocationFragment> iNewsLocationFragmentMembersInjector;

  /**
   * A second BusinessFragment injector, typed for INewsQueue/StoryList. It is the base of the
   * queue fragment chain and is built with the same providers as the other two.
   */
  private MembersInjector<BusinessFragment<INewsQueue, StoryList>> businessFragmentMembersInjector1;

  /**
   * Delegates straight to businessFragmentMembersInjector1, because PersistentDataFragment adds no
   * injected members of its own at this parameterisation.
   */
  private MembersInjector<PersistentDataFragment<INewsQueue, StoryList>> persistentDataFragmentMembersInjector;

  private MembersInjector<LocationsPersistentDataFragment<INewsQueue, StoryList>> locationsPersistentDataFragmentMembersInjector;

  private Provider<StoriesUpdateService> provideStoriesUpdateServiceProvider;

  private MembersInjector<INewsQueueFragment> iNewsQueueFragmentMembersInjector;

  /**
   * The third BusinessFragment injector, typed for Object/Story; only the player fragment chain
   * uses it.
   */
  private MembersInjector<BusinessFragment<java.lang.Object, Story>> businessFragmentMembersInjector2;

  private MembersInjector<INewsPlayerFragment> iNewsPlayerFragmentMembersInjector;

  private Provider<FragmentManager> provideFragmentManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private MembersInjector<LayoutFragment> layoutFragmentMembersInjector;

  private MembersInjector<INewsStoryFragment> iNewsStoryFragmentMembersInjector;

  private MembersInjector<INewsStoryMenuController> iNewsStoryMenuControllerMembersInjector;

  private MembersInjector<INewsEditButtonsBarFragment> iNewsEditButtonsBarFragmentMembersInjector;

  /**
   * Supplies DataReceiverService through its own constructor factory instead of the module; it is
   * passed into the MCDBIntermediateFragment injector.
   */
  private Provider<DataReceiverService> dataReceiverServiceProvider;

  private MembersInjector<MCDBIntermediateFragment<Story>> mCDBIntermediateFragmentMembersInjector;

  /**
   * Only delegates to the MCDBIntermediateFragment<Story> injector, so a
   * StoryDBIntermediateFragment receives exactly the fields that superclass declares.
   */
  private MembersInjector<StoryDBIntermediateFragment> storyDBIntermediateFragmentMembersInjector;

  private Provider<ToolbarManagerFactory> provideToolbarManagerFactoryProvider;

  private Provider<ToolbarManagerBuilder> provideToolbarManagerBuilderProvider;

  private MembersInjector<DBAdaptiveToolbarLayoutFragment<Story>> dBAdaptiveToolbarLayoutFragmentMembersInjector;

  /**
   * Only delegates to the DBAdaptiveToolbarLayoutFragment<Story> injector, which in turn starts
   * with the LayoutFragment injector.
   */
  private MembersInjector<StoryAdaptiveToolbarLayoutFragment> storyAdaptiveToolbarLayoutFragmentMembersInjector;

  /**
   * Reachable only through Builder.build, which has already checked that the module and the parent
   * component are set. The assert only runs when JVM assertions are on, so the real guard is in
   * build().
   */
  private DaggerINewsFragmentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty Builder. Both iNewsFragmentModule and activityComponent must be set before
   * build(), or it throws IllegalStateException.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order of assignment matters here: each create call captures the provider objects it is given
   * at that moment. A provider must therefore be assigned before any later line passes it on. For
   * example, if provideStoryApproveManagerProvider were built above
   * provideStoryFragmentManagerProvider, it would capture null and fail on first use. The
   * anonymous factories keep a reference to builder, so the parent component stays reachable for
   * as long as this component lives.
   */
  private void initialize(final Builder builder) {  
    // The lookup is lazy and uncached: every get() calls the parent again, so the parent decides
    // whether the Context is shared. A null answer becomes a NullPointerException at the point of
    // use, not when the graph is built. The same pattern repeats for every parent-backed provider
    // below.
    this.getApplicationContextProvider = new Factory<Context>() {
      @Override public Context get() {    
        Context provided = builder.activityComponent.getApplicationContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getApplicationProvider = new Factory<MCFApplication>() {
      @Override public MCFApplication get() {    
        MCFApplication provided = builder.activityComponent.getApplication();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalIntentSystemProvider = new Factory<LocalIntentSystem>() {
      @Override public LocalIntentSystem get() {    
        LocalIntentSystem provided = builder.activityComponent.getLocalIntentSystem();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getLocalBroadcastReceiverProvider = new Factory<LocalBroadcastReceiver>() {
      @Override public LocalBroadcastReceiver get() {    
        LocalBroadcastReceiver provided = builder.activityComponent.getLocalBroadcastReceiver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataStorageProvider = new Factory<DataStorage>() {
      @Override public DataStorage get() {    
        DataStorage provided = builder.activityComponent.getDataStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersistenceServiceProvider = new Factory<DataPersistenceService>() {
      @Override public DataPersistenceService get() {    
        DataPersistenceService provided = builder.activityComponent.getDataPersistenceService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackSerializerFactoryProvider = new Factory<BackStackSerializerFactory>() {
      @Override public BackStackSerializerFactory get() {    
        BackStackSerializerFactory provided = builder.activityComponent.getBackStackSerializerFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getInterceptorServiceProvider = new Factory<InterceptorService>() {
      @Override public InterceptorService get() {    
        InterceptorService provided = builder.activityComponent.getInterceptorService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The method called on the parent is getHeartbeatService, and the result is checked and typed
    // as ObserverContextService.
    this.getHeartbeatServiceProvider = new Factory<ObserverContextService>() {
      @Override public ObserverContextService get() {    
        ObserverContextService provided = builder.activityComponent.getHeartbeatService();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSpiceManagerProvider = new Factory<SpiceManager>() {
      @Override public SpiceManager get() {    
        SpiceManager provided = builder.activityComponent.getSpiceManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginManagerProvider = new Factory<PluginManager>() {
      @Override public PluginManager get() {    
        PluginManager provided = builder.activityComponent.getPluginManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getPluginExtensionManagerProvider = new Factory<PluginExtensionManager>() {
      @Override public PluginExtensionManager get() {    
        PluginExtensionManager provided = builder.activityComponent.getPluginExtensionManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getUserInterfaceConfigurationResolverProvider = new Factory<UserInterfaceConfigurationResolver>() {
      @Override public UserInterfaceConfigurationResolver get() {    
        UserInterfaceConfigurationResolver provided = builder.activityComponent.getUserInterfaceConfigurationResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getIPCSpiceResultAssemblerFactoryResolverProvider = new Factory<IPCSpiceResultAssemblerFactoryResolver>() {
      @Override public IPCSpiceResultAssemblerFactoryResolver get() {    
        IPCSpiceResultAssemblerFactoryResolver provided = builder.activityComponent.getIPCSpiceResultAssemblerFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getFrameworkContextProvider = new Factory<FrameworkContext>() {
      @Override public FrameworkContext get() {    
        FrameworkContext provided = builder.activityComponent.getFrameworkContext();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getSessionSettingsProvider = new Factory<SessionSettings>() {
      @Override public SessionSettings get() {    
        SessionSettings provided = builder.activityComponent.getSessionSettings();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getMCFNetworkingManagerProvider = new Factory<MCFNetworkingManager>() {
      @Override public MCFNetworkingManager get() {    
        MCFNetworkingManager provided = builder.activityComponent.getMCFNetworkingManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getBackStackManagerResolverProvider = new Factory<BackStackManagerResolver>() {
      @Override public BackStackManagerResolver get() {    
        BackStackManagerResolver provided = builder.activityComponent.getBackStackManagerResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // DraftStorage from the parent feeds the StoryFragmentManager factory and all three
    // BusinessFragment injectors below, so it must be assigned before them.
    this.getDraftStorageProvider = new Factory<DraftStorage>() {
      @Override public DraftStorage get() {    
        DraftStorage provided = builder.activityComponent.getDraftStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDefaultDomainTypeResolverProvider = new Factory<DefaultDomainTypeResolver>() {
      @Override public DefaultDomainTypeResolver get() {    
        DefaultDomainTypeResolver provided = builder.activityComponent.getDefaultDomainTypeResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataPersisterFactoryResolverProvider = new Factory<DataPersisterFactoryResolver>() {
      @Override public DataPersisterFactoryResolver get() {    
        DataPersisterFactoryResolver provided = builder.activityComponent.getDataPersisterFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getDataProviderCallbackFactoryResolverProvider = new Factory<DataProviderCallbackFactoryResolver>() {
      @Override public DataProviderCallbackFactoryResolver get() {    
        DataProviderCallbackFactoryResolver provided = builder.activityComponent.getDataProviderCallbackFactoryResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.getCommonObjectConverterResolverProvider = new Factory<CommonObjectConverterResolver>() {
      @Override public CommonObjectConverterResolver get() {    
        CommonObjectConverterResolver provided = builder.activityComponent.getCommonObjectConverterResolver();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The factory receives providers rather than instances, so none of the six parent objects is
    // fetched until the first get(). ScopedProvider then caches that first result, and later calls
    // skip the module entirely.
    this.provideStoryFragmentManagerProvider = ScopedProvider.create(INewsFragmentModule_ProvideStoryFragmentManagerFactory.create(builder.iNewsFragmentModule, getApplicationContextProvider, getInterceptorServiceProvider, getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDraftStorageProvider, getDataStorageProvider));
    // Receives the scoped story fragment manager provider, so the approve manager and injected
    // story fragments work with the same StoryFragmentManager instance.
    this.provideStoryApproveManagerProvider = ScopedProvider.create(INewsFragmentModule_ProvideStoryApproveManagerFactory.create(builder.iNewsFragmentModule, getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, provideStoryFragmentManagerProvider));
    // MembersInjectors.noOp() as the supertype injector means nothing above BusinessFragment
    // receives fields from this graph. The five providers fill BusinessFragment's own members.
    this.businessFragmentMembersInjector = BusinessFragment_MembersInjector.create(MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // Not scoped: every IconUtils request, from either the location fragment or the queue
    // fragment, goes back to the module factory.
    this.provideIconUtilsProvider = INewsFragmentModule_ProvideIconUtilsFactory.create(builder.iNewsFragmentModule);
    // Injecting an INewsLocationFragment first runs the BusinessFragment step above, then sets its
    // LocalIntentSystem and IconUtils members.
    this.iNewsLocationFragmentMembersInjector = INewsLocationFragment_MembersInjector.create(businessFragmentMembersInjector, getLocalIntentSystemProvider, provideIconUtilsProvider);
    // Identical arguments to the first BusinessFragment injector; only the type parameters differ,
    // which is why it is a separate field.
    this.businessFragmentMembersInjector1 = BusinessFragment_MembersInjector.create(MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    this.persistentDataFragmentMembersInjector = MembersInjectors.delegatingTo(businessFragmentMembersInjector1);
    // Adds the LocalIntentSystem member of LocationsPersistentDataFragment on top of the
    // delegating PersistentDataFragment step.
    this.locationsPersistentDataFragmentMembersInjector = LocationsPersistentDataFragment_MembersInjector.create(persistentDataFragmentMembersInjector, getLocalIntentSystemProvider);
    // Unscoped, built from the module with LocalIntentSystem and LocalBroadcastReceiver providers;
    // each queue fragment injection asks the module again.
    this.provideStoriesUpdateServiceProvider = INewsFragmentModule_ProvideStoriesUpdateServiceFactory.create(builder.iNewsFragmentModule, getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider);
    // The full chain for a queue fragment is INewsQueueFragment, then
    // LocationsPersistentDataFragment, then PersistentDataFragment delegating to BusinessFragment.
    // The last step adds IconUtils, StoriesUpdateService and SessionSettings.
    this.iNewsQueueFragmentMembersInjector = INewsQueueFragment_MembersInjector.create(locationsPersistentDataFragmentMembersInjector, provideIconUtilsProvider, provideStoriesUpdateServiceProvider, getSessionSettingsProvider);
    this.businessFragmentMembersInjector2 = BusinessFragment_MembersInjector.create(MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider, getDataStorageProvider, getDraftStorageProvider, getUserInterfaceConfigurationResolverProvider);
    // Player fragments get the Object/Story BusinessFragment members and then their own
    // LocalIntentSystem.
    this.iNewsPlayerFragmentMembersInjector = INewsPlayerFragment_MembersInjector.create(businessFragmentMembersInjector2, getLocalIntentSystemProvider);
    // The fragment module methods are called on builder.iNewsFragmentModule, so that module must
    // provide the MCFFragmentModule bindings. The FragmentManager is not scoped here.
    this.provideFragmentManagerProvider = MCFFragmentModule_ProvideFragmentManagerFactory.create(builder.iNewsFragmentModule);
    // LocationManager depends on the FragmentManager provider and the user interface configuration
    // resolver. Because neither provider is scoped, each get() may build a new chain.
    this.provideLocationManagerProvider = MCFFragmentModule_ProvideLocationManagerFactory.create(builder.iNewsFragmentModule, provideFragmentManagerProvider, getUserInterfaceConfigurationResolverProvider);
    // LayoutFragment has no injected superclass here. Its LocationFinder comes from a no-argument
    // factory rather than from the module.
    this.layoutFragmentMembersInjector = LayoutFragment_MembersInjector.create(MembersInjectors.noOp(), LocationFinder_Factory.create(), provideLocationManagerProvider);
    // Story fragments share the LayoutFragment members with the toolbar chain below, then receive
    // the scoped StoryFragmentManager plus broadcast and intent providers.
    this.iNewsStoryFragmentMembersInjector = INewsStoryFragment_MembersInjector.create(layoutFragmentMembersInjector, provideStoryFragmentManagerProvider, getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider);
    // Unlike the fragment injectors, this one takes no supertype injector, so only the
    // controller's own DataStorage and LocalBroadcastReceiver members are set.
    this.iNewsStoryMenuControllerMembersInjector = INewsStoryMenuController_MembersInjector.create(getDataStorageProvider, getLocalBroadcastReceiverProvider);
    // Starts from noOp, so an edit buttons bar fragment only gets its own broadcast receiver and
    // intent system fields.
    this.iNewsEditButtonsBarFragmentMembersInjector = INewsEditButtonsBarFragment_MembersInjector.create(MembersInjectors.noOp(), getLocalBroadcastReceiverProvider, getLocalIntentSystemProvider);
    // Must be assigned before the MCDBIntermediateFragment injector on the next line, which
    // captures this provider.
    this.dataReceiverServiceProvider = DataReceiverService_Factory.create(getLocalIntentSystemProvider, getLocalBroadcastReceiverProvider, getDataStorageProvider);
    // Starts from noOp, then sets the configuration resolver, intent system, data storage and a
    // DataReceiverService taken from the provider above.
    this.mCDBIntermediateFragmentMembersInjector = MCDBIntermediateFragment_MembersInjector.create(MembersInjectors.noOp(), getUserInterfaceConfigurationResolverProvider, getLocalIntentSystemProvider, getDataStorageProvider, dataReceiverServiceProvider);
    this.storyDBIntermediateFragmentMembersInjector = MembersInjectors.delegatingTo(mCDBIntermediateFragmentMembersInjector);
    // The module's toolbar factory method receives the default toolbar manager factory provider as
    // its input. The module decides whether that default is used.
    this.provideToolbarManagerFactoryProvider = MCFFragmentModule_ProvideToolbarManagerFactoryFactory.create(builder.iNewsFragmentModule, DefaultToolbarManagerFactory_Factory.create());
    // The ToolbarManagerBuilder is produced from the toolbar factory provider just assigned;
    // neither is scoped.
    this.provideToolbarManagerBuilderProvider = MCFFragmentModule_ProvideToolbarManagerBuilderFactory.create(builder.iNewsFragmentModule, provideToolbarManagerFactoryProvider);
    // Chains onto layoutFragmentMembersInjector, so a story toolbar fragment also gets the
    // LocationFinder and LocationManager before its toolbar builder and data members.
    this.dBAdaptiveToolbarLayoutFragmentMembersInjector = DBAdaptiveToolbarLayoutFragment_MembersInjector.create(layoutFragmentMembersInjector, provideToolbarManagerBuilderProvider, getLocalIntentSystemProvider, getDataStorageProvider, getUserInterfaceConfigurationResolverProvider);
    this.storyAdaptiveToolbarLayoutFragmentMembersInjector = MembersInjectors.delegatingTo(dBAdaptiveToolbarLayoutFragmentMembersInjector);
  }

  /**
   * These getters are part of the component interface and call get() on the matching provider at
   * each call. Parent-backed ones re-query the ActivityComponent every time and throw
   * NullPointerException if it returns null.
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
  public LocalIntentSystem getLocalIntentSystem() {    
    return getLocalIntentSystemProvider.get();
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
  public DataPersistenceService getDataPersistenceService() {    
    return getDataPersistenceServiceProvider.get();
  }

  @Override
  public BackStackSerializerFactory getBackStackSerializerFactory() {    
    return getBackStackSerializerFactoryProvider.get();
  }

  @Override
  public InterceptorService getInterceptorService() {    
    return getInterceptorServiceProvider.get();
  }

  @Override
  public ObserverContextService getHeartbeatService() {    
    return getHeartbeatServiceProvider.get();
  }

  @Override
  public SpiceManager getSpiceManager() {    
    return getSpiceManagerProvider.get();
  }

  @Override
  public PluginManager getPluginManager() {    
    return getPluginManagerProvider.get();
  }

  @Override
  public PluginExtensionManager getPluginExtensionManager() {    
    return getPluginExtensionManagerProvider.get();
  }

  @Override
  public UserInterfaceConfigurationResolver getUserInterfaceConfigurationResolver() {    
    return getUserInterfaceConfigurationResolverProvider.get();
  }

  @Override
  public IPCSpiceResultAssemblerFactoryResolver getIPCSpiceResultAssemblerFactoryResolver() {    
    return getIPCSpiceResultAssemblerFactoryResolverProvider.get();
  }

  @Override
  public FrameworkContext getFrameworkContext() {    
    return getFrameworkContextProvider.get();
  }

  @Override
  public SessionSettings getSessionSettings() {    
    return getSessionSettingsProvider.get();
  }

  @Override
  public MCFNetworkingManager getMCFNetworkingManager() {    
    return getMCFNetworkingManagerProvider.get();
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
  public DefaultDomainTypeResolver getDefaultDomainTypeResolver() {    
    return getDefaultDomainTypeResolverProvider.get();
  }

  @Override
  public DataPersisterFactoryResolver getDataPersisterFactoryResolver() {    
    return getDataPersisterFactoryResolverProvider.get();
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
   * Returns the scoped instance, so repeated calls on one component return the same
   * StoryFragmentManager.
   */
  @Override
  public StoryFragmentManager getStoryFragmentManager() {    
    return provideStoryFragmentManagerProvider.get();
  }

  /**
   * Also scoped; the first call builds it, which in turn builds the shared StoryFragmentManager if
   * nothing has asked for it yet.
   */
  @Override
  public StoryApproveManager getStoryApproveManager() {    
    return provideStoryApproveManagerProvider.get();
  }

  /**
   * Sets fields on an existing fragment and returns nothing. Fragments created by the framework
   * are not constructed here, so this must be called before their injected fields are read.
   */
  @Override
  public void inject(INewsLocationFragment iNewsLocationFragment) {    
    iNewsLocationFragmentMembersInjector.injectMembers(iNewsLocationFragment);
  }

  /**
   * Runs the four-step queue chain, so the BusinessFragment members are set first and the queue
   * fragment's own members last.
   */
  @Override
  public void inject(INewsQueueFragment iNewsQueueFragment) {    
    iNewsQueueFragmentMembersInjector.injectMembers(iNewsQueueFragment);
  }

  @Override
  public void inject(INewsPlayerFragment iNewsPlayerFragment) {    
    iNewsPlayerFragmentMembersInjector.injectMembers(iNewsPlayerFragment);
  }

  @Override
  public void inject(INewsStoryFragment iNewsStory) {    
    iNewsStoryFragmentMembersInjector.injectMembers(iNewsStory);
  }

  /**
   * Injects the controller's own two members only; no superclass injection takes part.
   */
  @Override
  public void inject(INewsStoryMenuController iNewsStoryMenuController) {    
    iNewsStoryMenuControllerMembersInjector.injectMembers(iNewsStoryMenuController);
  }

  @Override
  public void inject(INewsEditButtonsBarFragment iNewsEditButtonsBarFragment) {    
    iNewsEditButtonsBarFragmentMembersInjector.injectMembers(iNewsEditButtonsBarFragment);
  }

  /**
   * The delegating injector means the StoryDBIntermediateFragment is filled only with
   * MCDBIntermediateFragment<Story> members.
   */
  @Override
  public void inject(StoryDBIntermediateFragment storyDBIntermediateFragment) {    
    storyDBIntermediateFragmentMembersInjector.injectMembers(storyDBIntermediateFragment);
  }

  /**
   * Fills LayoutFragment members, then DBAdaptiveToolbarLayoutFragment<Story> members, through the
   * delegating injector.
   */
  @Override
  public void inject(StoryAdaptiveToolbarLayoutFragment storyAdaptiveToolbarLayoutFragment) {    
    storyAdaptiveToolbarLayoutFragmentMembersInjector.injectMembers(storyAdaptiveToolbarLayoutFragment);
  }

  /**
   * Holds the two inputs the graph needs; neither has a default. The finished component keeps a
   * reference to this Builder through its parent-backed factories.
   */
  public static final class Builder {
    private INewsFragmentModule iNewsFragmentModule;

    private ActivityComponent activityComponent;

    private Builder() {  
    }

    /**
     * Checks the module first, then the parent component, and reports the first one missing with
     * IllegalStateException. It creates a new component each time, so two builds give separate
     * scoped story managers.
     */
    public INewsFragmentComponent build() {  
      if (iNewsFragmentModule == null) {
        throw new IllegalStateException("iNewsFragmentModule must be set");
      }
      if (activityComponent == null) {
        throw new IllegalStateException("activityComponent must be set");
      }
      return new DaggerINewsFragmentComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException naming the parameter. Calling it again
     * replaces the stored module and returns the same builder for chaining.
     */
    public Builder iNewsFragmentModule(INewsFragmentModule iNewsFragmentModule) {  
      if (iNewsFragmentModule == null) {
        throw new NullPointerException("iNewsFragmentModule");
      }
      this.iNewsFragmentModule = iNewsFragmentModule;
      return this;
    }

    /**
     * Same checks as the module setter; the parent given here answers every parent-backed provider
     * of the built component.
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
