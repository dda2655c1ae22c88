/*
 * Builds the framework's database subscription manager with LocationEntity as its selection class.
 */
package com.dratetro.avidcentral.common.database;

import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DefaultDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;

public class LocationDBDataSubscriptionManagerBuilder
		extends DefaultDBDataSubscriptionManagerBuilder {

	/**
	 * Default constructor
	 */
	public LocationDBDataSubscriptionManagerBuilder() {
		super();
	}

	@Override
	public DBDataSubscriptionManager build() {
		// Must run before super.build so the built manager selects LocationEntity rows. It is set
		// again on every build call.
		setSelectionClass(LocationEntity.class);
		return super.build();
	}

}
