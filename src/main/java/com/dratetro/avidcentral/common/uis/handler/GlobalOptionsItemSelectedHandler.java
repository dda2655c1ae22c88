/*
 * Maps a selected global menu item to an action bar action name and broadcasts it inside the app.
 * Ids it does not know are left to the caller by returning false.
 */
package com.dratetro.avidcentral.common.uis.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MenuItem;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.common.uis.actionbar.ActionBarActions;
import com.dratetro.avidcentral.framework.uis.handler.OptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.util.Ln;

/**
 * Handles the items of the global menu: each one is broadcast as an action bar action, which
 * ActionBarItemSelectedHandler carries out.
 */
public class GlobalOptionsItemSelectedHandler implements OptionsItemSelectedHandler {

    private static final String TAG = "{GlobalOptionsItemSelectedHandler}";

    @Override
    public boolean handle(Context context, MenuItem item) {
        Ln.d("%s handle: item=[%s]", TAG, item);

        String itemName;
        // Each known menu id maps to one action name; for example the sign-out item becomes
        // ActionBarActions.SIGN_OUT.
        int id = item.getItemId();
        if (id == R.id.global_menu_settings) {
            itemName = ActionBarActions.SETTINGS;
        } else if (id == R.id.global_menu_legal_notices) {
            itemName = ActionBarActions.LEGAL_NOTICES;
        } else if (id == R.id.global_menu_send_log) {
            itemName = ActionBarActions.SEND_LOG;
        } else if (id == R.id.global_menu_help) {
            itemName = ActionBarActions.HELP;
        } else if (id == R.id.global_menu_sign_out) {
            itemName = ActionBarActions.SIGN_OUT;
        } else {
            // No broadcast is sent for an unknown id, and false tells the caller the item was not
            // handled here.
            return false;
        }

        // LocalBroadcastManager delivers only to receivers in this process that are registered for
        // ACTION_BAR_ACTION; they read the action from the item name extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ActionBarActions.ACTION_BAR_ACTION)
                .putExtra(ActionBarActions.EXTRA_ITEM_NAME, itemName));
        // True marks the item as consumed once the broadcast has been queued.
        return true;
    }
}
