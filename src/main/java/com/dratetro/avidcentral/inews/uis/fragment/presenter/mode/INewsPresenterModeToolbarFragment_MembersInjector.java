/*
 * Injects the toolbar fragment's dependencies: it first runs the LayoutFragment injector for
 * inherited members, then sets presenterModeManager from its provider.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsPresenterModeToolbarFragment_MembersInjector implements MembersInjector<INewsPresenterModeToolbarFragment> {
  private final MembersInjector<LayoutFragment> supertypeInjector;
  private final Provider<PresenterModeManager> presenterModeManagerProvider;

  public INewsPresenterModeToolbarFragment_MembersInjector(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<PresenterModeManager> presenterModeManagerProvider) {
    // These null checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterModeManagerProvider != null;
    this.presenterModeManagerProvider = presenterModeManagerProvider;
  }

  @Override
  public void injectMembers(INewsPresenterModeToolbarFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection asks the provider again, so the provider decides whether instances are
    // shared.
    instance.presenterModeManager = presenterModeManagerProvider.get();
  }

  /**
   * Static factory that is equivalent to calling the constructor.
   */
  public static MembersInjector<INewsPresenterModeToolbarFragment> create(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<PresenterModeManager> presenterModeManagerProvider) {
    return new INewsPresenterModeToolbarFragment_MembersInjector(supertypeInjector, presenterModeManagerProvider);
  }
}
