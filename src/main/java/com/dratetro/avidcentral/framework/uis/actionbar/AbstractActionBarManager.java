/*
 * Base action bar manager that forwards title and home-as-up calls to a support ActionBar and
 * leaves menu inflation and item handling to subclasses.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import android.support.v7.app.ActionBar;

import com.dratetro.avidcentral.framework.uis.UISLogTag;
import com.dratetro.avidcentral.framework.util.Ln;

public abstract class AbstractActionBarManager
        implements ActionBarManager
{
    /**
     * Built per instance with getClass, so subclasses log as
     * {AMCF}{UI}{ACTIONBAR}{EmptyActionBarManager}, for example.
     */
    protected final String TAG = UISLogTag.ACTIONBAR + "{" + getClass().getSimpleName() + "}";

    private ActionBar actionBar;

    public AbstractActionBarManager(ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public CharSequence getTitle()
    {
        return actionBar.getTitle();
    }

    @Override
    public void setTitle(CharSequence title)
    {
        Ln.d("%s setTitle: title=[%s]", TAG, title);

        actionBar.setTitle(title);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean displayHome)
    {
        actionBar.setDisplayHomeAsUpEnabled(displayHome);
    }
}
