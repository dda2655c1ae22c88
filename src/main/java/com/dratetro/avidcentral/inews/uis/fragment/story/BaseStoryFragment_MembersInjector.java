/*
 * Dagger members injector for BaseStoryFragment, holding one provider for each of its three
 * injected fields and the injector of the PersistentDataFragment supertype. injectMembers runs the
 * supertype injection first, then assigns draftStorage, storyFragmentManager and localIntentSystem
 * from fresh provider calls. create is a static factory taking the same four arguments as the
 * constructor.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseStoryFragment_MembersInjector implements MembersInjector<BaseStoryFragment> {
  private final MembersInjector<PersistentDataFragment<Story, Story>> supertypeInjector;
  private final Provider<DraftStorage> draftStorageProvider;
  private final Provider<StoryFragmentManager> storyFragmentManagerProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;

  public BaseStoryFragment_MembersInjector(
      MembersInjector<PersistentDataFragment<Story, Story>> supertypeInjector,
      Provider<DraftStorage> draftStorageProvider,
      Provider<StoryFragmentManager> storyFragmentManagerProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert draftStorageProvider != null;
    this.draftStorageProvider = draftStorageProvider;  
    assert storyFragmentManagerProvider != null;
    this.storyFragmentManagerProvider = storyFragmentManagerProvider;  
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
  }

  @Override
  public void injectMembers(BaseStoryFragment instance) {  
    // A null instance is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before this class's own, so base-class dependencies are in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.draftStorage = draftStorageProvider.get();
    instance.storyFragmentManager = storyFragmentManagerProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
  }

  public static MembersInjector<BaseStoryFragment> create(
      MembersInjector<PersistentDataFragment<Story, Story>> supertypeInjector,
      Provider<DraftStorage> draftStorageProvider,
      Provider<StoryFragmentManager> storyFragmentManagerProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider) {  
    return new BaseStoryFragment_MembersInjector(
        supertypeInjector,
        draftStorageProvider,
        storyFragmentManagerProvider,
        localIntentSystemProvider);
  }
}
