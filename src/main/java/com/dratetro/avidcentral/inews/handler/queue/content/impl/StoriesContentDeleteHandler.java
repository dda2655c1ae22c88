/*
 * Unlinks each deleted story from the queue by clearing its parent link and intent payload on the
 * in-memory entity; StoriesUpdateHandler writes the change to the database afterwards.
 */
package com.dratetro.avidcentral.inews.handler.queue.content.impl;

import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;

/**
 * Handler for stories delete events <br> <br>
 *
 * 1. story is set as UnLinked
 */
public class StoriesContentDeleteHandler implements StoriesContentHandler {
    private static final String TAG = "{StoriesContentHandler}{StoriesContentDeleteHandler}";

    @Override
    public void handle(INewsQueueEntityWrapper iNewsQueueEntityWrapper, StoriesUpdateContent updateContent) {
        Ln.d("%s handle<INPUT>: updateContent.getDeleted().size()=[%s]", TAG, updateContent.getDeleted().size());

        for (StoriesUpdateContent.Deleted deleted : updateContent.getDeleted()) {

            //story is set as unlinked
            LocationEntity locationEntity = iNewsQueueEntityWrapper.getStoryEntityCollections().getStoryEntities().get(deleted.getStoryLocator());
            // With the parent link cleared, the story no longer matches the parentLink query that
            // StoriesUpdateHandler uses to load the queue's stories.
            locationEntity.updateParentLink(null);
            locationEntity.updateIntentPayload(null);
        }
        Ln.d("%s handle<OUTPUT>", TAG);
    }
}
