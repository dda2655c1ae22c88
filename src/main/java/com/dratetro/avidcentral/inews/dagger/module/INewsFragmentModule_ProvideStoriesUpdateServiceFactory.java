/*
 * Produces StoriesUpdateService instances on demand by calling INewsFragmentModule's provider
 * method. It fetches the intent system and the broadcast receiver from their providers on each
 * get() call. Nothing is cached here, so every get() runs the module method again and returns a
 * new service.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INewsFragmentModule_ProvideStoriesUpdateServiceFactory implements Factory<StoriesUpdateService> {
  private final INewsFragmentModule module;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  public INewsFragmentModule_ProvideStoriesUpdateServiceFactory(INewsFragmentModule module, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and surfaces later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
  }
  
  @Override 
  public StoriesUpdateService get() {
    // The providers are read in the order of the module method's parameters: intent system first,
    // then broadcast receiver.
    StoriesUpdateService provided = module.provideStoriesUpdateService(localIntentSystemProvider.get(), localBroadcastReceiverProvider.get());
    // A null from the module method is turned into a NullPointerException here rather than
    // reaching the class being injected.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator that forwards all three arguments unchanged to the constructor.
   */
  public static Factory<StoriesUpdateService> create(INewsFragmentModule module, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider) {  
    return new INewsFragmentModule_ProvideStoriesUpdateServiceFactory(module, localIntentSystemProvider, localBroadcastReceiverProvider);
  }
}
