/*
 * Lists result assembler factories; Plugin returns these for a given ContentType.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import java.util.List;

public interface ResultAssemblerFactoryProvider {
	public List<ResultAssemblerFactory> getFactories();
}
