/*
 * Dagger members injector for INewsStoryFragment: it holds the LayoutFragment supertype injector
 * and one provider per injected field. injectMembers rejects a null target, runs the supertype
 * injector first, then sets storyFragmentManager, localReceiver and localIntentSystem, pulling
 * each value from its provider at injection time. The static create method is the factory the
 * component uses.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsStoryFragment_MembersInjector implements MembersInjector<INewsStoryFragment> {
  private final MembersInjector<LayoutFragment> supertypeInjector;
  private final Provider<StoryFragmentManager> storyFragmentManagerProvider;
  private final Provider<LocalBroadcastReceiver> localReceiverProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public INewsStoryFragment_MembersInjector(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<StoryFragmentManager> storyFragmentManagerProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert storyFragmentManagerProvider != null;
    this.storyFragmentManagerProvider = storyFragmentManagerProvider;
    assert localReceiverProvider != null;
    this.localReceiverProvider = localReceiverProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(INewsStoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so the fields declared in this class are set after the
    // LayoutFragment injection.
    supertypeInjector.injectMembers(instance);
    instance.storyFragmentManager = storyFragmentManagerProvider.get();
    instance.localReceiver = localReceiverProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static MembersInjector<INewsStoryFragment> create(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<StoryFragmentManager> storyFragmentManagerProvider,
      Provider<LocalBroadcastReceiver> localReceiverProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {
    return new INewsStoryFragment_MembersInjector(
        supertypeInjector, storyFragmentManagerProvider, localReceiverProvider, localIntentSystemProvider);
  }
}
