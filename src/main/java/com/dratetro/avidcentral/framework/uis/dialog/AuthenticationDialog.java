/*
 * Shows a login form whose arguments carry a stored local intent, its pending exception, and the
 * layout and title ids. On OK, a non-empty name and password are sent as an update to the
 * payload's authorization link. A receiver subscribed to that update's completion then replays the
 * stored intent and announces changed credentials. On Cancel, the stored exception is broadcast as
 * a read-data exception for the stored intent. The instance is retained across activity
 * recreation, so the stored intent and the subscribed receiver outlive a rotation.
 */
package com.dratetro.avidcentral.framework.uis.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.intent.ExceptionLocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.AuthFields;
import com.dratetro.avidcentral.framework.util.Credentials;
import com.dratetro.avidcentral.framework.util.Ln;

import java.io.Serializable;

public class AuthenticationDialog extends MCFOkCancelDialog {
    /**
     * Hides the TAG inherited from MCFDialog, so logging in this class uses this prefix with the
     * full class name instead of the generated id.
     */
    private final String TAG = "{AMCF}{UI}{ANDROID_UI_COMPONENT}" + AuthenticationDialog.class.getName();

    private LocalIntent localIntent;
    private LocalIntentSystem localIntentSystem;
    private LocalBroadcastReceiver localReceiver;

    private EditText userNameET;
    private EditText passwordET;
    private TextView errorTV;
    private int layoutId;
    private int titleId;
    private Exception exception;

    /**
     * A single instance, so the object that was subscribed is the same one that unsubscribes
     * itself on receipt.
     */
    private AutorizationCredentialsChangedReceiver authReceiver = new AutorizationCredentialsChangedReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        localIntent = arguments.getParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT");

        String intentType = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_TYPE");
        String intentUri = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_URI");
        String action = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_ACTION");
        // Restores action, data and type onto the intent from its string extras; the replay in the
        // receiver reads action and data back from the intent.
        localIntent.setAction(action);
        // getSerializableExtra returns null when the extra is absent; the value is only passed on
        // when the user cancels.
        exception = (Exception) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION");
        localIntent.setDataAndType(Uri.parse(intentUri), intentType);

        // getInt yields 0 for a missing key; a zero title id skips the title, while the layout id
        // is inflated by MCFOkCancelDialog.
        layoutId = arguments.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID");
        titleId = arguments.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID");

        localReceiver = LocalBroadcastReceiver.getInstance(getActivity());
        localIntentSystem = LocalIntentSystem.getInstance(getActivity());
        // Keeps this instance, with its intent and subscribed receiver, through activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops a retained dialog from being dismissed when its view
        // is torn down during recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected DialogInterface.OnClickListener getPositiveButtonHandler() {
        // Invalid input leaves the dialog open with the error shown, which works because
        // MCFOkCancelDialog replaces the button listeners that would otherwise auto-dismiss.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String userName = userNameET.getText().toString();
                String userPassword = passwordET.getText().toString();

                if (validate(userName, userPassword)) {
                    close();
                    sendNewCredentials(userName, userPassword);

                    close();
                }
            }
        };
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes first, then reports the stored exception so listeners of the stored
                // request see it fail.
                close();
                handleException();
            }
        };
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // A zero title id leaves the layout's title alone; a non-zero id requires an alertTitle
        // view in the layout, otherwise it throws.
        if (titleId != 0) {
            TextView title = (TextView) view.findViewById(R.id.alertTitle);
            if (title != null) {
                title.setText(titleId);
            } else {
                throw new NullPointerException("There is no title for titleId=[" + titleId + "]");
            }
        }

        userNameET = (EditText) view.findViewById(R.id.auth_dialog_userNameET);

        passwordET = (EditText) view.findViewById(R.id.auth_dialog_userPasswordET);
        errorTV = (TextView) view.findViewById(R.id.auth_dialog_validationMsgTV);

        // One watcher is shared by both fields, so typing into either one hides the error.
        TextWatcher dialogTextWatcher = new DialogTextWatcher();
        userNameET.addTextChangedListener(dialogTextWatcher);
        passwordET.addTextChangedListener(dialogTextWatcher);
    }

    /**
     * Returns true only when both strings are non-empty; whitespace counts, so a single space
     * passes. On failure it shows the validation message, which stays until the watcher hides it.
     */
    private boolean validate(String userName, String userPassword) {
        boolean result = false;
        if (userName.isEmpty() || userPassword.isEmpty()) {
            errorTV.setVisibility(View.VISIBLE);
            errorTV.setText(getResources().getString(R.string.auth_dialog_validation_msg));
        } else {
            result = true;
        }
        return result;
    }

    private void handleException() {
        // Wraps the stored intent and exception into a read-data exception intent and broadcasts
        // it.
        ExceptionLocalIntent localIntent = LocalIntentSystem.createReadDataExceptionIntent(this.localIntent, exception);
        Ln.d("%s send broadcast exception: localIntent=[%s]", TAG, localIntent);
        localIntentSystem.sendBroadcast(localIntent);
    }

    /**
     * Builds the credentials body and, when the payload has an authorization link, sends an
     * update-data intent to that link typed with the link's domain type. The receiver is
     * subscribed with a filter for that same type and Uri before the broadcast, so it is already
     * registered when the update goes out.
     */
    private void sendNewCredentials(String userName, String userPassword) {
        AuthFields authFields = new AuthFields(new Credentials(userName, userPassword));

        IntentPayload intentPayload = localIntent.getIntentPayload();
        String authorization_link = intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION");
        // Without an authorization link nothing is sent and the receiver is never subscribed, so
        // the stored request is not replayed.
        if (authorization_link == null) {
            Ln.d("%s Authorization link is NULL, can't send new credentials", TAG);
            close();
        } else {
            LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", Uri.parse(authorization_link), intentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION"), intentPayload);
        localIntent.setBody(authFields);
        DomainType domainType = intentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION");
        Uri uri = Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION"));
        localReceiver.subscribe(authReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(domainType, uri));

        localIntentSystem.sendBroadcast(localIntent);
        }
    }

    /**
     * Only afterTextChanged acts: non-empty text hides the error, and clearing a field does not
     * bring the error back.
     */
    private class DialogTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().isEmpty()) {
                errorTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unsubscribes on the first matching broadcast, so it runs once per sent credentials. It then
     * rebuilds the stored intent from its action, data, domain type, payload and parameters,
     * broadcasts it, and after that broadcasts a credentials-changed intent.
     */
    private class AutorizationCredentialsChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            localReceiver.unsubscribe(this);
            Ln.d("%s onReceive<AutorizationCredentialsChanged>: intent=[%s]", TAG, intent);

            LocalIntent newLocalIntent = LocalIntentSystem.createLocalIntent(localIntent.getAction(), localIntent.getData(), localIntent.getDomainType(), localIntent.getIntentPayload());

            // A non-null parameters value that is not Serializable makes this cast throw
            // ClassCastException.
            newLocalIntent.setParameters((Serializable) localIntent.getParameters());

            localIntentSystem.sendBroadcast(newLocalIntent);

            localIntentSystem.sendBroadcast(LocalIntentSystem.createCredentialsChangedIntent());
        }
    }
}
