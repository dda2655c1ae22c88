/*
 * Reports a story request that failed because the story is edit locked. It takes the server
 * exception out of the CommandGenericException that caused the failure, builds a message naming
 * who holds the form lock and who holds the body lock, and shows it as a toast. It then broadcasts
 * a data exception intent built from the command type, the original intent and the exception,
 * after the toast and through the same LocalIntentSystem.
 */
package com.dratetro.avidcentral.inews.handler.error;

import android.content.Context;

import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;
import com.dratetro.avidcentral.component.domain.api.exception.wrapper.StoryLockedServerException;
import com.dratetro.avidcentral.framework.data.command.CommandType;
import com.dratetro.avidcentral.framework.data.command.exception.CommandGenericException;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.R;

import roboguice.util.temp.Ln;

public class StoryAlreadyLockedHandler implements ErrorHandler {

    private static final String TAG = "{AMCF}{UI}" + StoryAlreadyLockedHandler.class.getName();

    public StoryAlreadyLockedHandler() {

    }

    @Override
    public boolean handle(LocalIntent intent, Context context) {
        Ln.d("%s handle<INPUT>: intent=[%s]", TAG, intent);

        final LocalIntentSystem localIntentSystem = LocalIntentSystem.getInstance(context);
        final Exception exception = (Exception) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");
        // Expects the exception's cause to be a CommandGenericException whose inspection response
        // carries the server exception; any other shape fails with ClassCastException or
        // NullPointerException.
        final String errorMsg = getAlertMsg(context, ((CommandGenericException) exception.getCause()).getInspectionResponse().serverException);

        localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(errorMsg));

        // The CRUD extra must be present, because getExceptionString is called on it without a
        // null check.
        final CommandType commandType = (CommandType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_CRUD");
        final ExceptionLocalIntent exceptionLocalIntent = LocalIntentSystem.createDataExceptionIntent(commandType.getExceptionString(), intent, exception);

        localIntentSystem.sendBroadcast(exceptionLocalIntent);

        Ln.d("%s handle: <OUTPUT> exceptionLocalIntent=[%s]", TAG, exceptionLocalIntent);

        return true;
    }

    /**
     * Returns an empty string for any server exception that is not a StoryLockedServerException,
     * or when neither lock flag is set. With both locks set, the form line comes first and a
     * newline separates it from the body line.
     */
    private String getAlertMsg(Context context, ServerException serverException) {
        String errorText = "";

        if (serverException instanceof StoryLockedServerException) {
            if (((StoryLockedServerException) serverException).getData().isFormLocked()) {
                // The resource string is formatted with the name of the user holding the form
                // lock.
                errorText += String.format(context.getResources().getString(R.string.exc_story_form_is_edit_locked), ((StoryLockedServerException) serverException).getData().getFormLockUser());
            }

            if (((StoryLockedServerException) serverException).getData().isBodyLocked()) {
                // The newline goes in only when a form line already precedes it, so a message
                // about the body lock alone does not start with an empty line.
                if (((StoryLockedServerException) serverException).getData().isFormLocked()) errorText += "\n";
                errorText += String.format(context.getResources().getString(R.string.exc_story_body_is_edit_locked), ((StoryLockedServerException) serverException).getData().getBodyLockUser());
            }
        }

        return errorText;
    }
}
