/*
 * Converts a single story, for its four story-related domain types, to and from at most one
 * LocationEntity. Writing delegates to the inherited update-or-create logic. Reading accepts zero
 * or one model: none yields an empty placeholder story, and one is rebuilt through the inherited
 * JSON-based conversion.
 */
package com.dratetro.avidcentral.inews.data.database.converter;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

public class INewsStoryEntityConverter
        extends INewsStoryConverter
        implements CommonObjectConverter<Story> {


    /**
     * The result reads "{INewsStoryConverter}{INewsStoryEntityConverter}" in log lines.
     */
    private static final String LOCAL_TAG = TAG + "{INewsStoryEntityConverter}";

    public INewsStoryEntityConverter() {
    }

    @Override
    public DomainType[] getDomainTypes() {
        // Viewing, editing, creating and saving a story all persist through the same entity shape.
        return new DomainType[]{INewsDomainTypes.STORY, INewsDomainTypes.STORY_EDIT, INewsDomainTypes.NEW_STORY,
                INewsDomainTypes.STORY_SAVE};
    }

    @Override
    public Model[] convertToEntity(IntentPayload parentIntentPayload, Map<String, Object> parameters, CommonObject<Story> commonObjectData) {
        Ln.d("%s convertToEntity: parentIntentPayload=[%s], parameters=[%s], commonObject=[%s]", LOCAL_TAG, parentIntentPayload, parameters, commonObjectData);

        Story requestedStory = commonObjectData.getData();

        // The Story data, not the CommonObject's payload, drives the write, so a missing story
        // fails here with Guava's NullPointerException.
        Preconditions.checkNotNull(requestedStory, "%s Story must be defined", LOCAL_TAG);

        // The row is reused when one already exists under the story's self link, so repeated saves
        // update rather than add.
        return new Model[]{updateStoryModel(requestedStory)};
    }


    @Override
    public CommonObject<Story> convertFromEntity(String[] selectionArgs, List<Model> modelList) {
        Ln.d("%s convertFromEntity: modelList=[%s]", LOCAL_TAG, modelList);
        // More than one model throws IllegalStateException; an empty list is allowed and handled
        // below.
        Preconditions.checkState(modelList.size() <= 1, "%s Model list has incorrect size %s", LOCAL_TAG, modelList.size());

        CommonObject<Story> commonObject;

        if (modelList.isEmpty()) {
            // The payload is null here, so callers must handle a CommonObject without a payload
            // for a story that is not stored yet.
            commonObject = new CommonObject<Story>(null, Story.createEmptyStory());
        } else {
            Story story = convertModelToStory(modelList.get(0));
            // The payload passed to CommonObject is the one convertModelToStory copied from the
            // entity.
            commonObject = new CommonObject<Story>(story.getIntentPayload(), story);
        }

        return commonObject;
    }

}
