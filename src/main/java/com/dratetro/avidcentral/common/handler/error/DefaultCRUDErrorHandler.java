/*
 * Template ErrorHandler: handle logs with the subclass tag, broadcasts the intent the subclass
 * builds, and then broadcasts an exception intent built from the failed request. Subclasses supply
 * only getTag and createHandlerLocalIntent, so concrete handlers differ only in the message they
 * show.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

import roboguice.util.temp.Ln;

public abstract class DefaultCRUDErrorHandler implements ErrorHandler {
    /**
     * Prefix for every log line that handle writes; subclasses return a constant.
     */
    protected abstract String getTag();

    /**
     * Builds the intent that is broadcast first, ahead of the exception intent; it is called once
     * per handle call.
     */
    protected abstract LocalIntent createHandlerLocalIntent(Context context);

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        Ln.d("%s handle<INPUT>: intent=[%s]", getTag(), intent);

        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);

        // show visual indicator
        Exception exception = (Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");
        LocalIntent localIntent = createHandlerLocalIntent(context);
        Ln.d("%s handle<SEND>: localIntent=[%s]", getTag(), localIntent);
        localIntentSystem.sendBroadcast(localIntent);

        // broadcast exception intent
        CommandType commandType = (CommandType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD");
        ExceptionLocalIntent exceptionLocalIntent = LocalIntentSystem.createDataExceptionIntent(commandType.getExceptionString(), intent, exception);
        localIntentSystem.sendBroadcast(exceptionLocalIntent);
        Ln.d("%s handle: <OUTPUT> exceptionLocalIntent=[%s]", getTag(), exceptionLocalIntent);

        // Every call that reaches this point reports true.
        return true;
    }
}
