/*
 * Preconfigures the default subscription manager builder for logging segments: build sets a
 * parent-type subscription, selects LoggingSegmentEntity rows, tags them with the logging segments
 * domain type and sets the sort order, then hands off to the base build.
 */
package com.dratetro.avidcentral.logging.database;

import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DefaultDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManagerType;
import com.dratetro.avidcentral.logging.database.entity.LoggingSegmentEntity;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;

public class LoggingSegmentsDBDataSubscriptionManagerBuilder extends
		DefaultDBDataSubscriptionManagerBuilder {

	@Override
	public DBDataSubscriptionManager build() {
		setSubscriptionType(DBDataSubscriptionManagerType.PARENT);
		setSelectionClass(LoggingSegmentEntity.class);
		setDomainType(LoggingDomainType.LOGGING_SEGMENTS);
		// The two column names are joined into "frame, note", so segments that start on the same
		// frame are then ordered by note.
		setSortOrder(LoggingSegmentEntity.COLUMN_FRAME + ", " + LoggingSegmentEntity.COLUMN_NOTE);

		return super.build();
	}
}
