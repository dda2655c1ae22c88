/*
 * Fills the injected fields of INewsQueueFragment. injectMembers first runs the base-class
 * injector, then sets iconUtils, storiesUpdateService and sessionSettings from their providers.
 * Instances come from create or the constructor, and each holds the four dependencies for reuse
 * across injections.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import com.dratetro.avidcentral.common.uis.fragment.LocationsPersistentDataFragment;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.utils.IconUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsQueueFragment_MembersInjector implements MembersInjector<INewsQueueFragment> {
  private final MembersInjector<LocationsPersistentDataFragment<INewsQueue, StoryList>>
      supertypeInjector;
  private final Provider<IconUtils> iconUtilsProvider;
  private final Provider<StoriesUpdateService> storiesUpdateServiceProvider;
  private final Provider<SessionSettings> sessionSettingsProvider;

  public INewsQueueFragment_MembersInjector(
      MembersInjector<LocationsPersistentDataFragment<INewsQueue, StoryList>> supertypeInjector,
      Provider<IconUtils> iconUtilsProvider,
      Provider<StoriesUpdateService> storiesUpdateServiceProvider,
      Provider<SessionSettings> sessionSettingsProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are accepted
    // and fail later, on injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert iconUtilsProvider != null;
    this.iconUtilsProvider = iconUtilsProvider;
    assert storiesUpdateServiceProvider != null;
    this.storiesUpdateServiceProvider = storiesUpdateServiceProvider;
    assert sessionSettingsProvider != null;
    this.sessionSettingsProvider = sessionSettingsProvider;
  }

  @Override
  public void injectMembers(INewsQueueFragment instance) {
    // A null target is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are injected first, then the three fields declared in the fragment.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every injection; whether it returns a fresh or shared object
    // depends on its scope.
    instance.iconUtils = iconUtilsProvider.get();
    instance.storiesUpdateService = storiesUpdateServiceProvider.get();
    instance.sessionSettings = sessionSettingsProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<INewsQueueFragment> create(
      MembersInjector<LocationsPersistentDataFragment<INewsQueue, StoryList>> supertypeInjector,
      Provider<IconUtils> iconUtilsProvider,
      Provider<StoriesUpdateService> storiesUpdateServiceProvider,
      Provider<SessionSettings> sessionSettingsProvider) {
    return new INewsQueueFragment_MembersInjector(
        supertypeInjector, iconUtilsProvider, storiesUpdateServiceProvider, sessionSettingsProvider);
  }
}
