/*
 * Launch activity without an action bar; a back press only finishes it and never calls the
 * superclass handler.
 */
package com.dratetro.avidcentral.common.uis.activity;

import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar;

public class CommonLaunchActivity extends MCFBaseActivityNoActionBar {

    @Override
    public void onBackPressed() {

        finish();
    }
}
