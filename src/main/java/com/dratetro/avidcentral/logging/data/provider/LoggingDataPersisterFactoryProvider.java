/*
 * Gives the framework the persister factories for logging: each call builds a new list holding one
 * new LoggingSegmentsPersister, so changes a caller makes to the list do not carry over to later
 * calls.
 */
package com.dratetro.avidcentral.logging.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.logging.database.persister.LoggingSegmentsPersister;

import java.util.LinkedList;
import java.util.List;

public class LoggingDataPersisterFactoryProvider implements
		DataPersisterFactoryProvider {

	@Override
	public List<DataPersisterFactory> getFactories() {
		List<DataPersisterFactory> persisterFactories = new LinkedList<DataPersisterFactory>();
		persisterFactories.add(new LoggingSegmentsPersister());

		return persisterFactories;
	}

}
