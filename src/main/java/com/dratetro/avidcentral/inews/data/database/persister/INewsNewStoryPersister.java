/*
 * Saves a newly created story as a local location row and puts its ID into the owning queue's
 * ordered list of story IDs. The persister built by createPersister reads the queue's SELF link
 * from the command payload. It loads every LocationEntity whose parentLink is that link and wraps
 * those rows together with the queue's own row. The new ID can then be placed at the top of the
 * list or before a neighbour story, and DatabaseManager writes the updated IDs and entities in one
 * call. Deleting a new story only logs.
 */
package com.dratetro.avidcentral.inews.data.database.persister;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.INewsQueueEntityWrapper;
import com.dratetro.avidcentral.inews.data.database.StoryEntityCollections;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueContentPosition;
import com.dratetro.avidcentral.inews.story.Story;

/**
 * Responsible for persistence of a newly created {@link Story}
 */
public class INewsNewStoryPersister implements DataPersisterFactory<Story> {

	private static final String TAG = "{DataPersisterFactory}{INewsNewStoryPersister}";

	@Override
	public DomainType[] getDomainTypes() {

		return new DomainType[] { INewsDomainTypes.NEW_STORY };
	}

	@Override
	public DataPersister<Story> createPersister() {

		return new DataPersister<Story>() {

			@Override
			public void persist(Command parentCommand, CommonObject<Story> commonObject) throws Exception {

				Ln.d("%s persist: commonObject=[%s], command=[%s]", TAG, commonObject, parentCommand);

				Story parentStoryEntity = commonObject.getData();
				// new story's ID
				String newStoryContentIdentifier = parentStoryEntity.getQueueId();

				// An empty neighbour paired with TOP means there is no anchor story; both are
				// replaced only when the command names a neighbour.
				String neighbourStoryContentIdentifier = "";

				INewsQueueContentPosition position = INewsQueueContentPosition.TOP; // default position in the top

				// Both the parameter map and the neighbour entry must be present; the entry is
				// cast to String, so a value of any other type throws ClassCastException.
				if (parentCommand.getParameters() != null
						&& parentCommand
								.getParameters()
								.get("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_NEIGHBOUR_LOCATOR") != null) {

					neighbourStoryContentIdentifier = (String) parentCommand
							.getParameters()
							.get("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_NEIGHBOUR_LOCATOR");
					position = INewsQueueContentPosition.BEFORE;

				}

				// The command's SELF link identifies the queue: it is the parentLink value of the
				// child rows and the key used to find the queue row itself.
				String storyQueueLink = parentCommand.getIntentPayload().getLinkURI(
						"com.dratetro.avidcentral.api.IntentPayload.SELF");

				// Create a list of story ID´s contain by the queue
				StoryEntityCollections cachedStoriesEntityCollection = new StoryEntityCollections(
						LocationEntity.findAll("parentLink=?", storyQueueLink));

				LocationEntity queueLocationEntity = LocationEntity.find(storyQueueLink);

				// The wrapper combines the queue row with its cached child rows, so the ID
				// insertion and the new entity both act on the same collections that are written
				// below.
				INewsQueueEntityWrapper storyQueueEntityWrapper = new INewsQueueEntityWrapper(queueLocationEntity,
						cachedStoriesEntityCollection);

				// Add the new locator ID into the list, unless the queue's pushed insert added it first
				if (!cachedStoriesEntityCollection.getStoryIds().contains(newStoryContentIdentifier)) {
					// The contains check stops the same ID from being listed twice; the story
					// entity is still added below whether or not the ID was inserted here.
					storyQueueEntityWrapper.addStoryId(newStoryContentIdentifier, neighbourStoryContentIdentifier,
							position);
				}

				// Create a new storyEntity
				storyQueueEntityWrapper.addNewStoryLocationEntity(newStoryContentIdentifier, parentStoryEntity);

				// store the updated story IDs and entities
				DatabaseManager.updateDataBase(storyQueueEntityWrapper.getStoryEntityCollections().getStoryIds(),
						storyQueueEntityWrapper.getStoryEntityCollections().getStoryEntities());
				Ln.d("%s saved", TAG);
			}

			@Override
			public void delete(Command parentCommand, CommonObject<Story> commonObject) throws Exception {

				// No rows are removed here; the method only logs the command.
				Ln.d("%s delete: parentIntentPayload=[%s]", TAG, parentCommand);

			}

		};
	}

}
