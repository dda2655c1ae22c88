/*
 * Builds the PresenterModeManager for Dagger by pulling a LocalIntentSystem and a
 * PresenterStoryController from their providers and handing both to
 * PresenterActivityModule.providePresenterModeManager. The module and both providers are fixed at
 * construction, and every get() call repeats the lookup, so whether instances are shared depends
 * on how the supplied providers behave.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.presenter.mode.controller.PresenterStoryController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterActivityModule_ProvidePresenterModeManagerFactory
    implements Factory<PresenterModeManager> {
  private final PresenterActivityModule module;

  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  private final Provider<PresenterStoryController> storyControllerProvider;

  public PresenterActivityModule_ProvidePresenterModeManagerFactory(
      PresenterActivityModule module,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<PresenterStoryController> storyControllerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later inside get().
    assert module != null;
    this.module = module;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert storyControllerProvider != null;
    this.storyControllerProvider = storyControllerProvider;
  }

  @Override
  public PresenterModeManager get() {
    PresenterModeManager provided =
        module.providePresenterModeManager(
            localIntentSystemProvider.get(), storyControllerProvider.get());
    // A null from the module becomes an immediate NullPointerException here instead of reaching
    // the injection site.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PresenterModeManager> create(
      PresenterActivityModule module,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<PresenterStoryController> storyControllerProvider) {
    return new PresenterActivityModule_ProvidePresenterModeManagerFactory(
        module, localIntentSystemProvider, storyControllerProvider);
  }
}
