/*
 * Two link kinds, self and parent, whose toString returns the link text given to each constant
 * rather than the constant name.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance.impl;

public enum DBDataSubscriptionManagerType{
    SELF("selfLink"),
    PARENT("parentLink");


    private final String text;
    private DBDataSubscriptionManagerType(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
