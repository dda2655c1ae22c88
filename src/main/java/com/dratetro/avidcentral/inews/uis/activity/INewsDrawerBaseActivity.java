/*
 * Drawer activity base without an action bar that adds no members of its own.
 */
package com.dratetro.avidcentral.inews.uis.activity;

import com.dratetro.avidcentral.framework.uis.activity.MCFDrawerBaseActivityNoActionBar;

public class INewsDrawerBaseActivity extends MCFDrawerBaseActivityNoActionBar {

}
