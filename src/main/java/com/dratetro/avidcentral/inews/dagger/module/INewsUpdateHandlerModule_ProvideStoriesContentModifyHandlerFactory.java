/*
 * Hands Dagger the StoriesContentModifyHandler from INewsUpdateHandlerModule. Whether repeated get
 * calls give one handler or new ones is up to the module's provide method, since nothing is cached
 * here.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentModifyHandler;
import dagger.internal.Factory;

public final class INewsUpdateHandlerModule_ProvideStoriesContentModifyHandlerFactory implements Factory<StoriesContentModifyHandler> {
  private final INewsUpdateHandlerModule module;

  public INewsUpdateHandlerModule_ProvideStoriesContentModifyHandlerFactory(INewsUpdateHandlerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public StoriesContentModifyHandler get() {  
    // The module is asked on each call. A null return throws below instead of being handed on to
    // the injected class.
    StoriesContentModifyHandler provided = module.provideStoriesContentModifyHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StoriesContentModifyHandler> create(INewsUpdateHandlerModule module) {  
    return new INewsUpdateHandlerModule_ProvideStoriesContentModifyHandlerFactory(module);
  }
}

