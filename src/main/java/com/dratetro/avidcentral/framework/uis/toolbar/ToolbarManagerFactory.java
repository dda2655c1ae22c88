/*
 * Defines two ways to create a toolbar manager: with a menu resource and a selection handler, or
 * with the toolbar alone.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import android.support.v7.widget.Toolbar;

import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;

public interface ToolbarManagerFactory {
    ToolbarManager createToolbarManager(Toolbar toolbar, int resourceId, OptionsItemSelectedHandler handler);
    ToolbarManager createToolbarManager(Toolbar toolbar);
}
