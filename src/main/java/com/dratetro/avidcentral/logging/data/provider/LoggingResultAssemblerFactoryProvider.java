/*
 * Gives the framework the result assembler factories for the logging module. Each call builds a
 * new list of six new factory instances in a fixed order: segments, logging, attributes, change
 * attributes, approve and type definitions. A logging assembler factory that is not added here is
 * not offered through this provider.
 */
package com.dratetro.avidcentral.logging.data.provider;

import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.logging.data.assembler.LoggingApproveAssemblerFactory;
import com.dratetro.avidcentral.logging.data.assembler.LoggingAttributesAssemblerFactory;
import com.dratetro.avidcentral.logging.data.assembler.LoggingChangeAttributesAssemblerFactory;
import com.dratetro.avidcentral.logging.data.assembler.LoggingLoggingAssemblerFactory;
import com.dratetro.avidcentral.logging.data.assembler.LoggingSegmentsAssemblerFactory;
import com.dratetro.avidcentral.logging.data.assembler.LoggingTypeDefinitionsAssemblerFactory;

import java.util.LinkedList;
import java.util.List;

public class LoggingResultAssemblerFactoryProvider implements
		ResultAssemblerFactoryProvider {

	@Override
	public List<ResultAssemblerFactory> getFactories() {
		// LinkedList keeps insertion order, so a caller iterating the result sees the factories in
		// the order they are added below.
		List<ResultAssemblerFactory> assemblerFactories = new LinkedList<ResultAssemblerFactory>();
		assemblerFactories.add(new LoggingSegmentsAssemblerFactory());
		assemblerFactories.add(new LoggingLoggingAssemblerFactory());
		assemblerFactories.add(new LoggingAttributesAssemblerFactory());
		assemblerFactories.add(new LoggingChangeAttributesAssemblerFactory());
		assemblerFactories.add(new LoggingApproveAssemblerFactory());
		assemblerFactories.add(new LoggingTypeDefinitionsAssemblerFactory());
		
		return assemblerFactories;
	}

}
