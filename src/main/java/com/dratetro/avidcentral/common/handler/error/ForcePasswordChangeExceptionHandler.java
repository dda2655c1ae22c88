/*
 * Specializes the shared CRUD error flow so the first broadcast is a long toast with the
 * EXC_ForcePasswordChange string. The base class's exception broadcast follows it.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;
import android.widget.Toast;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

public class ForcePasswordChangeExceptionHandler extends DefaultCRUDErrorHandler {
    private static final String TAG = "{AMCF}{UI}" + ForcePasswordChangeExceptionHandler.class.getName();

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected LocalIntent createHandlerLocalIntent(Context context) {
        // The text is resolved from the given context on each call, and Toast.LENGTH_LONG sets the
        // duration.
        return LocalIntentSystem.createShowToastIntent(context.getResources().getString(R.string.EXC_ForcePasswordChange), Toast.LENGTH_LONG);
    }
}
