/*
 * Contract for controlling a drawer from an activity, plus the key string used to pass a drawer
 * manager as an extra.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import android.view.MenuItem;

public interface DrawerManager{

    String EXTRA_DRAWER_MANAGER = "com.dratetro.avidcentral.framework.uis.drawer.DefaultDrawerManager.EXTRA_DRAWER_MANAGER";

    boolean onOptionsItemSelected(final MenuItem item);

    boolean isDrawerOpen();

    void closeDrawer();

    void syncState();

    void unsubscribe();
}
