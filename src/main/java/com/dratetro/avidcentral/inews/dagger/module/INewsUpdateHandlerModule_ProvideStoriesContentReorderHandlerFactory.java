/*
 * Hands Dagger the StoriesContentReorderHandler that INewsUpdateHandlerModule builds. The module
 * passed to the constructor or to create is kept for the factory's life, and get delegates to it
 * each time.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentReorderHandler;
import dagger.internal.Factory;

public final class INewsUpdateHandlerModule_ProvideStoriesContentReorderHandlerFactory implements Factory<StoriesContentReorderHandler> {
  private final INewsUpdateHandlerModule module;

  public INewsUpdateHandlerModule_ProvideStoriesContentReorderHandlerFactory(INewsUpdateHandlerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StoriesContentReorderHandler get() {  
    StoriesContentReorderHandler provided = module.provideStoriesContentReorderHandler();
    // The message names the rule being kept: this provide method is not marked nullable, so null
    // is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoriesContentReorderHandler> create(INewsUpdateHandlerModule module) {  
    return new INewsUpdateHandlerModule_ProvideStoriesContentReorderHandlerFactory(module);
  }
}

