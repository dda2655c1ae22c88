/*
 * Supplies a StoriesUpdateService to Dagger by taking a LocalIntentSystem and a
 * LocalBroadcastReceiver from their providers and passing them to
 * PresenterFragmentModule.provideStoriesUpdateService. The module method constructs a new service
 * on each call, so each get() yields a separate StoriesUpdateService wired to whatever instances
 * the two providers return.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFragmentModule_ProvideStoriesUpdateServiceFactory
    implements Factory<StoriesUpdateService> {
  private final PresenterFragmentModule module;

  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;

  public PresenterFragmentModule_ProvideStoriesUpdateServiceFactory(
      PresenterFragmentModule module,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {
    // These checks act only when Java assertions are enabled; with them off, a null module or
    // provider fails on the first get().
    assert module != null;
    this.module = module;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
  }

  @Override
  public StoriesUpdateService get() {
    StoriesUpdateService provided =
        module.provideStoriesUpdateService(
            localIntentSystemProvider.get(), localBroadcastReceiverProvider.get());
    // A null from the module is reported here with a NullPointerException instead of being
    // injected.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoriesUpdateService> create(
      PresenterFragmentModule module,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {
    return new PresenterFragmentModule_ProvideStoriesUpdateServiceFactory(
        module, localIntentSystemProvider, localBroadcastReceiverProvider);
  }
}
