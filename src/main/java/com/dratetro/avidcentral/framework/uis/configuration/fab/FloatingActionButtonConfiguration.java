/*
 * Bundles a view id, an action string and a FloatingActionButton.Builder subclass, all set
 * together by the constructor and only read back through getters. The builder is kept as a Class
 * rather than an instance, and nothing here checks any of the three values for null.
 */
package com.dratetro.avidcentral.framework.uis.configuration.fab;

import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;

public class FloatingActionButtonConfiguration
{

    private String action;

    private Integer viewId;

    /**
     * Stored as a class literal, so a Builder instance has to be created from it separately.
     */
    private Class<? extends FloatingActionButton.Builder> floatingActionButtonBuilderClass;

    public FloatingActionButtonConfiguration(Integer viewId, String action, Class<? extends FloatingActionButton.Builder> floatingActionButtonBuilderClass)
    {
        this.viewId = viewId;
        this.action = action;
        this.floatingActionButtonBuilderClass = floatingActionButtonBuilderClass;
    }

    public Integer getViewId()
    {
        return viewId;
    }

    public String getAction()
    {
        return action;
    }

    public Class<? extends FloatingActionButton.Builder> getFloatingActionButtonBuilderClass()
    {
        return floatingActionButtonBuilderClass;
    }
}
