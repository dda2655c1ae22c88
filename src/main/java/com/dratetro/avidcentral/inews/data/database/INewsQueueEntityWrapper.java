package com.dratetro.avidcentral.inews.data.database;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryEntityConverter;
import com.dratetro.avidcentral.inews.data.helper.QueueURIHelper;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueContentPosition;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

/**
 * A wrapper to the queue related data held in the database. Used for maintenance of the specific
 * fields related to a queue and the ordering of its story content, and to ensure that the states
 * remain valid.
 */
public class INewsQueueEntityWrapper {
    private static final String TAG = "{INewsQueueEntityWrapper}";

    /**
     * The entity representing the queue in the database.
     */
    private final LocationEntity queueLocationEntity;

    /**
     * The entities representing the contents of the queue, i.e. the story objects it references.
     */
    private final StoryEntityCollections storyEntityCollections;

    /**
     * This is a constructor to be used for creation of instances where the correct queue and story
     * content are available.
     *
     * @param queueLocationEntity    the entity object representing the queue
     * @param storyEntityCollections the entity objects representing the story contents of the queue
     */
    public INewsQueueEntityWrapper(@NonNull LocationEntity queueLocationEntity, @NonNull StoryEntityCollections storyEntityCollections) {
        this.queueLocationEntity = queueLocationEntity;
        this.storyEntityCollections = storyEntityCollections;
    }

    /**
     * @return The entity object for the queue.
     */
    public LocationEntity getQueueLocationEntity() {
        return queueLocationEntity;
    }

    /**
     * @return The entity objects for the story content which the queue references.
     */
    public StoryEntityCollections getStoryEntityCollections() {
        return storyEntityCollections;
    }

    /**
     * A method which adds a new story to the queue and realigns the story ids according to the desired position.
     *
     * @param storyLocator     the story to be added to the queue
     * @param neighbourLocator the story used to determine the position if {@code contentPosition}
     *                         is relative to a neighbour
     * @param contentPosition  the desired position of the story within the queue
     */
    public void addStoryId(String storyLocator, String neighbourLocator, INewsQueueContentPosition contentPosition) {
        Ln.d("%s addStoryId: storyLocator=[%s], neighbourLocator=[%s], contentPosition=[%s]",
                TAG, storyLocator, neighbourLocator, contentPosition);

        // This list is live, so the insert below changes the collection directly. The entity map
        // is not touched here; addStoryLocationEntity must be called separately to keep ids and
        // entities matched.
        final List<String> storyIds = storyEntityCollections.getStoryIds();
        // A null contentPosition makes the switch throw NullPointerException.
        switch (contentPosition) {
            case BEFORE:
                // The neighbour must already be in the list; otherwise indexOf gives -1 and the
                // insert throws IndexOutOfBoundsException.
                storyIds.add(storyIds.indexOf(neighbourLocator), storyLocator);
                break;

            case AFTER:
                final int index = storyIds.indexOf(neighbourLocator);
                if (index == storyIds.size()) {
                    addStoryId(storyLocator, neighbourLocator, INewsQueueContentPosition.BOTTOM);
                } else {
                    storyIds.add(index + 1, storyLocator);
                }
                break;

            case BOTTOM:
                storyIds.add(storyLocator);
                break;

            // Any position not handled above, for example a top position, inserts at the front.
            default:
                storyIds.add(0, storyLocator);
                break;
        }
    }

    /**
     * This is similar to {@link #addStoryLocationEntity(String, Story) addStoryLocationEntity}, except
     * that it should only be used for the addition of new story objects. It uses the intent payload
     * held by the story object, as opposed to
     * {@link #addStoryLocationEntity(String, Story) addStoryLocationEntity} which generates one.
     *
     * @param storyLocator the id of the story
     * @param story        the story object to be added
     */
    public void addNewStoryLocationEntity(String storyLocator, Story story) {
        Ln.d("%s addStoryLocationEntity: storyLocator=[%s], story=[%s]", TAG, storyLocator, story);
        addStoryLocationEntity(storyLocator, story, story.getIntentPayload());
    }

    /**
     * This takes a {@link Story}, generates its intent payload from the queue's intent payload and
     * the story's own fields, and adds the story with that payload.
     *
     * @param storyLocator the id of the story
     * @param story        the story object to be added
     */
    public void addStoryLocationEntity(String storyLocator, Story story) {
        Ln.d("%s addStoryLocationEntity: storyLocator=[%s], story=[%s]", TAG, storyLocator, story);

        final IntentPayload intentPayload = generateStoryIntentPayload(story, queueLocationEntity.getIntentPayload());
        addStoryLocationEntity(storyLocator, story, intentPayload);

    }

    /**
     * This takes a {@link Story} and the given {@link IntentPayload}
     *
     * @param storyLocator the id of the story
     * @param story        the story object to be added
     * @param intentPayload payload to use
     */
    public void addStoryLocationEntity(String storyLocator, Story story, IntentPayload intentPayload) {
        Ln.d("%s addStoryLocationEntity: storyLocator=[%s], story=[%s], intentPayload=[%s]", TAG, storyLocator, story, intentPayload);

        story.setIntentPayload(intentPayload);

        final INewsStoryEntityConverter storyEntityConverter = new INewsStoryEntityConverter();
        final Model[] models =
                storyEntityConverter.convertToEntity(queueLocationEntity.getIntentPayload(), null,
                        new CommonObject<>(intentPayload, story));
        // The converter must yield exactly one LocationEntity; otherwise IllegalArgumentException
        // is thrown and nothing is stored.
        Preconditions.checkArgument(models.length == 1, "%s addLocationEntity: models size is incorrect", TAG);
        Preconditions.checkArgument(models[0] instanceof LocationEntity,
                "%s addLocationEntity: models must contain LocationEntity", TAG);

        final Map<String, LocationEntity> storyEntities = storyEntityCollections.getStoryEntities();
        storyEntities.put(storyLocator, (LocationEntity) models[0]);
    }

    /**
     * The parent payload must have a SELF link. The story's self, parent and authorization links
     * are all derived from that URI.
     */
    @NonNull
    private IntentPayload generateStoryIntentPayload(Story story, IntentPayload parentIntentPayload) {

        final Uri parentUri = Uri.parse(parentIntentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));

        INewsDomainTypes domainType = INewsDomainTypes.STORY;

        final IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder =
                IntentPayloadSystem.newBuilder()
                        .setDomainType(domainType)
                        .setId(story.getQueueId())
                        .setName(story.getTitle())
                        .addSelfLink(URIHelper.makeEncodedUri(parentUri, story.getStoryUri()))
                        .addParentLink(parentIntentPayload.getDomainType(), parentUri)
                        .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION",
                                INewsDomainTypes.INEWS_AUTHORIZATION,
                                URIHelper.makeUri(parentUri, "/api/config/settings/com.dratetro.central.iNews"));

        // The create-story link is only added when the queue offers one. The queue path is encoded
        // but the locator is appended raw, e.g. path "A B" and locator "7" give the encoded path,
        // then "/7".
        if (parentIntentPayload.containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")) {
            intentPayloadBuilder.addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY", domainType,
                    QueueURIHelper.makeCreateStoryUri(parentUri, URIHelper.encode(story.getQueuePath()) + "/" + story.getQueueLocator()));
        }

        final IntentPayload storyIntentPayload = intentPayloadBuilder.build();

        Ln.d("%s generateStoryIntentPayload: intentPayload=[%s]", TAG, storyIntentPayload);

        return storyIntentPayload;
    }
}
