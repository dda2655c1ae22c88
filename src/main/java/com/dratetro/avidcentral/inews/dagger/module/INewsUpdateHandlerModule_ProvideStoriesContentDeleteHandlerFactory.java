/*
 * Hands Dagger the StoriesContentDeleteHandler that INewsUpdateHandlerModule builds, and calls the
 * module again on every get. The constructor and the static create take the same single module.
 * create only returns the new factory, typed as Factory.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentDeleteHandler;
import dagger.internal.Factory;

public final class INewsUpdateHandlerModule_ProvideStoriesContentDeleteHandlerFactory implements Factory<StoriesContentDeleteHandler> {
  private final INewsUpdateHandlerModule module;

  public INewsUpdateHandlerModule_ProvideStoriesContentDeleteHandlerFactory(INewsUpdateHandlerModule module) {  
    // Java runs this check only when assertions are enabled; without them a null module fails
    // later, with a NullPointerException at get.
    assert module != null;
    this.module = module;
  }

  @Override
  public StoriesContentDeleteHandler get() {  
    StoriesContentDeleteHandler provided = module.provideStoriesContentDeleteHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoriesContentDeleteHandler> create(INewsUpdateHandlerModule module) {  
    return new INewsUpdateHandlerModule_ProvideStoriesContentDeleteHandlerFactory(module);
  }
}

