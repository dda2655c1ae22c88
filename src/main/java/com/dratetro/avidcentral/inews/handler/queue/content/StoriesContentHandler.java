/*
 * Contract for one step of a queue update: each implementation reads its part of the parsed update
 * and changes the queue's story collections through the shared wrapper, returning nothing.
 */
package com.dratetro.avidcentral.inews.handler.queue.content;

import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;

/**
 * Content Handler for {@link StoriesUpdateContent}
 */
public interface StoriesContentHandler {
    String TAG = "{StoriesContentHandler}";
    void handle(INewsQueueEntityWrapper iNewsQueueEntityWrapper, StoriesUpdateContent updateContent);
}
