/*
 * Adds an overload of getFactories that receives the FrameworkContext, beside the inherited
 * no-argument getFactories.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import com.dratetro.avidcentral.framework.FrameworkContext;

import java.util.List;

public interface EntryResultAssemblerFactoryProvider extends ResultAssemblerFactoryProvider{

	public List<ResultAssemblerFactory> getFactories(FrameworkContext frameworkContext);
}
