/*
 * Hands Dagger the StoriesContentInsertHandler from INewsUpdateHandlerModule. Each get call goes
 * back to the module, and a null result is turned into a NullPointerException, so callers never
 * receive null.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentInsertHandler;
import dagger.internal.Factory;

public final class INewsUpdateHandlerModule_ProvideStoriesContentInsertHandlerFactory implements Factory<StoriesContentInsertHandler> {
  private final INewsUpdateHandlerModule module;

  public INewsUpdateHandlerModule_ProvideStoriesContentInsertHandlerFactory(INewsUpdateHandlerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StoriesContentInsertHandler get() {  
    StoriesContentInsertHandler provided = module.provideStoriesContentInsertHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that takes the same one argument as the constructor. The result is typed as
   * Factory, so callers depend only on get.
   */
  public static Factory<StoriesContentInsertHandler> create(INewsUpdateHandlerModule module) {  
    return new INewsUpdateHandlerModule_ProvideStoriesContentInsertHandlerFactory(module);
  }
}

