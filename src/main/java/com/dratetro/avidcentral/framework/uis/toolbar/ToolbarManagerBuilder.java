/*
 * Assembles a toolbar manager from a required toolbar and an optional menu configuration. Without
 * a configuration it uses the factory's menuless method. Setters return the builder for chaining,
 * and build() re-checks the inputs on every call.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import android.support.v7.widget.Toolbar;

import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

public class ToolbarManagerBuilder {

    private MenuConfiguration menuConfiguration;
    private Toolbar toolbar;
    private ToolbarManagerFactory toolbarManagerFactory;

    public ToolbarManagerBuilder(ToolbarManagerFactory toolbarManagerFactory) {
        this.toolbarManagerFactory = toolbarManagerFactory;
    }

    public ToolbarManagerBuilder setMenuConfiguration(MenuConfiguration menuConfiguration) {
            this.menuConfiguration = menuConfiguration;
            return this;
    }

    public ToolbarManagerBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public ToolbarManager build() {
        ToolbarManager manager;
        if (toolbar == null) {
            // A missing toolbar fails here with an explicit exception, before any factory call.
            throw new NullPointerException("Toolbar can't be empty");
        }
        if (menuConfiguration == null) {
            manager = toolbarManagerFactory.createToolbarManager(toolbar);
        } else { // some menu
            int resId = menuConfiguration.getMenuResource();
            // Resource ids 0 and -1 count as unset. For example, a configuration that returns 0
            // throws even if its handler is present.
            if (resId == 0 || resId == -1 || menuConfiguration.getHandler() == null) {
                throw new RuntimeException("Invalid menu configuration");
            }
            manager = toolbarManagerFactory.createToolbarManager(toolbar, menuConfiguration.getMenuResource(), menuConfiguration.getHandler());
        }
        return manager;
    }
}
