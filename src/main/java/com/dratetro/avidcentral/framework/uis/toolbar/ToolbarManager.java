/*
 * Declares toolbar operations: reading and writing the title, inflating the options menu, handling
 * item selection, and asking whether inflation was requested.
 */
package com.dratetro.avidcentral.framework.uis.toolbar;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public interface ToolbarManager {

    CharSequence getTitle();

    void setTitle(CharSequence title);

    boolean inflateOptionsMenu(Context context, Menu menu);

    boolean handleOptionsItemSelectedMenu(Context context, MenuItem item);

    boolean isInflated();
}
