/*
 * Supplies one group of converters; Plugin returns a list of such providers.
 */
package com.dratetro.avidcentral.framework.plugin.data;

public interface CommonObjectConverterProvider {
	public CommonObjectConverter[] getConverters();
}
