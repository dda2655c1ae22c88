/*
 * Supplies result assembler factories to the framework. Only the overload that takes a context
 * yields a factory: a single HAL systems assembler bound to that context.
 */
package com.dratetro.avidcentral.common.data.resolver.hal;

import com.dratetro.avidcentral.common.data.assembler.HALSystemsAssembler;
import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.plugin.data.EntryResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;

import java.util.Arrays;
import java.util.List;

public class HalEntryPointResultAssemblerFactoryProvider
		implements EntryResultAssemblerFactoryProvider {

	@Override
	public List<ResultAssemblerFactory> getFactories(FrameworkContext frameworkContext) {
		return Arrays.asList(new ResultAssemblerFactory[]{new HALSystemsAssembler(frameworkContext)});
	}

	/**
	 * Returns null rather than a list, so a caller reaching this overload gets no factories and
	 * must handle null itself.
	 */
	@Override
	public List<ResultAssemblerFactory> getFactories() {
		// NOOP
		return null;
	}

}
