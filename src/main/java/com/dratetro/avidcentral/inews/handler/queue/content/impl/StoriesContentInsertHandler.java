/*
 * Adds each inserted story to the queue's collections. The locator goes into the id list with its
 * neighbour locator and content position, and the story is added as a location entity under the
 * same locator.
 */
package com.dratetro.avidcentral.inews.handler.queue.content.impl;

import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;

/**
 * Handler for stories insert events <br> <br>
 *
 * 1. if stories are already inserted - nothing will be done
 */
public class StoriesContentInsertHandler implements StoriesContentHandler {
    private static final String TAG = "{StoriesContentHandler}{StoriesContentInsertHandler}";

    @Override
    public void handle(INewsQueueEntityWrapper iNewsQueueEntityWrapper, StoriesUpdateContent updateContent) {
        Ln.d("%s handle<INPUT>: updateContent.getInserted().size()=[%s]", TAG, updateContent.getInserted().size());

        for (StoriesUpdateContent.Inserted inserted : updateContent.getInserted()) {
            // Locators already in the id list are skipped, so replaying the same insert leaves the
            // queue unchanged, and the loop goes on with the next entry.
            if (iNewsQueueEntityWrapper.getStoryEntityCollections().getStoryIds().contains(inserted.getStoryLocator())) {
                Ln.d("%s handle<OUTPUT>: story is already inserted", TAG);
                continue;
            }

            // The id is placed first, then the entity is added under the same locator, so each
            // accepted insert touches both collections.
            iNewsQueueEntityWrapper.addStoryId(
                    inserted.getStoryLocator(),
                    inserted.getNeighbourLocator(), inserted.getContentPosition());
            iNewsQueueEntityWrapper.addStoryLocationEntity(inserted.getStoryLocator(), inserted.getStory());
        }
        Ln.d("%s handle<OUTPUT>", TAG);
    }
}
