/*
 * Produces the list of stories content handlers by fetching the modify, insert, delete and reorder
 * handlers from four providers and passing them to
 * INewsUpdateHandlerModule.provideQueueContentHandlers. The factory keeps no result of its own, so
 * every get() asks the module for the list again. Whether the handlers inside are new objects
 * depends on what each provider returns.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentDeleteHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentInsertHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentModifyHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentReorderHandler;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class INewsUpdateHandlerModule_ProvideQueueContentHandlersFactory implements Factory<List<StoriesContentHandler>> {
  private final INewsUpdateHandlerModule module;
  private final Provider<StoriesContentModifyHandler> storiesContentModifyHandlerProvider;
  private final Provider<StoriesContentInsertHandler> storiesContentInsertHandlerProvider;
  private final Provider<StoriesContentDeleteHandler> storiesContentDeleteHandlerProvider;
  private final Provider<StoriesContentReorderHandler> storiesContentReorderHandlerProvider;
  public INewsUpdateHandlerModule_ProvideQueueContentHandlersFactory(INewsUpdateHandlerModule module, Provider<StoriesContentModifyHandler> storiesContentModifyHandlerProvider, Provider<StoriesContentInsertHandler> storiesContentInsertHandlerProvider, Provider<StoriesContentDeleteHandler> storiesContentDeleteHandlerProvider, Provider<StoriesContentReorderHandler> storiesContentReorderHandlerProvider) {  
    // The asserts take effect only when assertions are enabled; the fields are final and only read
    // afterwards.
    assert module != null;
    this.module = module;
    assert storiesContentModifyHandlerProvider != null;
    this.storiesContentModifyHandlerProvider = storiesContentModifyHandlerProvider;
    assert storiesContentInsertHandlerProvider != null;
    this.storiesContentInsertHandlerProvider = storiesContentInsertHandlerProvider;
    assert storiesContentDeleteHandlerProvider != null;
    this.storiesContentDeleteHandlerProvider = storiesContentDeleteHandlerProvider;
    assert storiesContentReorderHandlerProvider != null;
    this.storiesContentReorderHandlerProvider = storiesContentReorderHandlerProvider;
  }
  
  @Override 
  public List<StoriesContentHandler> get() {
    // The four handlers are fetched in the module's parameter order (modify, insert, delete,
    // reorder), which is also their order in the returned list.
    List<StoriesContentHandler> provided = module.provideQueueContentHandlers(storiesContentModifyHandlerProvider.get(), storiesContentInsertHandlerProvider.get(), storiesContentDeleteHandlerProvider.get(), storiesContentReorderHandlerProvider.get());
    // A null list from the module is rejected with a NullPointerException rather than handed to
    // the injected class.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static creator that forwards the module and the four handler providers unchanged to the
   * constructor.
   */
  public static Factory<List<StoriesContentHandler>> create(INewsUpdateHandlerModule module, Provider<StoriesContentModifyHandler> storiesContentModifyHandlerProvider, Provider<StoriesContentInsertHandler> storiesContentInsertHandlerProvider, Provider<StoriesContentDeleteHandler> storiesContentDeleteHandlerProvider, Provider<StoriesContentReorderHandler> storiesContentReorderHandlerProvider) {  
    return new INewsUpdateHandlerModule_ProvideQueueContentHandlersFactory(module, storiesContentModifyHandlerProvider, storiesContentInsertHandlerProvider, storiesContentDeleteHandlerProvider, storiesContentReorderHandlerProvider);
  }
}
