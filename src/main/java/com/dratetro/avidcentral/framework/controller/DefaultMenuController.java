/*
 * Menu controller that takes no action: it needs no injection, reports every menu click as not
 * handled and only logs each lifecycle call.
 */
package com.dratetro.avidcentral.framework.controller;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.util.Ln;

public class DefaultMenuController implements MenuController {


    /**
     * Left empty because this controller has no dependencies to inject.
     */
    @Override
    public void initializeInjector(ActivityComponent activityComponent) {

    }

    @Override
    public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item) {
        Ln.d("%s handleOptionsItemSelectedMenu",MenuController.TAG);
        // Returning false leaves the click to whatever handles it next.
        return false;
    }

    @Override
    public void onMenuPrepared(Menu menu) {
        Ln.d("%s onMenuPrepared",MenuController.TAG);
    }

    @Override
    public void activate(IntentPayload intentPayload) {
        Ln.d("%s activate",MenuController.TAG);
    }

    @Override
    public void deactivate() {
        Ln.d("%s deactivate",MenuController.TAG);
    }
}
