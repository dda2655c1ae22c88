/*
 * Creates action bar managers, either bound to an options menu resource and the handler for its
 * item selections, or without a menu.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import android.support.v7.app.ActionBar;

import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;

public interface ActionBarManagerFactory
{
    ActionBarManager createActionBarManager(ActionBar actionBar, int optionsMenuResource, OptionsItemSelectedHandler handler);

    ActionBarManager createActionBarManager(ActionBar actionBar);
}
