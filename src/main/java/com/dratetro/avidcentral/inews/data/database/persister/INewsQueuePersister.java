/*
 * Persists iNews queues and search queues as location rows. persist turns the command's payload
 * and parameters, plus the queue object, into Model entities through the inherited getEntities and
 * writes them with persistModels. delete removes rows by the queue's SELF link.
 */
package com.dratetro.avidcentral.inews.data.database.persister;

import com.activeandroid.Model;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;

/**
 * Responsible for persistence of {@link INewsQueue}
 */
public class INewsQueuePersister implements DataPersisterFactory<INewsQueue> {

	private static final String TAG = "{DataPersisterFactory}{INewsQueuePersister}";

	@Override
	public DomainType[] getDomainTypes() {

		// Plain queues and search queues share this one persister.
		return new DomainType[] { INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE };
	}

	@Override
	public DataPersister<INewsQueue> createPersister() {

		return new DataPersister<INewsQueue>() {

			@Override
			public void persist(Command parentCommand, CommonObject<INewsQueue> commonObject) throws Exception {

				Ln.d("%s persist: commonObject=[%s], parentIntentPayload=[%s]", TAG, commonObject,
						parentCommand.getIntentPayload());

				Model[] entitiesToBePersisted = getEntities(parentCommand.getIntentPayload(),
						parentCommand.getParameters(), commonObject);

				persistModels(entitiesToBePersisted);

				Ln.d("%s saved", TAG);
			}

			@Override
			public void delete(Command parentCommand, CommonObject<INewsQueue> commonObject) throws Exception {

				Ln.d("%s delete<INPUT>: command=[%s]", TAG, parentCommand);

				// The link is taken from the object's payload rather than the command's.
				String uri = commonObject.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF");
				// Rows are matched on selfLink, so child rows that point to this queue through
				// parentLink are not touched by this query.
				String where = "selfLink = ?";

				DatabaseManager.deleteLocationEntities(where, uri);
				Ln.d("%s delete<OUTPUT>", TAG);

			}
		};
	}

}
