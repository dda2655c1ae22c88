/*
 * Configures the location subscription builder to follow a single entity by its self link, then
 * builds the manager. The domain type comes from an overridable hook, so subclasses can retarget
 * it without repeating the build logic.
 */
package com.dratetro.avidcentral.inews.data.database.manager.builder;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.database.LocationDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManagerType;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

public class StoryDBDataSubscriptionManagerBuilder extends LocationDBDataSubscriptionManagerBuilder {

    /**
     * Subclasses override this hook to choose the domain type. build reads it on each call, so the
     * override takes effect without overriding build.
     */
    protected DomainType getDomainType() {
        return INewsDomainTypes.STORY;
    }

    @Override
    public DBDataSubscriptionManager build() {
        // SELF subscription fits the single-entity result that INewsStoryEntityConverter reads
        // back.
        setSubscriptionType(DBDataSubscriptionManagerType.SELF);
        setDomainType(getDomainType());
        return super.build();
    }
}
