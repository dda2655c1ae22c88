/*
 * Serves DraftStorage for Dagger. get() obtains a DefaultDraftStorage from its provider and passes
 * it through UserSessionModule.provideDraftStorage, which returns it unchanged. The factory stores
 * nothing between calls.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.storage.draft.DefaultDraftStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionModule_ProvideDraftStorageFactory implements Factory<DraftStorage> {
  private final UserSessionModule module;
  private final Provider<DefaultDraftStorage> draftStorageProvider;

  /**
   * Assertions catch null arguments only when they are enabled at run time.
   */
  public UserSessionModule_ProvideDraftStorageFactory(UserSessionModule module, Provider<DefaultDraftStorage> draftStorageProvider) {  
    assert module != null;
    this.module = module;
    assert draftStorageProvider != null;
    this.draftStorageProvider = draftStorageProvider;
  }

  @Override
  public DraftStorage get() {  
    DraftStorage provided = module.provideDraftStorage(draftStorageProvider.get());
    // Fires only when the DefaultDraftStorage provider returned null, since the module returns its
    // argument unchanged.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DraftStorage> create(UserSessionModule module, Provider<DefaultDraftStorage> draftStorageProvider) {  
    return new UserSessionModule_ProvideDraftStorageFactory(module, draftStorageProvider);
  }
}
