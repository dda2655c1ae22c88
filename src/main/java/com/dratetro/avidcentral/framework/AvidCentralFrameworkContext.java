/*
 * Extends the framework context with an action-bar item handler that is started in init and torn
 * down in invalidate, each right after the base context does the same.
 */
package com.dratetro.avidcentral.framework;

import android.content.Context;

import com.dratetro.avidcentral.common.uis.actionbar.ActionBarItemSelectedHandler;

public class AvidCentralFrameworkContext extends FrameworkContext {

    /**
     * Field initializers run after super(context) returns, so getApplicationContext() already
     * holds the context stored by the base constructor.
     */
    private ActionBarItemSelectedHandler actionBarItemSelectedHandler = new ActionBarItemSelectedHandler(getApplicationContext());

    public AvidCentralFrameworkContext(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        actionBarItemSelectedHandler.init();
    }

    public void invalidate() {
        super.invalidate();
        actionBarItemSelectedHandler.invalidate();
        // After this runs the handler is null, so a later init or invalidate on this object throws
        // NullPointerException.
        actionBarItemSelectedHandler = null;
    }
}
