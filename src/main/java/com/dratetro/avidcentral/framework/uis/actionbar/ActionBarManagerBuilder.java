/*
 * Collects an ActionBar and an optional menu configuration, then has the factory build either a
 * menuless manager or one bound to the configured menu resource and handler.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import android.support.v7.app.ActionBar;

import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

public class ActionBarManagerBuilder
{

    private ActionBar actionBar;
    private ActionBarManagerFactory actionBarManagerFactory;

    private MenuConfiguration menuConfiguration;


    public ActionBarManagerBuilder(ActionBarManagerFactory actionBarManagerFactory)
    {
        this.actionBarManagerFactory = actionBarManagerFactory;
    }

    public ActionBarManagerBuilder setMenuConfiguration(MenuConfiguration menuConfiguration)
    {
        this.menuConfiguration = menuConfiguration;

        return this;
    }

    public ActionBarManagerBuilder setActionBar(ActionBar actionBar)
    {
        this.actionBar = actionBar;

        return this;
    }

    public ActionBarManager build()
    {
        ActionBarManager actionBarManager;

        // build throws if setActionBar was never called or was given null; the setters can be
        // called in any order before it.
        if (actionBar == null)
        {
            throw new RuntimeException("ActionBar can't be empty");
        }

        // With no configuration the menuless manager is built; a configuration with menu resource
        // 0 or -1 or no handler throws instead, so resource 0 with a valid handler still fails
        // rather than falling back.
        if (menuConfiguration == null)
        {
            actionBarManager = actionBarManagerFactory.createActionBarManager(actionBar);
        }
        else if (menuConfiguration.getMenuResource() == 0
                || menuConfiguration.getMenuResource() == -1
                || menuConfiguration.getHandler() == null)
        {
            throw new RuntimeException("Invalid menu configuration");
        }
        else
        {
            actionBarManager = actionBarManagerFactory.createActionBarManager(
                    actionBar,
                    menuConfiguration.getMenuResource(),
                    menuConfiguration.getHandler());
        }

        return actionBarManager;
    }
}
