/*
 * Reports a request whose target entity was not found. It first broadcasts a toast naming the
 * entity, then builds a data exception intent from the command type's exception string, the
 * original intent and its exception, and broadcasts that too. Both broadcasts go through one
 * LocalIntentSystem, toast first.
 */
package com.dratetro.avidcentral.inews.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.R;

import roboguice.util.temp.Ln;

public class INJCUnknownEntityExceptionHandler implements ErrorHandler {

    private static final String TAG = "{AMCF}{UI}" + INJCUnknownEntityExceptionHandler.class.getName();

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        Ln.d("%s handle<INPUT>: intent=[%s]", TAG, intent);

        final LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        // Read before anything is broadcast so the same exception can be handed on to the data
        // exception intent.
        final Exception exception = (Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");

        localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(getAlertMessage(intent, context)));

        // The CRUD extra must be present, because getExceptionString is called on it without a
        // null check.
        final CommandType commandType = (CommandType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD");
        final ExceptionLocalIntent exceptionLocalIntent = LocalIntentSystem.createDataExceptionIntent(commandType.getExceptionString(), intent, exception);

        localIntentSystem.sendBroadcast(exceptionLocalIntent);

        Ln.d("%s handle: <OUTPUT> exceptionLocalIntent=[%s]", TAG, exceptionLocalIntent);

        return true;
    }

    /**
     * Fills the not-found resource string with the payload's name. A null or empty name becomes a
     * single space, so the message never shows the word null.
     */
    private String getAlertMessage(LocalIntent intent, Context context) {
        String entityName = intent.getIntentPayload().getName();

        if (entityName == null || entityName.isEmpty()) entityName = " ";

        return String.format(context.getResources().getString(R.string.mcf_error_item_is_not_found), entityName);
    }
}
