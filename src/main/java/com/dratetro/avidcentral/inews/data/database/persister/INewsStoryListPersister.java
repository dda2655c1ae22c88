/*
 * Persists one loaded page of queue stories. The page's IntentPayload is stored on the parent
 * queue row, then each story row is inserted. persist needs the parent row to exist already, found
 * by the command's SELF link, and fails otherwise. delete clears the parent's child rows before a
 * fresh load. It keeps them when the command is fetching the parent's next page, so paging adds
 * rows instead of replacing them.
 */
package com.dratetro.avidcentral.inews.data.database.persister;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.google.common.base.Preconditions;

/**
 * {@link DataPersisterFactory} implementation for {@link StoryList} class.
 */
public class INewsStoryListPersister implements DataPersisterFactory<StoryList> {

	private static final String TAG = "{DataPersisterFactory}{INewsStoryListPersister}";

	@Override
	public DomainType[] getDomainTypes() {

		return new DomainType[] { INewsDomainTypes.INEWS_QUEUE_STORIES };
	}

	@Override
	public DataPersister<StoryList> createPersister() {

		return new DataPersister<StoryList>() {

			@Override
			public void persist(Command parentCommand, CommonObject<StoryList> commonObject) throws Exception {

				Ln.d("%s persist<INPUT>: commonObject=[%s], command=[%s]", TAG, commonObject, parentCommand);

				// IntentPayload of the loaded story list
				IntentPayload parentIntentPayload = commonObject.getIntentPayload();
				// Guava's checkNotNull throws NullPointerException with the TAG-formatted message
				// when the object carries no payload.
				Preconditions.checkNotNull(parentIntentPayload, "%s IntentPayload must be defined", TAG);

				String parentLinkSelf = parentCommand.getIntentPayload().getLinkURI(
						"com.dratetro.avidcentral.api.IntentPayload.SELF");

				LocationEntity parentLocationEntity = LocationEntity.find(parentLinkSelf);

				// A missing parent row stops persist here, before any story rows are inserted.
				Preconditions.checkNotNull(parentLocationEntity, "%s There is no parent location", TAG);

				// Store the IntentPayload with the parent location
				parentLocationEntity.updateContentPayload(parentIntentPayload);

				// The parent is saved first, so its stored payload is in place before the child
				// inserts run.
				parentLocationEntity.save();

				// Build model entities which knows how to persist
				Model[] entitiesToBePersisted = getEntities(parentCommand.getIntentPayload(),
						parentCommand.getParameters(), commonObject);

				persistModels(entitiesToBePersisted);

				Ln.d("%s persist<OUTPUT>", TAG);
			}

			// Every model is inserted as a LocationEntity; a model of another type makes the cast
			// throw ClassCastException, and models inserted before it stay inserted.
			@Override
			public void persistModels(Model[] models) {

				Ln.d("%s persistModel<BEGIN>: models=[%s]", TAG, models);
				for (Model model : models) {

					Ln.d("%s persistModel<SAVING>: model=[%s]", TAG, model);
					// Persist all entities
					((LocationEntity) model).insert();

				}
				Ln.d("%s persistModel<END>", TAG);
			};

			@Override
			public void delete(Command parentCommand, CommonObject<StoryList> commonObject) throws Exception {

				Ln.d("%s delete<INPUT>: parentIntentPayload=[%s]", TAG, parentCommand);

				// For example, a command whose URI equals its payload's LINK_NEXT URI keeps the
				// rows already stored so the new page joins them; any other URI, a reload
				// included, clears them first.
				String uri = parentCommand.getURI().toString();
				// nothing is deleted when the command loads the parent's next link
				if (parentCommand.getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")
						&& parentCommand.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT")
								.equals(uri)) {

					Ln.d("%s delete<OUTPUT WITHOUT DELETE>", TAG);
				}
				else {

					// The SELF link comes from the object's payload, and matching on parentLink
					// removes the queue's story rows but not the queue row itself.
					String selfLink = commonObject.getIntentPayload().getLinkURI(
							"com.dratetro.avidcentral.api.IntentPayload.SELF");
					String where = "parentLink = ?"; // query parentLink field
					DatabaseManager.deleteLocationEntities(where, selfLink);
					Ln.d("%s delete<OUTPUT>", TAG);
				}

			}

		};

	}

}
