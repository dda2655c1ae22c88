/*
 * Shows a retained password prompt for a locked story and answers the request that opened it with
 * a broadcast. onCreate reads the triggering LocalIntent, the layout id and the title id from the
 * arguments, and reads the exception and a URI string from inside that intent. OK with a non-empty
 * password closes the dialog and re-sends a read-data request with the original parameters plus
 * the password. Cancel closes it and broadcasts the stored exception as a read-data exception.
 * Both outgoing intents take the original payload and domain type and use the stored URI string as
 * data URI.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;

import java.io.Serializable;

public class KeyLockedStoryDialog extends MCFOkCancelDialog {

    /**
     * Prefix for the debug log line written in handleException.
     */
    private final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}" + KeyLockedStoryDialog.class.getName();

    private int layoutId;
    private int titleId;

    private LocalIntentSystem localIntentSystem;
    private LocalIntent localIntent;

    private EditText passwordET;

    private Exception exception;

    private String uri;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = getArguments();
        // Everything sent later derives from this intent, so the arguments must contain it or the
        // reads below throw NullPointerException.
        localIntent = extra.getParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");
        layoutId = extra.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID");
        // A missing key yields 0, which onViewInflated treats as no title to set.
        titleId = extra.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID");

        exception = (Exception) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");
        // This string is parsed into the data URI of every outgoing intent, so the triggering
        // intent must carry it.
        uri = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_URI");

        // Both button paths broadcast through this instance.
        localIntentSystem = LocalIntentSystem.getInstance(this.getActivity());

        // Retaining the instance keeps the intent, exception, URI and ids across configuration
        // changes; onDestroyView depends on this flag.
        setRetainInstance(true);
    }

    @Override protected void onViewInflated(View view) {
        // A non-zero title id with a layout lacking alertTitle fails fast with the id in the
        // message.
        if (titleId != 0) {
            TextView titleTv = (TextView) view.findViewById(R.id.alertTitle);
            if (titleTv == null) {
                throw new NullPointerException("There is no title for titleId=[" + titleId + "]");
            } else {
                titleTv.setText(titleId);
            }
        }

        // The positive handler reads this field, so the layout chosen by layoutId must contain
        // this view.
        passwordET = (EditText) view.findViewById(R.id.queue_locked_dialog_userPasswordET);
    }

    @Override public void onDestroyView() {
        // keep the retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override protected int getLayoutId() {
        return layoutId;
    }

    @Override protected OnClickListener getPositiveButtonHandler() {
        return positiveButtonHandler;
    }

    /**
     * An empty password leaves this handler doing nothing; a non-empty one closes the dialog
     * before the request goes out.
     */
    private final OnClickListener positiveButtonHandler = new OnClickListener() {

        @Override public void onClick(DialogInterface dialog, int which) {
            String password = passwordET.getText().toString();
            if (!password.isEmpty()) {
                close();
                sendStoryPassword(password);
            }
        }
    };

    @Override protected OnClickListener getNegativeButtonHandler() {
        // Cancel reports the stored exception back instead of retrying, so the requester still
        // receives an outcome.
        return new OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int which) {
                close();
                handleException();
            }

        };
    }

    private void sendStoryPassword(String password) {
        LocalIntent localIntent = createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA");
        // Parameters are copied from the original request first and the password is added
        // afterwards, so the retry carries both.
        localIntent.setParameters((Serializable) this.localIntent.getParameters());
        localIntent.addParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD", password);
        localIntentSystem.sendBroadcast(localIntent);
    }

    private LocalIntent createLocalIntent(String action) {
        IntentPayload intentPayload = localIntent.getIntentPayload();
        // Unlike the fixed queue domain type, the domain type here comes from the triggering
        // intent, so replies keep whatever type the request had.
        DomainType domainType = localIntent.getDomainType();

        // Uri.parse runs on each call, so both the retry and the exception reply point at the same
        // stored URI.
        return LocalIntentSystem.createLocalIntent(action, Uri.parse(uri), domainType, intentPayload);
    }

    private void handleException() {
        LocalIntent localIntent = createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA_EXCEPTION");
        // The exception-action intent is wrapped together with the stored exception; the base
        // intent is logged and the wrapper is sent.
        ExceptionLocalIntent exceptionIntent = LocalIntentSystem.createReadDataExceptionIntent(
                localIntent, exception);
        Ln.d("%s send broadcast exception: localIntent=[%s]", TAG, localIntent);
        localIntentSystem.sendBroadcast(exceptionIntent);
    }
}
