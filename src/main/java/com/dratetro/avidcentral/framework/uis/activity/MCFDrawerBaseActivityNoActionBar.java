package com.dratetro.avidcentral.framework.uis.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.dratetro.avidcentral.framework.uis.drawer.DrawerManager;
import com.dratetro.avidcentral.framework.util.Ln;

/**
 * Does the same job as {@link MCFBaseActivity} except that any Action Bar is removed
 * and we need a replacement for the Action Bar drawer that we get for free in that case
 */
public class MCFDrawerBaseActivityNoActionBar extends MCFBaseActivityNoActionBar {

    private static final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}{MCFDrawerBaseActivityNoActionBar}";

    private DrawerManager drawerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer fragment class arrives as a Serializable extra. If the intent lacks it, null
        // is passed on to the builder. The cast is unchecked, so a class that is not a Fragment is
        // not caught here.
        Class<Fragment> drawerFragmentClass = (Class<Fragment>) getIntent().getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DRAWER_FRAGMENT");
        // This is built after super.onCreate, so the root view and back stack manager come from
        // the base activity after its own setup.
        drawerManager = drawerManagerBuilder.setFragmentManager(getSupportFragmentManager())
                .setDrawerFragmentClass(drawerFragmentClass)
                .setActivity(this)
                .setRootView(getRootView())
                .setBackStackManager(getBackStackManager())
                .build();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Ln.d("%s onPostCreate: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onPostCreate(savedInstanceState);
        // The drawer state is synced only after the base post-create step has run.
        drawerManager.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerManager.onOptionsItemSelected(item) ||
        super.onOptionsItemSelected(item);
        //if you will ever have an action bar the super.onOptionsItemSelected(item) handles it
    }

    @Override
    public void onBackPressed() {
        Ln.d("%s onBackPressed: isDrawerOpen=[%s], backStackManager=[%s]", TAG, drawerManager.isDrawerOpen(), getBackStackManager());
        // Back first closes an open drawer, and only with the drawer closed does it reach the base
        // behaviour.
        if (drawerManager.isDrawerOpen()) {
            drawerManager.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // drawerManager is still null if onCreate stopped before building it.
        if (drawerManager != null) {
            drawerManager.unsubscribe();
        }
        super.onDestroy();
    }
}
