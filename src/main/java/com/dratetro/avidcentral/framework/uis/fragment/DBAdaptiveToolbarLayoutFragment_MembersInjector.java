/*
 * Dagger member injector for DBAdaptiveToolbarLayoutFragment of any data type T. It runs the
 * LayoutFragment injector, then fills the fragment's four injected fields from their providers.
 * The fragment reads these fields in onCreate and onCreateView, so injection must finish before
 * either runs; create is the generic static factory.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DBAdaptiveToolbarLayoutFragment_MembersInjector<T> implements MembersInjector<DBAdaptiveToolbarLayoutFragment<T>> {
  /**
   * Fills the LayoutFragment fields before this class's own fields are set.
   */
  private final MembersInjector<LayoutFragment> supertypeInjector;
  private final Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<DataStorage> dataStorageProvider;
  private final Provider<UserInterfaceConfigurationResolver>
      userInterfaceConfigurationResolverProvider;

  public DBAdaptiveToolbarLayoutFragment_MembersInjector(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    // These asserts check the arguments only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert toolbarManagerBuilderProvider != null;
    this.toolbarManagerBuilderProvider = toolbarManagerBuilderProvider;
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;
    assert dataStorageProvider != null;
    this.dataStorageProvider = dataStorageProvider;
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public void injectMembers(DBAdaptiveToolbarLayoutFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass first, then this class's fields. Each get takes a value from its provider, whose
    // scope decides whether that value is shared.
    supertypeInjector.injectMembers(instance);
    instance.toolbarManagerBuilder = toolbarManagerBuilderProvider.get();
    instance.localIntentSystem = localIntentSystemProvider.get();
    instance.dataStorage = dataStorageProvider.get();
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
  }

  /**
   * T only fixes the generic type of the returned injector; the same providers serve any T.
   */
  public static <T> MembersInjector<DBAdaptiveToolbarLayoutFragment<T>> create(
      MembersInjector<LayoutFragment> supertypeInjector,
      Provider<ToolbarManagerBuilder> toolbarManagerBuilderProvider,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<DataStorage> dataStorageProvider,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {
    return new DBAdaptiveToolbarLayoutFragment_MembersInjector<T>(
        supertypeInjector,
        toolbarManagerBuilderProvider,
        localIntentSystemProvider,
        dataStorageProvider,
        userInterfaceConfigurationResolverProvider);
  }
}
