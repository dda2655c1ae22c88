/*
 * Converts the list of stories in a queue to one LocationEntity per story and back. Writing
 * creates a new entity for each story through the base class, without the update lookup. Reading
 * finds the parent queue entity: through the first selection argument when no models exist, or
 * through the first story's parent link otherwise. It uses the queue's content payload as the
 * list's payload, and an empty built payload when none is found.
 */
package com.dratetro.avidcentral.inews.data.database.converter;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

public class INewsStoryListEntityConverter
        extends INewsStoryConverter
        implements CommonObjectConverter<StoryList> {

    private static final String LOCAL_TAG = TAG + "{INewsStoryListEntityConverter}";

    public INewsStoryListEntityConverter() {
    }

    @Override
    public DomainType[] getDomainTypes() {
        // Only the queue-stories domain type maps to this converter.
        return new DomainType[]{INewsDomainTypes.INEWS_QUEUE_STORIES};
    }

    @Override
    public Model[] convertToEntity(IntentPayload parentIntentPayload, Map<String, Object> parameters, CommonObject<StoryList> commonObjectData) {
        Ln.d("%s convertToEntity: parentIntentPayload=[%s], parameters=[%s], commonObject=[%s]", LOCAL_TAG, parentIntentPayload, parameters, commonObjectData);

        StoryList requestedStoryList = commonObjectData.getData();
        Preconditions.checkNotNull(requestedStoryList, "%s StoryList must be defined", LOCAL_TAG);

        // The array length equals the list size, so an empty StoryList yields a zero-length array.
        Model[] entities = new Model[requestedStoryList.size()];

        if (requestedStoryList.size() != 0) {
            // convert stories
            int i = 0;
            for (Story story : requestedStoryList) {
                // convertStoryToModel always calls create, unlike the single-story converter,
                // which first looks up an existing row.
                entities[i++] = convertStoryToModel(story);
            }
        }

        return entities;
    }

    @Override
    public CommonObject<StoryList> convertFromEntity(String[] selectionArgs, List<Model> modelList) {
        CommonObject<StoryList> commonObject;

        if (modelList.isEmpty()) {
            // The first selection argument is taken as the queue's self link, so an empty result
            // requires at least one selection argument.
            final String parentSelfLink = selectionArgs[0];
            final LocationEntity parentLocationEntity = LocationEntity.find(parentSelfLink);

            IntentPayload payload;
            // A missing queue row or a queue without a content payload both fall back to an empty
            // payload built with no fields set.
            if (parentLocationEntity == null || parentLocationEntity.getContentPayload() == null) {
                payload = IntentPayloadSystem.newBuilder().build();
            } else {
                payload = parentLocationEntity.getContentPayload();
            }

            // An empty StoryList is returned with whichever payload was chosen, so callers still
            // receive a non-null payload.
            commonObject = new CommonObject<StoryList>(payload, new StoryList());
        } else {
            // convert model list to the story list
            final LocationEntity firstStory = (LocationEntity) modelList.get(0);
            // Only the first story's parent link is consulted, so all models are assumed to belong
            // to the same queue.
            final LocationEntity queueLocationEntity = LocationEntity.find(firstStory.getParentLink());
            if (queueLocationEntity == null) {
                // can't find queue location link. Something goes wrong
                Ln.e("%s convertFromEntity<NO PARENT LOCATION>", LOCAL_TAG);
                // When the parent queue is missing, the loaded models are not converted and an
                // empty list is returned instead.
                commonObject = new CommonObject<StoryList>(IntentPayloadSystem.newBuilder().build(), new StoryList());
            } else {
                StoryList storyList = new StoryList();
                // Stories keep the order of modelList, and each one is rebuilt from its metadata
                // JSON by the base class.
                for (Model model : modelList) {
                    storyList.add(convertModelToStory(model));
                }
                // The queue's content payload, not any story's payload, becomes the list's
                // payload; a null one falls back to an empty built payload.
                commonObject = new CommonObject<StoryList>(queueLocationEntity.getContentPayload() == null ? IntentPayloadSystem.newBuilder().build() : queueLocationEntity.getContentPayload(), storyList);
            }
        }

        return commonObject;
    }
}
