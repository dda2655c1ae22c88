/*
 * Supplies application-wide objects from the MCFApplication given at construction: the application
 * itself, the same object as the @ApplicationContext Context, and its FrameworkContext. Each other
 * method is marked @ApplicationScope, so a component of that scope keeps the first instance it
 * gets from each. LocalBroadcastReceiver feeds LocalIntentSystem, which in turn feeds
 * InterceptorService alongside the application context. The remaining services and resolvers are
 * created with no arguments, and two bindings pass an injected object through unchanged.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.MCFApplication;
import com.dratetro.avidcentral.framework.dagger.qualifier.ApplicationContext;
import com.dratetro.avidcentral.framework.dagger.scope.ApplicationScope;
import com.dratetro.avidcentral.framework.data.provider.rest.IPCSpiceResultAssemblerFactoryResolver;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.plugin.internal.PluginExtensionManager;
import com.dratetro.avidcentral.framework.plugin.internal.PluginManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.DataPersistenceService;
import com.dratetro.avidcentral.framework.service.HeartbeatService;
import com.dratetro.avidcentral.framework.service.ObserverContextService;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.backstack.SPBackStackSerializerFactory;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.Provides;

@dagger.Module
public class MediaCentralFrameworkModule {

	//	======================================================================
	//	Private fields.
	//	----------------------------------------------------------------------
	private final MCFApplication application;

	
	//	======================================================	Public	==
	public MediaCentralFrameworkModule(MCFApplication application) {
		// Stored once and never replaced; the first three bindings all read from it.
		this.application = application;
	}
	

	//	======================================================================
	//	Public methods.
	//	----------------------------------------------------------------------
	@Provides
	public MCFApplication provideApplication() {
		return this.application;
	}

	@Provides
	@ApplicationContext
	public Context provideApplicationContext() {
		// Returns the application object itself, so this qualified Context is tied to the
		// application rather than to any activity.
		return this.application;
	}

	@Provides
	public FrameworkContext provideFrameworkContext() {
		// Not scoped, so getFrameworkContext() is called on every injection and whatever it
		// returns at that moment is handed out.
		return this.application.getFrameworkContext();
	}

	@Provides
	@ApplicationScope
	public LocalIntentSystem provideLocalIntentSystem(LocalBroadcastReceiver localBroadcastReceiver,
																										@ApplicationContext Context applicationContext) {
		// Both arguments come from this module: the scoped LocalBroadcastReceiver below and the
		// application context.
		return new LocalIntentSystem(localBroadcastReceiver, applicationContext);
	}

	@Provides
	@ApplicationScope
	public LocalBroadcastReceiver provideLocalBroadcastReceiver(@ApplicationContext Context applicationContext) {
		return new LocalBroadcastReceiver(applicationContext);
	}

	@Provides
	@ApplicationScope
	public DataStorage provideDataStorage() {
		return new DataStorage();
	}

	@Provides
	@ApplicationScope
	public DataPersistenceService provideDataPersistenceService() {
		return new DataPersistenceService();
	}

	@Provides
	@ApplicationScope
	public BackStackSerializerFactory provideBackStackSerializerFactory(SPBackStackSerializerFactory backStackSerializerFactory) {
		// Passes the injected SPBackStackSerializerFactory through as the
		// BackStackSerializerFactory binding.
		return backStackSerializerFactory;
	}
	
	@Provides
	@ApplicationScope
	public InterceptorService provideInterceptorService(@ApplicationContext Context applicationContext,
																										  LocalIntentSystem localIntentSystem) {
		// Depends on LocalIntentSystem, so requesting this also builds or reuses the receiver and
		// intent system above.
		return new InterceptorService(applicationContext, localIntentSystem);
	}

	@Provides
	@ApplicationScope
	public ObserverContextService provideHeartbeatService(HeartbeatService heartbeatService) {
		// Binds ObserverContextService, returning the injected HeartbeatService unchanged.
		return heartbeatService;
	}

	@Provides
	@ApplicationScope
	public PluginManager providePluginManager() {
		return new PluginManager();
	}

	@Provides
	@ApplicationScope
	public PluginExtensionManager providePluginExtensionManager() {
		return new PluginExtensionManager();
	}

	@Provides
	@ApplicationScope
	public IPCSpiceResultAssemblerFactoryResolver provideIpcSpiceResultAssemblerFactoryResolver() {
		return new IPCSpiceResultAssemblerFactoryResolver();
	}

	@Provides
	@ApplicationScope
	public UserInterfaceConfigurationResolver provideUserInterfaceConfigurationResolver() {
		return new UserInterfaceConfigurationResolver();
	}

	@Provides
	@ApplicationScope
	public SessionSettings provideSessionSettings() {
		return new SessionSettings();
	}
}
