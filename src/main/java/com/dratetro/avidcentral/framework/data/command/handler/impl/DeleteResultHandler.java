/*
 * Handles delete-command outcomes. Unlike the other CRUD handlers, success neither caches nor
 * persists the result. It broadcasts a delete-completed intent at once with the command's URI,
 * domain type, payload and parameters. Failure wraps an intent describing the command with the
 * exception and broadcasts it.
 */
package com.dratetro.avidcentral.framework.data.command.handler.impl;

import android.support.annotation.NonNull;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.command.Command;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public class DeleteResultHandler extends CRUDCommandResultHandler {

    private final static String localTag = TAG + "{DeleteResultHandler}";

    @Override
    public void success(@NonNull Command command, CommonObject result) {
        Ln.d("%s success: command=[%s], result=[%s]", localTag, command, result);

        IntentPayload intentPayload = command.getIntentPayload();

        // Sent directly from success: no AsyncTaskPersist is started here, so completion cannot
        // wait on onPersistFinished.
        LocalIntent localIntent = LocalIntentSystem.createDeleteDataCompletedIntent(command.getURI(), command.getDomainType(), intentPayload);
        // Requires Serializable parameters, otherwise the cast throws ClassCastException.
        localIntent.setParameters((Serializable) command.getParameters());
        // getInstance receives context, which this method does not check, so setContext must have
        // been called beforehand.
        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        localIntentSystem.sendBroadcastSync(localIntent);

        Ln.d("%s send broadcast delete data completed: localIntent=[%s]", localTag, localIntent);
    }

    @Override
    protected void onPersistFinished(Command command) {
        // Unused intentionally
    }

    @Override
    public void failure(@NonNull Command command, Exception exception) {
        Ln.d("%s failure: command=[%s], exception=[%s]", localTag, command, exception);
        // Fails fast with NullPointerException and this message when setContext was not called.
        Preconditions.checkNotNull(context, "context must be defined");

        LocalIntent localIntent = new LocalIntent();
        localIntent.setDomainType(command.getDomainType());
        localIntent.setIntentPayload(command.getIntentPayload());
        // The type string is contextIdentifier, a slash, then type; for example, "a" and "b" give
        // "a/b".
        localIntent.setDataAndType(command.getURI(), command.getDomainType().getContextIdentifier() + "/" + command.getDomainType().getType());
        localIntent.setParameters((Serializable) command.getParameters());

        ExceptionLocalIntent exceptionLocalIntent = LocalIntentSystem.createDeleteDataExceptionIntent(localIntent, exception);

        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        localIntentSystem.sendBroadcast(exceptionLocalIntent);

        Ln.d("%s send broadcast exception: localIntent=[%s]", localTag, exceptionLocalIntent);
    }
}
