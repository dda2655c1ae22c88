/*
 * Builds StoryFragmentManager objects by collecting six dependencies from providers and handing
 * them to INewsFragmentModule.provideStoryFragmentManager. The six are the context, interceptor
 * service, broadcast receiver, intent system, draft storage and data storage. The providers are
 * resolved inside get() rather than at construction, so nothing is built until a manager is
 * requested, and each call resolves all six again.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INewsFragmentModule_ProvideStoryFragmentManagerFactory implements Factory<StoryFragmentManager> {
  private final INewsFragmentModule module;
  private final Provider<Context> contextProvider;
  private final Provider<InterceptorService> interceptorServiceProvider;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DraftStorage> draftStorageProvider;
  private final Provider<DataStorage> dataStorageProvider;

  public INewsFragmentModule_ProvideStoryFragmentManagerFactory(INewsFragmentModule module, Provider<Context> contextProvider, Provider<InterceptorService> interceptorServiceProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<DraftStorage> draftStorageProvider, Provider<DataStorage> dataStorageProvider) {  
    // Each assert guards one argument, but only when assertions are enabled; with them off, a null
    // provider fails on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorServiceProvider != null;
    this.interceptorServiceProvider = interceptorServiceProvider;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert draftStorageProvider != null;
    this.draftStorageProvider = draftStorageProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
  }
  
  @Override 
  public StoryFragmentManager get() {
    // The six arguments are evaluated left to right in the module method's parameter order. If any
    // provider throws, the module method is never reached and no manager is created.
    StoryFragmentManager provided = module.provideStoryFragmentManager(contextProvider.get(), interceptorServiceProvider.get(), localBroadcastReceiverProvider.get(), localIntentSystemProvider.get(), draftStorageProvider.get(), dataStorageProvider.get());
    // A null from provideStoryFragmentManager becomes a NullPointerException here, so injected
    // classes never receive a null manager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator that passes the module and all six providers unchanged to the constructor.
   */
  public static Factory<StoryFragmentManager> create(INewsFragmentModule module, Provider<Context> contextProvider, Provider<InterceptorService> interceptorServiceProvider, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<DraftStorage> draftStorageProvider, Provider<DataStorage> dataStorageProvider) {  
    return new INewsFragmentModule_ProvideStoryFragmentManagerFactory(module, contextProvider, interceptorServiceProvider, localBroadcastReceiverProvider, localIntentSystemProvider, draftStorageProvider, dataStorageProvider);
  }
}
