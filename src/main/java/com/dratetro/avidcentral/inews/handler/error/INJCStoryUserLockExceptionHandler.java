/*
 * Handles a story error by broadcasting a toast whose text is the easy locked story dialog title
 * resource. The incoming intent is neither read nor rebroadcast, and handle always returns true.
 */
package com.dratetro.avidcentral.inews.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.R;

public class INJCStoryUserLockExceptionHandler implements ErrorHandler {

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        LocalIntentSystem.getInstance(context).sendBroadcast(LocalIntentSystem.createShowToastIntent(context.getString(R.string.easy_locked_story_dialog_title)));
        return true;
    }
}
