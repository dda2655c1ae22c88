/*
 * Provides shared toolbar-manager behavior. Title reads and writes go straight to the wrapped
 * toolbar, and a flag records whether menu inflation has been requested.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.dratetro.avidcentral.framework.util.Ln;

public abstract class AbstractToolbarManager implements ToolbarManager {

    /**
     * TAG embeds the runtime subclass's simple name, so log lines name the concrete manager.
     */
    protected final String TAG = "{AMCF}{UI}{TOOLBAR}{" + getClass().getSimpleName() + "}";
    private boolean isInflated = false;
    private Toolbar toolbar;

    public AbstractToolbarManager(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public CharSequence getTitle() {
        return toolbar.getTitle();
    }

    @Override
    public void setTitle(CharSequence title) {
        Ln.d("%s setTitle: title=[%s]", TAG, title);
        toolbar.setTitle(title);
    }

    @Override
    public boolean inflateOptionsMenu(Context context, Menu menu) {
        // Sets the flag and then returns false; subclasses call this through super and choose
        // their own return value.
        isInflated = true;
        return false;
    }

    @Override
    public boolean isInflated() {
        return isInflated;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

}
