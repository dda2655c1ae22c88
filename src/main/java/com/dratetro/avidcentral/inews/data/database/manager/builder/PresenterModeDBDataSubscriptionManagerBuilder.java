/*
 * Configures the location subscription builder to follow entities by parent link for the
 * queue-stories domain type, then builds the manager. Its settings are identical to those of the
 * queue builder.
 */
package com.dratetro.avidcentral.inews.data.database.manager.builder;

import com.dratetro.avidcentral.common.database.LocationDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManagerType;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

public class PresenterModeDBDataSubscriptionManagerBuilder extends LocationDBDataSubscriptionManagerBuilder {
    @Override
    public DBDataSubscriptionManager build() {
        // These setters run inside build, so any subscription type or domain type set earlier by
        // the caller is overwritten.
        setSubscriptionType(DBDataSubscriptionManagerType.PARENT);
        setDomainType(INewsDomainTypes.INEWS_QUEUE_STORIES);
        return super.build();
    }
}
