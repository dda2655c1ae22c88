/*
 * Persists existing stories for the view, edit and save domain types. persist turns the command's
 * payload and parameters, plus the story, into Model entities through the inherited getEntities
 * and writes them with persistModels, which this class does not override. delete only logs, so
 * this persister removes no story rows.
 */
package com.dratetro.avidcentral.inews.data.database.persister;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;

/**
 * Responsible for persistence of {@link Story}
 */
public class INewsStoryPersister implements DataPersisterFactory<Story> {

	private static final String TAG = "{DataPersisterFactory}{INewsStoryPersister}";

	@Override
	public DomainType[] getDomainTypes() {

		// Viewing, editing and saving a story all go through this one persister, so each writes
		// rows the same way.
		return new DomainType[] { INewsDomainTypes.STORY, INewsDomainTypes.STORY_EDIT,
				INewsDomainTypes.STORY_SAVE };
	}

	@Override
	public DataPersister<Story> createPersister() {

		return new DataPersister<Story>() {

			@Override
			public void persist(Command parentCommand, CommonObject<Story> commonObject) throws Exception {

				Ln.d("%s persist: commonObject=[%s], command=[%s]", TAG, commonObject, parentCommand);

				Model[] entitiesToBePersisted = getEntities(parentCommand.getIntentPayload(),
						parentCommand.getParameters(), commonObject);

				persistModels(entitiesToBePersisted);

				Ln.d("%s saved", TAG);
			}

			@Override
			public void delete(Command parentCommand, CommonObject<Story> commonObject) throws Exception {

				Ln.d("%s delete: parentIntentPayload=[%s]", TAG, parentCommand);

			}

		};
	}
}
