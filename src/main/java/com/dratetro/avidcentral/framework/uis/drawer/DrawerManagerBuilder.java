/*
 * Sets up a navigation drawer on an activity's root DrawerLayout and returns a
 * DefaultDrawerManager for it. Callers set the activity, back stack manager, root view, drawer
 * fragment class and fragment manager, and may add an action bar manager, before calling build.
 * build checks these inputs and puts an instance of the drawer fragment class into the root's
 * second child unless one is already there. It then creates the toggle through the injected or
 * explicitly set factory, sizes the drawer view and registers the toggle as the drawer listener.
 */
package com.dratetro.avidcentral.framework.uis.drawer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.uis.actionbar.ActionBarManager;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManager;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class DrawerManagerBuilder {

    private static final String TAG = "{AMCF}{UI}{DrawerManagerBuilder}";
    @Inject
    ActionBarDrawerToggleFactory drawerToggleFactory;
    private FragmentManager fragmentManager;
    private Class<? extends Fragment> drawerFragmentClass;
    private BackStackManager backStackManager;
    private Activity activity;
    private DrawerLayout drawer;
    private ViewGroup rootView;
    private ActionBarDrawerToggle drawerToggle;
    private ActionBarManager actionBarManager;
    private View drawerNavigationView;
    /**
     * Holds the last manager built. Each build call makes a new one, which subscribes its own
     * receivers.
     */
    private DrawerManager drawerManager;

    @Inject
    public DrawerManagerBuilder() {
    }

    public DrawerManagerBuilder setFragmentManager(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public DrawerManagerBuilder setDrawerFragmentClass(final Class<? extends Fragment> drawerFragmentClass) {
        this.drawerFragmentClass = drawerFragmentClass;
        return this;
    }

    public DrawerManagerBuilder setActivity(final Activity activity) {
        this.activity = activity;
        return this;
    }

    public DrawerManagerBuilder setRootView(final ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public DrawerManagerBuilder setActionBarManager(final ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
        return this;
    }

    public DrawerManagerBuilder setBackStackManager(final BackStackManager backStackManager) {
        this.backStackManager = backStackManager;
        return this;
    }

    public DrawerManagerBuilder setDrawerToggleFactory(final ActionBarDrawerToggleFactory drawerToggleFactory) {
        this.drawerToggleFactory = drawerToggleFactory;
        return this;
    }

    public DrawerManager build() {
        if (this.activity == null) throw new IllegalStateException("activity can not be null");
        if (this.backStackManager == null) throw new IllegalStateException("backStackManager can not be null");
        if (this.rootView == null) throw new IllegalStateException("rootView can not be null");
        // Only a lower bound. initDrawer then requires exactly two children and a DrawerLayout
        // root.
        if (this.rootView.getChildCount() < 2) throw new IllegalStateException("rootView has less then 2 child");
        if (this.drawerFragmentClass == null) throw new IllegalStateException("drawerFragmentClass can not be null");
        if (this.fragmentManager == null) throw new IllegalStateException("fragmentManager can not be null");

        // Placing the fragment before the toggle and manager exist means a bad root or fragment
        // class fails before any receivers are subscribed.
        initDrawer(fragmentManager, drawerFragmentClass);

        // This cast cannot fail, because initDrawer has already required a DrawerLayout root.
        this.drawer = (DrawerLayout) this.rootView;
        this.drawerToggle = this.drawerToggleFactory.createDrawerToggle(this.activity, this.drawer);
        // The second child serves as both the fragment container and the view the manager opens
        // and closes.
        this.drawerNavigationView = this.rootView.getChildAt(1);
        // The width comes from a dimension resource, converted to whole pixels for the device's
        // density.
        this.drawerNavigationView.getLayoutParams().width = activity.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);
        this.drawer.setDrawerListener(this.drawerToggle);

        this.drawerManager = new DefaultDrawerManager(this.drawerToggle, this.drawer, this.drawerNavigationView, this.backStackManager);

        // The home-as-up button is enabled only when an action bar manager was set; otherwise this
        // step is skipped.
        if (actionBarManager != null) {
            actionBarManager.setDisplayHomeAsUpEnabled(true);
        }

        return this.drawerManager;
    }

    private void initDrawer(final FragmentManager fragmentManager, final Class<? extends Fragment> fragmentClass) {
        Ln.d("%s initDrawer<INPUT>: rootView=[%s], rootViewChildCount=[%s], fragmentClass=[%s]", TAG, this.rootView, this.rootView.getChildCount(), fragmentClass);
        // For example, a DrawerLayout with three children passes build's lower bound but is
        // refused here.
        if (!(this.rootView instanceof DrawerLayout) || this.rootView.getChildCount() != 2) {
            throw new IllegalStateException("rootView must be instanceof DrawerLayout and child count should be 2");
        }
        final View drawerFrame = this.rootView.getChildAt(1);

        Ln.d("%s initDrawer: drawerFrame=[%s], drawerFrameID=[%s]", TAG, drawerFrame, drawerFrame.getId());

        // An id of 0 is refused because the child's id is both the lookup key for an existing
        // fragment and the container for the transaction.
        if (!(drawerFrame instanceof ViewGroup) || drawerFrame.getId() == 0) {
            throw new IllegalStateException("drawerFrame must be instanceof ViewGroup and drawerFrame id should be not 0");
        }

        // An existing fragment is kept only when its class equals fragmentClass exactly. A
        // subclass counts as a mismatch and is replaced.
        Fragment fragment = fragmentManager.findFragmentById(drawerFrame.getId());

        if (fragment == null || !fragment.getClass().equals(fragmentClass)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            try {
                // newInstance needs an accessible no-argument constructor. Any exception in this
                // block is logged and rethrown as IllegalStateException.
                fragment = fragmentClass.newInstance();

                Bundle args = new Bundle();
                fragment.setArguments(args);

                ft.replace(drawerFrame.getId(), fragment);
                // commit only schedules the transaction, so the fragment is attached after build
                // returns, not during it.
                ft.commit();
                Ln.d("%s initDrawer: drawerFrame=[%s], fragmentClass=[%s]", TAG, drawerFrame, fragmentClass);
            } catch (Exception e) {
                Ln.e(e, "%s initDrawer: Unable to instantiate a fragment by the class=[%s]", TAG, fragmentClass);
                throw new IllegalStateException("Unable to instantiate a fragment by the class=" + fragmentClass, e);
            }
        }
    }
}
