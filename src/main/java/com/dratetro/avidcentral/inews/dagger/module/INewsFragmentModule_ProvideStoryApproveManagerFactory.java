/*
 * Creates StoryApproveManager objects by pulling a broadcast receiver, an intent system and a
 * StoryFragmentManager from their providers and passing them to
 * INewsFragmentModule.provideStoryApproveManager. The factory stores no result, so each get()
 * calls the module method again and yields a new manager.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class INewsFragmentModule_ProvideStoryApproveManagerFactory implements Factory<StoryApproveManager> {
  private final INewsFragmentModule module;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<StoryFragmentManager> storyFragmentManagerProvider;
  public INewsFragmentModule_ProvideStoryApproveManagerFactory(INewsFragmentModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<StoryFragmentManager> storyFragmentManagerProvider) {  
    // These checks apply only with assertions enabled; each final field is set once and then only
    // read by get().
    assert module != null;
    this.module = module;
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert storyFragmentManagerProvider != null;
    this.storyFragmentManagerProvider = storyFragmentManagerProvider;
  }
  
  @Override 
  public StoryApproveManager get() {
    // Each get() asks all three providers again, so a new StoryFragmentManager is made as well
    // unless its provider hands back a stored instance.
    StoryApproveManager provided = module.provideStoryApproveManager(localBroadcastReceiverProvider.get(), localIntentSystemProvider.get(), storyFragmentManagerProvider.get());
    // A null return from the module method is rejected with a NullPointerException instead of
    // being passed to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator that forwards the module and the three providers, in the constructor's order,
   * to a new factory.
   */
  public static Factory<StoryApproveManager> create(INewsFragmentModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<LocalIntentSystem> localIntentSystemProvider, Provider<StoryFragmentManager> storyFragmentManagerProvider) {  
    return new INewsFragmentModule_ProvideStoryApproveManagerFactory(module, localBroadcastReceiverProvider, localIntentSystemProvider, storyFragmentManagerProvider);
  }
}
