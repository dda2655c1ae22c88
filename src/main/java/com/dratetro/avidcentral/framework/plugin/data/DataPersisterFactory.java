/*
 * Creates a DataPersister for the domain types the factory declares.
 */
package com.dratetro.avidcentral.framework.plugin.data;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersister;

public interface DataPersisterFactory<TYPE> {
	
	/**
	 * Evaluates once to the simple class name wrapped in braces, for use as a log tag.
	 */
	public final static String TAG = "{"+DataPersisterFactory.class.getSimpleName()+"}";

	// Setup
	public DomainType[] getDomainTypes();

	// Creation
	public DataPersister<TYPE> createPersister();

}
