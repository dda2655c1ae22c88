/*
 * Applies one queue update message to the locally stored stories of a single queue. Before handle
 * can run, two calls must happen: initializeInjector fills the converter and the ordered list of
 * content handlers, and setIntentPayload supplies the queue's SELF link. Without them, handle
 * fails on a null field. handle parses the JSON text, loads the queue entity and every entity
 * whose parentLink equals that link, and wraps them. It then passes the same wrapper to each
 * content handler in list order, and finally writes the story ids and entities back through
 * DatabaseManager.
 */
package com.dratetro.avidcentral.inews.handler.queue;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.coreservices.content.converter.ContentConverter;
import com.dratetro.avidcentral.coreservices.update.handler.MCUpdateHandler;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsUpdateHandlerComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.data.database.StoryEntityCollections;
import com.dratetro.avidcentral.inews.domain.queue.StoriesUpdateContent;
import com.dratetro.avidcentral.inews.handler.queue.content.StoriesContentHandler;
import com.google.common.base.Preconditions;

import java.util.List;

import javax.inject.Inject;

/**
 * Handler for Queue of Stories <br> <br>
 *
 * 1. content handlers are executed in the order of the injected handler list
 */
public class StoriesUpdateHandler implements MCUpdateHandler {
    /**
     * Prefix for log lines and precondition messages of this handler.
     */
    private static final String TAG = "{HANDLER}{StoriesUpdateHandler}";

    @Inject
    ContentConverter<StoriesUpdateContent> contentConverter;
    @Inject
    List<StoriesContentHandler> storiesContentHandlers;
    /**
     * Stays null until setIntentPayload is called, and that method rejects a null payload or one
     * with no SELF link.
     */
    private IntentPayload intentPayload;

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    public List<StoriesContentHandler> getStoriesContentHandlers() {
        return storiesContentHandlers;
    }

    public ContentConverter<StoriesUpdateContent> getContentConverter() {
        return contentConverter;
    }

    @Override
    public synchronized void handle(String updateData) {
        Ln.d("%s updateData: data=[%s]", TAG, updateData);
        final StoriesUpdateContent updateContent = contentConverter.convert(updateData);

        //request queue from data base
        String queueSelfLink = intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF");
        // Throws NullPointerException with TAG in the message when the payload carries no SELF
        // link.
        Preconditions.checkNotNull(queueSelfLink, "%s queueSelfLink must be defined", TAG);
        LocationEntity queueLocationEntity = LocationEntity.find(queueSelfLink);
        // The queue itself must already be stored; an unknown link stops the update before any
        // handler runs or anything is written.
        Preconditions.checkNotNull(queueLocationEntity, "%s queueLocationEntity must be defined", TAG);
        // Child stories are selected by parentLink equal to the queue link, so a story whose
        // parent link was cleared is not loaded by later updates.
        StoryEntityCollections storyEntityCollections = new StoryEntityCollections(
                LocationEntity.findAll("parentLink=?", queueSelfLink));

        INewsQueueEntityWrapper iNewsQueueEntityWrapper = new INewsQueueEntityWrapper(
                queueLocationEntity, storyEntityCollections);

        //execute content handlers
        for (StoriesContentHandler storiesContentHandler : storiesContentHandlers) {
            storiesContentHandler.handle(iNewsQueueEntityWrapper, updateContent);
        }

        //persist all the changes on the data base
        DatabaseManager.updateDataBase(storyEntityCollections.getStoryIds(), storyEntityCollections.getStoryEntities());
    }

    @Override
    public void setIntentPayload(IntentPayload intentPayload) {
        // Both checks throw NullPointerException, so handle can rely on a stored payload that had
        // a SELF link when it was set.
        Preconditions.checkNotNull(intentPayload, "%s setIntentPayload: intentPayload must be defined", TAG);
        Preconditions.checkNotNull(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"), "%s setIntentPayload: queue self link must be defined", TAG);
        this.intentPayload = intentPayload;
    }

    @Override
    public void initializeInjector(UserSessionComponent userSessionComponent) {
        // Builds a component from the session component and a new module, then injects
        // contentConverter and storiesContentHandlers into this instance; it must run before
        // handle.
        DaggerINewsUpdateHandlerComponent.builder()
                .userSessionComponent(userSessionComponent)
                .iNewsUpdateHandlerModule(new INewsUpdateHandlerModule())
                .build()
                .inject(this);
    }
}
