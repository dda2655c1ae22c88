/*
 * Gathers the result assembler factories for the plain, non-HAL response form of this plugin.
 * These cover locations and location lookup, queue self and content, queue auto-refresh
 * notifications, and lock checks for queues and stories. They also cover reading, creating,
 * locking and saving stories, plus authorization, server lookup and player media info. The HAL
 * provider builds a similar list, swapping in HAL versions of some queue and location factories
 * and leaving out server lookup. Every call returns a newly filled list of fourteen new instances.
 */
package com.dratetro.avidcentral.inews.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.inews.data.assembler.INewsAuthorizationAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsCheckLockedQueueAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsCheckLockedStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsCreateStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsLocationLookupAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsLocationsAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsPlayerMediaInfoAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsQueueAutoRefreshNotifierAssembler;
import com.dratetro.avidcentral.inews.data.assembler.INewsQueueContentAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsQueueSelfAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsServerLookupAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStoryLockAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStorySaveAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class INewsResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {

    @Override
    public List<ResultAssemblerFactory> getFactories() {
        // A new list on each call means callers never share factory instances or see each other's
        // changes to the list.
        List<ResultAssemblerFactory> factories = new LinkedList<ResultAssemblerFactory>();

        factories.add(new INewsLocationsAssemblerFactory());
        factories.add(new INewsLocationLookupAssemblerFactory());
        factories.add(new INewsQueueSelfAssemblerFactory());
        factories.add(new INewsQueueContentAssemblerFactory());
        // The auto-refresh notifier is added to a list of ResultAssemblerFactory, so despite its
        // name it is itself one.
        factories.add(new INewsQueueAutoRefreshNotifierAssembler());
        factories.add(new INewsCheckLockedQueueAssemblerFactory());
        factories.add(new INewsStoryAssemblerFactory());
        factories.add(new INewsCheckLockedStoryAssemblerFactory());
        factories.add(new INewsCreateStoryAssemblerFactory());
        factories.add(new INewsStoryLockAssemblerFactory());
        factories.add(new INewsStorySaveAssemblerFactory());
        factories.add(new INewsAuthorizationAssemblerFactory());
        factories.add(new INewsServerLookupAssemblerFactory());
        factories.add(new INewsPlayerMediaInfoAssemblerFactory());

        return factories;
    }
}
