/*
 * Handles read-command outcomes the same way as creates and differs only in the intents sent.
 * Success caches the read result in dataStorage by domain type and URI and persists it on a
 * background thread. A read-completed intent is broadcast only once persisting returns. Failure
 * broadcasts a read-data exception intent right away.
 */
package com.dratetro.avidcentral.framework.data.command.handler.impl;

import android.os.AsyncTask;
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

public class ReadResultHandler extends CRUDCommandResultHandler {

    private final static String localTag = TAG + "{ReadResultHandler}";

    @Override
    public void success(@NonNull Command command, CommonObject result) {
        Ln.d("%s success: command=[%s], result=[%s]", localTag, command, result);
        // Guards the later broadcast in onPersistFinished, which needs context; without setContext
        // this throws NullPointerException.
        Preconditions.checkNotNull(context, "context must be defined");

        // Store result in memory
        dataStorage.put(command.getDomainType(), command.getURI(), result);

        AsyncTask<Void, Void, Void> asyncTaskCreate = new AsyncTaskPersist(command, result);
        // A fresh task is made for each call, since an AsyncTask instance can be executed only
        // once.
        asyncTaskCreate.execute();
    }

    @Override
    protected void onPersistFinished(Command command) {
        Ln.d("%s onPersistFinished: command=[%s]", localTag, command);

        IntentPayload intentPayload = command.getIntentPayload();

        LocalIntent localIntent = LocalIntentSystem.createReadDataCompletedIntent(command.getURI(), command.getDomainType(), intentPayload);
        // The cast needs the parameters to implement Serializable, or it throws
        // ClassCastException.
        localIntent.setParameters((Serializable) command.getParameters());
        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        localIntentSystem.sendBroadcastSync(localIntent);

        Ln.d("%s send broadcast read data completed: localIntent=[%s]", localTag, localIntent);
    }

    @Override
    public void failure(@NonNull Command command, Exception exception) {
        Ln.d("%s failure: command=[%s], exception=[%s]", localTag, command, exception);
        Preconditions.checkNotNull(context, "context must be defined");

        LocalIntent localIntent = new LocalIntent();
        localIntent.setDomainType(command.getDomainType());
        localIntent.setIntentPayload(command.getIntentPayload());
        // The type is contextIdentifier + "/" + type of the command's domain type.
        localIntent.setDataAndType(command.getURI(), command.getDomainType().getContextIdentifier() + "/" + command.getDomainType().getType());
        localIntent.setParameters((Serializable) command.getParameters());

        // The exception travels with the rebuilt intent, so receivers get both the command details
        // and the cause.
        ExceptionLocalIntent exceptionLocalIntent = LocalIntentSystem.createReadDataExceptionIntent(localIntent, exception);

        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        localIntentSystem.sendBroadcast(exceptionLocalIntent);

        Ln.d("%s send broadcast exception: localIntent=[%s]", localTag, exceptionLocalIntent);
    }
}
