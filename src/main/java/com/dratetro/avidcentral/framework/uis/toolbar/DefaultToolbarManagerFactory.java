/*
 * Creates toolbar managers of two kinds. One inflates a given menu resource into the toolbar and
 * forwards item selections to a handler; the other has no menu and never consumes a selection.
 * Both extend the shared abstract manager and call its inflate method first, so the inflated flag
 * is set either way. The constructor is marked for injection.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.util.Ln;

import javax.inject.Inject;

public class DefaultToolbarManagerFactory implements ToolbarManagerFactory {

    private static final String TAG = "{AMCF}{UI}{TOOLBAR}{FACTORY}";

    @Inject
    public DefaultToolbarManagerFactory() {
    }

    @Override
    public ToolbarManager createToolbarManager(
            Toolbar toolbar, int resourceId, OptionsItemSelectedHandler handler) {
        Ln.d("%s create action bar manager: resourceId=[%s], handler=[%s]",
                TAG, resourceId, handler);
        return new DefaultToolbarManager(toolbar, handler, resourceId);
    }

    @Override
    public ToolbarManager createToolbarManager(Toolbar toolbar) {
        Ln.d("%s create empty action bar manager",
                TAG);
        return new EmptyToolbarManager(toolbar);
    }

    /**
     * Inside these inner classes, TAG resolves to the inherited instance field, which names the
     * inner class, not to the factory's static TAG.
     */
    private class DefaultToolbarManager extends AbstractToolbarManager {
        private final OptionsItemSelectedHandler handler;
        private final int resourceId;

        public DefaultToolbarManager(Toolbar toolbar, OptionsItemSelectedHandler handler, int resourceId) {
            super(toolbar);
            this.handler = handler;
            this.resourceId = resourceId;
        }

        @Override
        public boolean inflateOptionsMenu(Context context, Menu menu) {
            Ln.d("%s inflateOptionsMenu: context=[%s], menu=[%s]", TAG,
                    context, menu);
            super.inflateOptionsMenu(context, menu);
            // Items are added to the toolbar's own menu; the menu argument is only logged and
            // passed to super.
            getToolbar().inflateMenu(resourceId);
            // Returns true to report that a menu was inflated.
            return true;
        }

        @Override
        public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item) {
            Ln.d("%s handleOptionsItemSelectedMenu: context=[%s], item=[%s]", TAG,
                    context, item);
            // Selection handling is fully delegated, and the handler's result is returned
            // unchanged.
            return handler.handle(context, item);
        }
    }

    // When there is no menu and item id
    private class EmptyToolbarManager extends AbstractToolbarManager {

        public EmptyToolbarManager(Toolbar toolbar) {
            super(toolbar);
        }

        @Override
        public boolean inflateOptionsMenu(Context context, Menu menu) {
            Ln.d("%s inflateOptionsMenu: context=[%s], menu=[%s]",
                    TAG, context, menu);
            super.inflateOptionsMenu(context, menu);
            // Returns false even though the inflated flag is now true, because no menu is added.
            return false;
        }

        @Override
        public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item) {
            Ln.d("%s handleOptionsItemSelectedMenu: context=[%s], item=[%s]", TAG,
                    context, item);
            return false;
        }
    }
}
