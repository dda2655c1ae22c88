/*
 * Constants for the local broadcast that reports an action bar selection: the action name, the
 * extra that holds the item name, and the item names placed in that extra.
 */
package com.dratetro.avidcentral.common.uis.actionbar;

public interface ActionBarActions {
    String ACTION_BAR_ACTION = "com.dratetro.avidcentral.common.uis.actionbar.ActionbarActions.ACTION_BAR_ACTION";
    String EXTRA_ITEM_NAME = "com.dratetro.avidcentral.common.uis.actionbar.ActionbarActions.EXTRA_ITEM_NAME";

    String SETTINGS = "SETTINGS";
    String LEGAL_NOTICES = "LEGAL_NOTICES";
    String SIGN_OUT = "SIGN_OUT";
    String SEND_LOG = "SEND_LOG";
    String HOME = "HOME";
    String HELP = "HELP";
}
