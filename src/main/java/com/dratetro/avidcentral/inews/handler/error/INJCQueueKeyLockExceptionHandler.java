/*
 * Turns a failed queue request into a request to show the locked queue dialog. handle saves the
 * intent's original action, data URI and type as extras, then rewrites the same intent's action,
 * clears its data and broadcasts it through the local intent system, returning true.
 */
package com.dratetro.avidcentral.inews.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

import roboguice.util.temp.Ln;

public class INJCQueueKeyLockExceptionHandler implements ErrorHandler {

    private static final String TAG = "{AMCF}{UI}" + INJCQueueKeyLockExceptionHandler.class.getName();

    @Override
    public boolean handle(final LocalIntent exceptionIntent, final Context context) {
        Ln.d("%s handle: intent=[%s]", TAG, exceptionIntent);

        // The originals are saved before setAction and setData overwrite them, so the receiver can
        // still tell which request failed. getData must be non-null here, or toString throws
        // NullPointerException.
        exceptionIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_ACTION", exceptionIntent.getAction());
        exceptionIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_URI", exceptionIntent.getData().toString());
        exceptionIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_TYPE", exceptionIntent.getType());

        // The same intent object is reused, so every extra it already carries travels on with the
        // new action.
        exceptionIntent.setAction("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_QUEUE_DIALOG");
        exceptionIntent.setData(null);

        LocalIntentSystem.getInstance(context).sendBroadcast(exceptionIntent);

        return true;
    }
}
