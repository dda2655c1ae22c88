package com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl;

import com.dratetro.avidcentral.framework.data.manager.persistance.impl.DBDataSubscriptionManager;

/**
 * The Database Data Subscription Manager Builder with the default uri builder.
 */
public abstract class DefaultDBDataSubscriptionManagerBuilder extends DBDataSubscriptionManagerBuilder {

    @Override
    public DBDataSubscriptionManager build() {
        // Runs on every build, replacing any uri builder a subclass set earlier with the default
        // one.
        setDataSubscriptionManagerUriBuilder(new DBDataSubscriptionManagerUriBuilder());
        return super.build();
    }
}
