/*
 * Copies the title and metadata of each modified story onto the matching location entity already
 * loaded for the queue; it adds, removes and reorders nothing.
 */
package com.dratetro.avidcentral.inews.handler.queue.content.impl;

import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

import java.util.Map;

/**
 * Handler for stories modify events
 */
public class StoriesContentModifyHandler implements StoriesContentHandler {

    @Override
    public void handle(INewsQueueEntityWrapper iNewsQueueEntityWrapper, StoriesUpdateContent updateContent) {
        // TAG here is the constant inherited from StoriesContentHandler, since this class declares
        // none of its own.
        Ln.d("%s handle<INPUT>: updateContent.getModified().size()=[%s]", TAG, updateContent.getModified().size());

        // The delete handler looks this map up by story locator, while modified stories are
        // matched by getQueueId, so that id must equal the locator the map was built with.
        Map<String, LocationEntity> entityMap = iNewsQueueEntityWrapper.getStoryEntityCollections().getStoryEntities();
        for (Story story : updateContent.getModified()) {
            // checkState throws IllegalStateException for a story not in the map and stops the
            // update before it is written; entries updated earlier in this loop are already
            // changed in memory.
            Preconditions.checkState(entityMap.containsKey(story.getQueueId()), "LocationEntity with locator " + story.getQueueId() + " must be in entityMap");
            LocationEntity locationEntity = entityMap.get(story.getQueueId());
            locationEntity.updateTitle(story.getTitle());
            locationEntity.updateMetaData(story.getMetaDataJSON());
        }
        Ln.d("%s handle<OUTPUT>", TAG);
    }
}
