package com.dratetro.avidcentral.framework.controller;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;

/**
 * Per-screen menu hooks. activate and deactivate follow the screen coming to the foreground and
 * leaving it.
 */
public interface MenuController {

    /**
     * Log prefix shared by all controllers, including DefaultMenuController.
     */
    public static final String TAG = "{AMCF}{CONTROLLER}";

    /**
     * Inject this controller with dagger
     * @param activityComponent
     */
    public void initializeInjector(ActivityComponent activityComponent);


    /**
     * This method is used for intercepting menu clicks
     * @param context
     * @param item
     * @return true if the click was handled
     */
    public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item);

    /**
     * Called on the view show up with the loaded menu resource
     * @param menu
     */
    public void onMenuPrepared(Menu menu);

    /**
     * Called when the view got to the foreground.
     */
    public void activate(IntentPayload intentPayload);

    /**
     * Called when the view got to the back
     */
    public void deactivate();


}
