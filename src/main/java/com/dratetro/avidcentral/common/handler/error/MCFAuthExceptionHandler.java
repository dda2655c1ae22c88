/*
 * Turns the failed request's own intent into a notification to show an authentication dialog. It
 * first copies the original action, URI and type into extras so that the receiver of the
 * notification can read them back.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.common.intent.ICommonActions;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

import roboguice.util.temp.Ln;

public class MCFAuthExceptionHandler implements ErrorHandler {
    private static final String TAG = "{AMCF}{UI}" + MCFAuthExceptionHandler.class.getName();

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        Ln.d("%s SHOW DIALOG should ask for new credentials", TAG);

        // Store a previous local intent
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_ACTION", intent.getAction());
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_URI", intent.getData().toString());
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_TYPE", intent.getType());

        // Send a notification about showing auth dialog
        intent.setAction(ICommonActions.ACTION_SHOW_AUTH_DIALOG);
        // Clears the URI; its old value survives only in the extra stored above.
        intent.setData(null);
        LocalIntentSystem.getInstance(context).sendBroadcast(intent);

        return true;
    }
}
