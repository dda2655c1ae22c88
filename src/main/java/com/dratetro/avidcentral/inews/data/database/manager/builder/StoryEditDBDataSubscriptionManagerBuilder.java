/*
 * Reuses the story builder's self-link subscription and changes only the domain type, to the
 * story-edit type, through the getDomainType hook.
 */
package com.dratetro.avidcentral.inews.data.database.manager.builder;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

public class StoryEditDBDataSubscriptionManagerBuilder extends StoryDBDataSubscriptionManagerBuilder {
    @Override
    protected DomainType getDomainType() {
        return INewsDomainTypes.STORY_EDIT;
    }
}
