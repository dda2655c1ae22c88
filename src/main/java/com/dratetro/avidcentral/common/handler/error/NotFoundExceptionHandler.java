/*
 * Reports a missing item by broadcasting a toast that names it, then a read-data exception intent
 * carrying the original exception. When the intent or its payload is null, it broadcasts nothing.
 */
package com.dratetro.avidcentral.common.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

public class NotFoundExceptionHandler implements ErrorHandler {
    @Override
    public boolean handle(LocalIntent intent, Context context) {
        if (intent != null && intent.getIntentPayload() != null) {
            // The resource is a format pattern filled with the payload's name. For example, a
            // pattern holding one %s and a name "Clip 1" gives that text with Clip 1 in place of
            // %s.
            String alertMassage = String.format(context.getResources().getString(R.string.mcf_error_item_is_not_found), intent.getIntentPayload().getName());
            LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
            localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(alertMassage));

            Exception exception = (Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");
            localIntentSystem.sendBroadcast(LocalIntentSystem.createReadDataExceptionIntent(intent, exception));
        }

        // Returns false even after both broadcasts have gone out, whereas every other handler
        // shown here returns true.
        return false;
    }
}
