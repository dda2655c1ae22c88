/*
 * Moves each reordered story within the queue's id list by removing its locator and adding it
 * again with the given neighbour and content position. Only the order of ids changes; entities are
 * not touched.
 */
package com.dratetro.avidcentral.inews.handler.queue.content.impl;

import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Handler for stories reorder events
 */
public class StoriesContentReorderHandler implements StoriesContentHandler {
    private static final String TAG = "{StoriesContentHandler}{StoriesContentReorderHandler}";

    @Override
    public void handle(INewsQueueEntityWrapper iNewsQueueEntityWrapper, StoriesUpdateContent updateContent) {
        Ln.d("%s handle<INPUT>: updateContent.getReordered().size()=[%s]", TAG, updateContent.getReordered().size());

        // This list is changed in place by the remove call below.
        List<String> storyIds = iNewsQueueEntityWrapper.getStoryEntityCollections().getStoryIds();
        for (StoriesUpdateContent.Reordered reorderedStory : updateContent.getReordered()) {
            // checkArgument throws IllegalArgumentException for an unknown locator; reorders
            // applied earlier in the same loop stay in place.
            Preconditions.checkArgument(storyIds.contains(reorderedStory.getStoryLocator()), "%s StoryLocator must be defined in StoryIdsList", TAG);

            // List.remove(Object) drops only the first equal id; for example, reordering B in [A,
            // B, C] leaves [A, C] before addStoryId places B again from its neighbour and
            // position.
            storyIds.remove(reorderedStory.getStoryLocator());
            iNewsQueueEntityWrapper.addStoryId(reorderedStory.getStoryLocator(), reorderedStory.getNeighbourLocator(), reorderedStory.getContentPosition());
        }
        Ln.d("%s handle<OUTPUT>", TAG);
    }
}
