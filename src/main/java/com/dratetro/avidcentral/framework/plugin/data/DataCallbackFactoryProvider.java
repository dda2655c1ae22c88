/*
 * Groups DataCallbackFactory instances; Plugin exposes one such provider through
 * getCallbackFactoryProvider.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import java.util.List;

public interface DataCallbackFactoryProvider {
	
	public List<DataCallbackFactory> getFactories();

}
