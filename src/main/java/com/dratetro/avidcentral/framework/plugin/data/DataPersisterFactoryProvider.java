/*
 * Lists the persister factories that Plugin collects through getPersisterFactoryProviders.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import java.util.List;

public interface DataPersisterFactoryProvider {
	public List<DataPersisterFactory> getFactories();
}
