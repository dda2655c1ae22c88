/*
 * Supplies the framework with this plugin's three entity converters, one each for iNews queue
 * locations, story lists and stories.
 */
package com.dratetro.avidcentral.inews.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.inews.data.database.converter.INewsQueueLocationEntityConverter;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryEntityConverter;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryListEntityConverter;

public class INewsCommonObjectConverterProvider implements CommonObjectConverterProvider {

    @Override
    public CommonObjectConverter[] getConverters() {
        // A new array and new converter instances are created on each call, so no converter state
        // is shared between callers.
        return new CommonObjectConverter[] {
              new INewsQueueLocationEntityConverter()
            , new INewsStoryListEntityConverter()
            , new INewsStoryEntityConverter()
        };
    }
}
