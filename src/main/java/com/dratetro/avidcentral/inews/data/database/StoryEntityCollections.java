package com.dratetro.avidcentral.inews.data.database;

import android.support.annotation.NonNull;

import com.dratetro.avidcentral.common.database.entity.LocationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Getters return the live collections, and callers such as INewsQueueEntityWrapper modify them in
 * place.
 */
public class StoryEntityCollections {
    private List<String> storyIdsList = new ArrayList<>();
    private Map<String, LocationEntity> storyEntitiesMap = new HashMap<>();

    /**
     * @return the list of story ids held by this class of content collection entities.
     */
    public List<String> getStoryIds() {
        return storyIdsList;
    }

    /**
     * @return that collection of story entities held by this class.
     */
    public Map<String, LocationEntity> getStoryEntities() {
        return storyEntitiesMap;
    }

    /**
     * Constructor.
     *
     * @param locationEntities all the entities which represent the contents of the queue which needs
     *                         to be managed by this class. This collection can be empty but not
     *                         {@code null}.
     */
    public StoryEntityCollections(@NonNull List<LocationEntity> locationEntities) {
        // Be mindful of not mixing this with the queue entity located in the database. This class
        // will only hold the entities of the queue's content.
        for(LocationEntity locationEntity: locationEntities) {
            // List order follows the input order. A duplicate id appears twice in the list, while
            // the map keeps only the last entity for it.
            String storyId = locationEntity.getIntentPayload().getId();
            storyIdsList.add(storyId);
            storyEntitiesMap.put(storyId, locationEntity);
        }
    }
}
