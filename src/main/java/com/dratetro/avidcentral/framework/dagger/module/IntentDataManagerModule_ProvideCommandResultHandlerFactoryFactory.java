/*
 * Hands out the CommandResultHandlerFactory built by an IntentDataManagerModule, delegating each
 * get() to the module and turning a null result into a NullPointerException.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;
import dagger.internal.Factory;

public final class IntentDataManagerModule_ProvideCommandResultHandlerFactoryFactory implements Factory<CommandResultHandlerFactory> {
  private final IntentDataManagerModule module;

  /**
   * Holds the module for the factory's lifetime; create() below is the static way to build one and
   * does nothing more than call this constructor.
   */
  public IntentDataManagerModule_ProvideCommandResultHandlerFactoryFactory(IntentDataManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public CommandResultHandlerFactory get() {  
    CommandResultHandlerFactory provided = module.provideCommandResultHandlerFactory();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommandResultHandlerFactory> create(IntentDataManagerModule module) {  
    return new IntentDataManagerModule_ProvideCommandResultHandlerFactoryFactory(module);
  }
}

