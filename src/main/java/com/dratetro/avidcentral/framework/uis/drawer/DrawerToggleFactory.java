/*
 * Default toggle factory, injectable through its empty constructor, that builds a plain
 * ActionBarDrawerToggle for the given activity and drawer.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import com.dratetro.avidcentral.framework.R;

import javax.inject.Inject;

public class DrawerToggleFactory implements ActionBarDrawerToggleFactory {

    @Inject
    public DrawerToggleFactory() {
    }

    @Override
    public ActionBarDrawerToggle createDrawerToggle(final Activity activity, final DrawerLayout drawerLayout) {
        // The same string resource is used as the accessibility description for both opening and
        // closing the drawer.
        return new ActionBarDrawerToggle(activity, drawerLayout, R.string.title_media_central_full, R.string.title_media_central_full);
    }
}
