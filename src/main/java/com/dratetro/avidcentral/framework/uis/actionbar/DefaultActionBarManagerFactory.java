/*
 * Default factory that wraps the given ActionBar in a new inner manager on each call. The menuless
 * manager inflates nothing and returns false from both menu methods. The menu manager inflates its
 * stored resource through the activity's menu inflater and returns whatever its handler reports
 * for a selected item.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class DefaultActionBarManagerFactory
        implements ActionBarManagerFactory
{
    private static final String TAG = "{AMCF}{UI}{ACTIONBAR}{FACTORY}";

    @Inject
    public DefaultActionBarManagerFactory()
    {
    }

    @Override
    public ActionBarManager createActionBarManager(ActionBar actionBar, int optionsMenuResource, OptionsItemSelectedHandler handler)
    {
        Ln.d("%s create action bar manager: resourceId=[%s], handler=[%s]", TAG, optionsMenuResource, handler);

        return new DefaultActionBarManager(actionBar, handler, optionsMenuResource);
    }

    @Override
    public ActionBarManager createActionBarManager(ActionBar actionBar)
    {
        Ln.d("%s create empty action bar manager", TAG);

        return new EmptyActionBarManager(actionBar);
    }

    /**
     * Used when no menu is configured; only the title and up calls inherited from the base class
     * reach the action bar.
     */
    private class EmptyActionBarManager
            extends AbstractActionBarManager
    {
        public EmptyActionBarManager(ActionBar actionBar)
        {
            super(actionBar);
        }

        @Override
        public boolean inflateOptionsMenu(Context context, Menu menu)
        {
            // TAG here resolves to the field inherited from AbstractActionBarManager, not the
            // factory's constant, so the log carries this manager's class name.
            Ln.d("%s inflateOptionsMenu: context=[%s], menu=[%s]", TAG, context, menu);

            return false;
        }

        @Override
        public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item)
        {
            Ln.d("%s handleOptionsItemSelectedMenu: context=[%s], item=[%s]", TAG, context, item);

            return false;
        }
    }

    private class DefaultActionBarManager
            extends AbstractActionBarManager
    {
        private final OptionsItemSelectedHandler handler;
        /**
         * Menu resource id, which the builder checks is neither 0 nor -1.
         */
        private final int resourceId;

        public DefaultActionBarManager(ActionBar actionBar, OptionsItemSelectedHandler handler, int resourceId)
        {
            super(actionBar);

            this.handler = handler;
            this.resourceId = resourceId;
        }

        @Override
        public boolean inflateOptionsMenu(Context context, Menu menu)
        {
            Ln.d("%s inflateOptionsMenu: context=[%s], menu=[%s]", TAG, context, menu);

            // The context must be an Activity; any other context throws ClassCastException here.
            Activity activity = (Activity) context;
            activity.getMenuInflater().inflate(resourceId, menu);

            // Always reports the menu as inflated.
            return true;
        }

        @Override
        public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item)
        {
            Ln.d("%s handleOptionsItemSelectedMenu: context=[%s], item=[%s]", TAG, context, item);

            // The handler is non-null when this manager comes from ActionBarManagerBuilder, which
            // rejects a missing one.
            return handler.handle(context, item);
        }
    }
}
