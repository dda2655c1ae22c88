/*
 * Handles an error by broadcasting one long toast with the EXC_IPCVersionNotSupportedException
 * text. It does not extend DefaultCRUDErrorHandler and sends no exception intent, so listeners for
 * data exceptions receive nothing from this path.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;
import android.widget.Toast;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

import roboguice.util.temp.Ln;

public class IPCVersionNotSupportedExceptionHandler implements ErrorHandler {
    private static final String TAG = "{AMCF}{UI}" + IPCVersionNotSupportedExceptionHandler.class.getName();

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        Ln.d("%s handle<INPUT>: intent=[%s]", TAG, intent);
        LocalIntent localIntent = LocalIntentSystem.createShowToastIntent(context.getResources().getString(R.string.EXC_IPCVersionNotSupportedException), Toast.LENGTH_LONG);
        LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        localIntentSystem.sendBroadcast(localIntent);
        Ln.d("%s handle: <OUTPUT> localIntent=[%s]", TAG, localIntent);
        // Returns true whatever the incoming intent holds; the intent itself is only logged and
        // never read.
        return true;
    }
}
