/*
 * Specializes the shared CRUD error flow with a toast of the EXC_IPCNoSystemsAvailableException
 * string, followed by the base class's exception broadcast.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

public class IPCNoSystemsAvailableExceptionHandler extends DefaultCRUDErrorHandler {
    private static final String TAG = "{AMCF}{UI}" + IPCNoSystemsAvailableExceptionHandler.class.getName();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected LocalIntent createHandlerLocalIntent(Context context) {
        // The single-argument toast factory leaves the duration to LocalIntentSystem's default,
        // unlike the handlers that pass Toast.LENGTH_LONG.
        return LocalIntentSystem.createShowToastIntent(context.getResources().getString(R.string.EXC_IPCNoSystemsAvailableException));
    }
}
