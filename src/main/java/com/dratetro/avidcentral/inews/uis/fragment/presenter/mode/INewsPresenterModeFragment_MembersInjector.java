/*
 * Fills the five injected fields of an INewsPresenterModeFragment: the presenter mode manager, UI
 * configuration resolver, data storage, local intent system and stories update service.
 * injectMembers first runs the LayoutFragment injector on the same instance, then assigns each
 * field from its own provider in a fixed order. The constructor only stores the injector and
 * providers, asserting each is non-null, and the static create method wraps that constructor.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsPresenterModeFragment_MembersInjector
		implements
			MembersInjector<INewsPresenterModeFragment> {

	/**
	 * Runs first in injectMembers, so LayoutFragment's own members are set before this class's
	 * fields.
	 */
	private final MembersInjector<LayoutFragment> supertypeInjector;
	private final Provider<PresenterModeManager> presenterModeManagerProvider;
	private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;
	private final Provider<DataStorage> dataStorageProvider;
	private final Provider<LocalIntentSystem> localIntentSystemProvider;
	private final Provider<StoriesUpdateService> storiesUpdateServiceProvider;

	public INewsPresenterModeFragment_MembersInjector(
			MembersInjector<LayoutFragment> supertypeInjector,
			Provider<PresenterModeManager> presenterModeManagerProvider,
			Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
			Provider<DataStorage> dataStorageProvider,
			Provider<LocalIntentSystem> localIntentSystemProvider,
			Provider<StoriesUpdateService> storiesUpdateServiceProvider) {
		// These asserts run only with assertions enabled; otherwise a null provider surfaces later
		// as a NullPointerException in injectMembers.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterModeManagerProvider != null;
		this.presenterModeManagerProvider = presenterModeManagerProvider;
		assert userInterfaceConfigurationResolverProvider != null;
		this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
		assert dataStorageProvider != null;
		this.dataStorageProvider = dataStorageProvider;
		assert localIntentSystemProvider != null;
		this.localIntentSystemProvider = localIntentSystemProvider;
		assert storiesUpdateServiceProvider != null;
		this.storiesUpdateServiceProvider = storiesUpdateServiceProvider;
	}

	@Override
	public void injectMembers(INewsPresenterModeFragment instance) {
		// A null instance fails at once with an explicit message, before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Each field takes one get() per injection; whether instances are shared depends on how
		// each provider is scoped.
		instance.presenterModeManager = presenterModeManagerProvider.get();
		instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
		instance.dataStorage = dataStorageProvider.get();
		instance.localIntentSystem = localIntentSystemProvider.get();
		instance.storiesUpdateService = storiesUpdateServiceProvider.get();
	}

	/**
	 * Static factory that passes its arguments unchanged to the constructor.
	 */
	public static MembersInjector<INewsPresenterModeFragment> create(
			MembersInjector<LayoutFragment> supertypeInjector,
			Provider<PresenterModeManager> presenterModeManagerProvider,
			Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider,
			Provider<DataStorage> dataStorageProvider,
			Provider<LocalIntentSystem> localIntentSystemProvider,
			Provider<StoriesUpdateService> storiesUpdateServiceProvider) {
		return new INewsPresenterModeFragment_MembersInjector(supertypeInjector,
				presenterModeManagerProvider, userInterfaceConfigurationResolverProvider,
				dataStorageProvider, localIntentSystemProvider, storiesUpdateServiceProvider);
	}
}
