/*
 * Gathers the result assembler factories used for HAL responses. Locations, location lookup, queue
 * self and the locked-queue check use HAL-specific factories. Queue content, auto-refresh
 * notification, story reading, creation, locking and saving, the locked-story check, authorization
 * and player media info reuse the same classes as the plain provider. Unlike that provider, it
 * registers no server lookup factory, and each call returns thirteen new instances.
 */
package com.dratetro.avidcentral.inews.data.provider.hal;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.inews.data.assembler.INewsAuthorizationAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsCheckLockedStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsCreateStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsPlayerMediaInfoAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsQueueAutoRefreshNotifierAssembler;
import com.dratetro.avidcentral.inews.data.assembler.INewsQueueContentAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStoryAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStoryLockAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.INewsStorySaveAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.hal.HalINewsCheckLockedQueueAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.hal.HalINewsLocationLookupAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.hal.HalINewsLocationsAssemblerFactory;
import com.dratetro.avidcentral.inews.data.assembler.hal.HalINewsQueueSelfAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class HalINewsResultAssemblerFactoryProvider implements ResultAssemblerFactoryProvider {

    @Override
    public List<ResultAssemblerFactory> getFactories() {
        // The list is built fresh on each call, so no list is shared between callers.
        List<ResultAssemblerFactory> factories = new LinkedList<ResultAssemblerFactory>();

        // The first three entries replace their plain counterparts with HAL versions, while the
        // fourth, queue content, is shared.
        factories.add(new HalINewsLocationsAssemblerFactory());
        factories.add(new HalINewsLocationLookupAssemblerFactory());
        factories.add(new HalINewsQueueSelfAssemblerFactory());
        factories.add(new INewsQueueContentAssemblerFactory());
        // The locked-queue check is the fourth HAL-specific factory, and every entry after it is
        // shared with the plain provider.
        factories.add(new HalINewsCheckLockedQueueAssemblerFactory());
        factories.add(new INewsQueueAutoRefreshNotifierAssembler());
        factories.add(new INewsStoryAssemblerFactory());
        factories.add(new INewsCreateStoryAssemblerFactory());
        factories.add(new INewsStoryLockAssemblerFactory());
        factories.add(new INewsStorySaveAssemblerFactory());
        factories.add(new INewsCheckLockedStoryAssemblerFactory());
        factories.add(new INewsAuthorizationAssemblerFactory());
        factories.add(new INewsPlayerMediaInfoAssemblerFactory());

        return factories;
    }
}
