/*
 * Specializes the shared CRUD error flow with a toast of the mcf_error_network_is_unavailable
 * string, followed by the base class's exception broadcast.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

public class NoNetworkExceptionHandler extends DefaultCRUDErrorHandler {
    private static final String TAG = "{AMCF}{UI}" + NoNetworkExceptionHandler.class.getName();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected LocalIntent createHandlerLocalIntent(Context context) {
        // No length argument is passed, so the toast uses the factory's default duration.
        return LocalIntentSystem.createShowToastIntent(context.getResources().getString(R.string.mcf_error_network_is_unavailable));
    }
}
