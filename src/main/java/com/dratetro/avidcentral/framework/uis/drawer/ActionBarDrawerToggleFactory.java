/*
 * Contract for creating the ActionBarDrawerToggle that links an activity's action bar to a
 * DrawerLayout, so the way the toggle is made can be swapped.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

public interface ActionBarDrawerToggleFactory {

    ActionBarDrawerToggle createDrawerToggle(Activity activity, DrawerLayout drawerLayout);
}
