/*
 * Gives the framework one converter, a new LoggingSegmentsEntityConverter created on every call,
 * which maps logging segments between CommonObject form and ActiveAndroid models.
 */
package com.dratetro.avidcentral.logging.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverter;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.logging.database.converter.LoggingSegmentsEntityConverter;

public class LoggingCommonObjectConverterProvider implements
		CommonObjectConverterProvider {

	public LoggingCommonObjectConverterProvider() {
		super();
	}

	@Override
	public CommonObjectConverter[] getConverters() {
		return new CommonObjectConverter[] { new LoggingSegmentsEntityConverter() };
	}
}
