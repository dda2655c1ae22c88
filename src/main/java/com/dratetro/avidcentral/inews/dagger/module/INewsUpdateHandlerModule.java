/*
 * Supplies queue update processing objects to INewsUpdateHandlerComponent: a
 * StoriesContentConverter exposed as a ContentConverter of StoriesUpdateContent, and a list
 * holding the modify, insert, delete and reorder content handlers. All six bindings are
 * @QueueScope, so one component instance gives the same converter, handlers and list to everything
 * it injects.
 */
package com.dratetro.avidcentral.inews.dagger.module;

import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.inews.dagger.scope.QueueScope;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.converter.StoriesContentConverter;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentDeleteHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentInsertHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentModifyHandler;
import com.dratetro.avidcentral.inews.handler.queue.content.impl.StoriesContentReorderHandler;

import dagger.Module;
import dagger.Provides;

import java.util.Arrays;
import java.util.List;

@Module
public class INewsUpdateHandlerModule {

    /**
     * Consumers depend only on the ContentConverter interface, so switching the implementation
     * means changing this one return.
     */
    @Provides
    @QueueScope
    public ContentConverter<StoriesUpdateContent> provideUpdateContentConverter() {
        return new StoriesContentConverter();
    }

    /**
     * The list is built from the four scoped handler bindings below, so each element is the same
     * object a direct request for that handler type returns.
     */
    @Provides
    @QueueScope
    public List<StoriesContentHandler> provideQueueContentHandlers(
            StoriesContentModifyHandler storiesContentModifyHandler,
            StoriesContentInsertHandler storiesContentInsertHandler,
            StoriesContentDeleteHandler storiesContentDeleteHandler,
            StoriesContentReorderHandler storiesContentReorderHandler) {

        // Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException. The element order is modify, insert, delete, reorder, and
        // iteration follows that order.
        return Arrays.asList(storiesContentModifyHandler, storiesContentInsertHandler, storiesContentDeleteHandler, storiesContentReorderHandler);
    }

    @Provides
    @QueueScope
    public StoriesContentModifyHandler provideStoriesContentModifyHandler() {
        return new StoriesContentModifyHandler();
    }

    @Provides
    @QueueScope
    public StoriesContentInsertHandler provideStoriesContentInsertHandler() {
        return new StoriesContentInsertHandler();
    }

    @Provides
    @QueueScope
    public StoriesContentDeleteHandler provideStoriesContentDeleteHandler() {
        return new StoriesContentDeleteHandler();
    }

    @Provides
    @QueueScope
    public StoriesContentReorderHandler provideStoriesContentReorderHandler() {
        return new StoriesContentReorderHandler();
    }
}
