/*
 * Creates a CommandFactory on each get() by fetching the SpiceManager from its provider and
 * handing it to IntentDataManagerModule.provideCommandFactory, which wraps it in a new
 * CRUDCommandFactory.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.command.CommandFactory;
import com.octo.android.robospice.SpiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentDataManagerModule_ProvideCommandFactoryFactory implements Factory<CommandFactory> {
  private final IntentDataManagerModule module;
  private final Provider<SpiceManager> spiceManagerProvider;

  public IntentDataManagerModule_ProvideCommandFactoryFactory(IntentDataManagerModule module, Provider<SpiceManager> spiceManagerProvider) {  
    assert module != null;
    this.module = module;  
    assert spiceManagerProvider != null;
    this.spiceManagerProvider = spiceManagerProvider;  
  }

  @Override
  public CommandFactory get() {  
    // The SpiceManager is looked up on each call, so each returned command factory holds whatever
    // SpiceManager the provider yields at that moment.
    CommandFactory provided = module.provideCommandFactory(spiceManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<CommandFactory> create(IntentDataManagerModule module, Provider<SpiceManager> spiceManagerProvider) {  
    return new IntentDataManagerModule_ProvideCommandFactoryFactory(module, spiceManagerProvider);
  }

}
