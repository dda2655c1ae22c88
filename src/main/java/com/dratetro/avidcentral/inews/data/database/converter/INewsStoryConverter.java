/*
 * Base class shared by the single-story and story-list converters, mapping a Story to a
 * LocationEntity keyed by its self link. The write side either updates the row found under that
 * link or creates a new one. The read side rebuilds the Story from the entity's metadata JSON and
 * then overlays the title and payload columns.
 */
package com.dratetro.avidcentral.inews.data.database.converter;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.component.domain.gson.IPCGsonFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.story.Story;

public class INewsStoryConverter {

    /**
     * Subclasses prefix their own log tags with this value.
     */
    protected static final String TAG = "{INewsStoryConverter}";


    protected LocationEntity updateStoryModel(Story story) {
        Ln.d("%s updateStoryModel: story=[%s]", TAG, story);

        // The lookup key is the SELF link of the story's payload, so two stories with the same
        // self link map to the same row.
        final LocationEntity model = LocationEntity.find(story.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
        Ln.d("%s updateStoryModel: founded locationEntity=[%s]", TAG, model);
        if(model == null) {
            // With no existing row, a new one is created, and this path also records the PARENT
            // link from the payload.
            return convertStoryToModel(story);
        }
        // The stored self link and parent link are kept as they are, while the title, domain type,
        // payload and metadata JSON are replaced from the story.
        return model.update(model.getSelfLink(), story.getTitle(), story.getIntentPayload().getDomainType(), model.getParentLink(), story.getIntentPayload(), null, story.getMetaDataJSON());
    }

    protected LocationEntity convertStoryToModel(Story story) {
        Ln.d("%s convertStoryToModel<INPUT>: story=[%s]", TAG, story);

        IntentPayload payload = story.getIntentPayload();
        LocationEntity locationEntity = LocationEntity.create(payload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"), story.getTitle(), payload.getDomainType(), payload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT"), payload, null, story.getMetaDataJSON());

        Ln.d("%s convertStoryToModel<OUTPUT>: locationEntity=[%s]", TAG, locationEntity);
        return locationEntity;
    }

    protected Story convertModelToStory(Model model) {
        Ln.d("%s convertModelToStory<INPUT>: model=[%s]", TAG, model);

        final LocationEntity locationEntity = (LocationEntity) model;
        // All other Story fields come from the metadata JSON written by convertStoryToModel or
        // updateStoryModel.
        Story story = IPCGsonFactory.getIPCGson().fromJson(locationEntity.getMetaData(), Story.class);
        // The entity's payload and title columns are set after parsing, so they win over any
        // values the JSON holds.
        story.setIntentPayload(locationEntity.getIntentPayload());
        story.setTitle(locationEntity.getTitle());

        Ln.d("%s convertModelToStory<OUTPUT>: story=[%s]", TAG, story);
        return story;
    }
}
