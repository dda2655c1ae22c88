/*
 * Callback contract for a command's outcome: success receives its result, failure its exception,
 * with a settable Context alongside.
 */
package com.dratetro.avidcentral.framework.data.command.handler;

import android.content.Context;
import android.support.annotation.NonNull;

public interface CommandResultHandler<COMMAND, RESULT> {
    void setContext(Context context);
    Context getContext();
    void success(@NonNull COMMAND command, RESULT result);
    void failure(@NonNull COMMAND command, Exception exception);
}
