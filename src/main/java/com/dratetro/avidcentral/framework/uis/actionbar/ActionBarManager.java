/*
 * Contract for an action bar: menu inflation and options item dispatch, each reporting by its
 * boolean whether it acted, plus title and up navigation.
 */
package com.dratetro.avidcentral.framework.uis.actionbar;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public interface ActionBarManager
{
    boolean inflateOptionsMenu(Context context, Menu menu);

    boolean handleOptionsItemSelectedMenu(Context context, MenuItem item);

    CharSequence getTitle();

    void setTitle(CharSequence title);

    void setDisplayHomeAsUpEnabled(boolean value);
}
