/*
 * Controls a navigation drawer. It forwards action bar taps and state syncing to an
 * ActionBarDrawerToggle, opens and closes the navigation view inside a DrawerLayout, and reacts to
 * two local broadcasts. The constructor subscribes both receivers at once, so the owner must call
 * unsubscribe when finished. A navigation-button broadcast opens the drawer at the start edge if
 * it is closed. A drawer-item-selected broadcast clears the back stack and then closes the drawer.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;

public class DefaultDrawerManager implements DrawerManager {

    private static final String TAG = "{AMCF}{UI}{DefaultDrawerManager}";

    private final DrawerItemSelectedReceiver drawerItemSelectedReceiver;
    private final NavigationButtonReceiver navigationButtonReceiver;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle drawerToggle;
    private View drawerNavigationView;
    private BackStackManager backStackManager;
    private LocalBroadcastReceiver localReceiver;

    public DefaultDrawerManager(final ActionBarDrawerToggle drawerToggle,
                                final DrawerLayout drawer,
                                final View drawerNavigationView,
                                final BackStackManager backStackManager) {
        this.drawer = drawer;
        this.drawerToggle = drawerToggle;
        this.drawerNavigationView = drawerNavigationView;
        this.backStackManager = backStackManager;

        this.drawerItemSelectedReceiver = new DrawerItemSelectedReceiver();
        this.navigationButtonReceiver = new NavigationButtonReceiver();
        // Obtained from the drawer's context and kept, so unsubscribe removes the receivers from
        // the same receiver it subscribed them to.
        this.localReceiver = LocalBroadcastReceiver.getInstance(drawer.getContext());
        this.localReceiver.subscribe(drawerItemSelectedReceiver, LocalBroadcastReceiver.createDrawerItemSelectedFilter());
        this.localReceiver.subscribe(navigationButtonReceiver, LocalBroadcastReceiver.createNavigationButtonShowDrawerIntentFilter());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true when the toggle handled the tap, so the caller can skip its own handling of
        // that item.
        return this.drawerToggle.onOptionsItemSelected(item);
    }

    @Override
    public boolean isDrawerOpen() {
        return this.drawer.isDrawerOpen(this.drawerNavigationView);
    }

    @Override
    public void closeDrawer() {
        // Only starts a close when the navigation view is actually open.
        if (this.drawer.isDrawerOpen(this.drawerNavigationView)) {
            this.drawer.closeDrawer(drawerNavigationView);
        }
    }

    @Override
    public void syncState() {
        // Updates the toggle's indicator to match whether the drawer is currently open.
        this.drawerToggle.syncState();
    }

    @Override
    public void unsubscribe() {
        localReceiver.unsubscribe(this.drawerItemSelectedReceiver);
        localReceiver.unsubscribe(this.navigationButtonReceiver);
    }

    private void onNavigationButtonPressed() {
        if (!isDrawerOpen()) {
            // Opens by gravity rather than by the stored view. START means the leading edge, which
            // flips in right-to-left layouts.
            this.drawer.openDrawer(Gravity.START);
        }
    }

    private class NavigationButtonReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            onNavigationButtonPressed();
        }
    }

    private class DrawerItemSelectedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Runs on every matching broadcast, whatever the intent holds. The back stack is
            // cleared first, and only then is the drawer closed.
            backStackManager.clear();
            closeDrawer();
        }
    }
}
