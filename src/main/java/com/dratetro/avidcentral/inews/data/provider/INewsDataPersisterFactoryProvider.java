/*
 * Registers this plugin's four data persisters with the framework: queues, story lists, existing
 * stories and new stories. Each call builds a new list, so a caller may change it without
 * affecting later calls.
 */
package com.dratetro.avidcentral.inews.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.inews.data.database.persister.INewsNewStoryPersister;
import com.dratetro.avidcentral.inews.data.database.persister.INewsQueuePersister;
import com.dratetro.avidcentral.inews.data.database.persister.INewsStoryListPersister;
import com.dratetro.avidcentral.inews.data.database.persister.INewsStoryPersister;

import java.util.LinkedList;
import java.util.List;

public class INewsDataPersisterFactoryProvider implements DataPersisterFactoryProvider {

    @Override
    public List<DataPersisterFactory> getFactories() {
        // The persisters are appended in a fixed order, and the list holds exactly the four
        // instances created below.
        List<DataPersisterFactory> factories = new LinkedList<DataPersisterFactory>();
        factories.add(new INewsQueuePersister());
        factories.add(new INewsStoryListPersister());
        factories.add(new INewsStoryPersister());
        factories.add(new INewsNewStoryPersister());
        return factories;
    }
}
