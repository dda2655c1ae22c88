/*
 * Fills the presenterModeManager field of an INewsPresenterModeContentFragment. It first runs the
 * LayoutFragment injector on the same instance, then stores the value of one get() call on the
 * provider. The constructor asserts both dependencies are non-null, which is checked only when
 * assertions are enabled.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsPresenterModeContentFragment_MembersInjector
		implements
			MembersInjector<INewsPresenterModeContentFragment> {

	private final MembersInjector<LayoutFragment> supertypeInjector;
	private final Provider<PresenterModeManager> presenterModeManagerProvider;

	public INewsPresenterModeContentFragment_MembersInjector(
			MembersInjector<LayoutFragment> supertypeInjector,
			Provider<PresenterModeManager> presenterModeManagerProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterModeManagerProvider != null;
		this.presenterModeManagerProvider = presenterModeManagerProvider;
	}

	@Override
	public void injectMembers(INewsPresenterModeContentFragment instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Superclass members go in first, so the subclass field is set on top of a fully injected
		// base.
		supertypeInjector.injectMembers(instance);
		instance.presenterModeManager = presenterModeManagerProvider.get();
	}

	/**
	 * Static factory that passes its arguments unchanged to the constructor.
	 */
	public static MembersInjector<INewsPresenterModeContentFragment> create(
			MembersInjector<LayoutFragment> supertypeInjector,
			Provider<PresenterModeManager> presenterModeManagerProvider) {
		return new INewsPresenterModeContentFragment_MembersInjector(
				supertypeInjector, presenterModeManagerProvider);
	}
}
