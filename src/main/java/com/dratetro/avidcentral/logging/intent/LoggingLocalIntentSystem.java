/*
 * Builds LocalIntent objects for the logging plugin. createLocalIntent sets the action, domain
 * type and payload extras. createSelectApproveStatusDialogIntent starts from that base and adds
 * every extra a single-choice dialog needs: layout, title, choices, current choice, and the
 * follow-up actions for OK and cancel.
 */
package com.dratetro.avidcentral.logging.intent;

import android.content.Context;
import android.os.Parcelable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.logging.R;

public class LoggingLocalIntentSystem {

    /**
     * The payload is cast to Parcelable before it is stored, so a payload that does not implement
     * Parcelable fails here with a ClassCastException.
     */
    public static LocalIntent createLocalIntent(String action, DomainType domainType, IntentPayload intentPayload) {
        LocalIntent intent = new LocalIntent();
        intent.setAction(action);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", domainType);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", (Parcelable) intentPayload);
        return intent;
    }

    public static LocalIntent createSelectApproveStatusDialogIntent(Context context,
                                                                    IntentPayload intentPayload,
                                                                    String[] values, String selectedValue) {
        // The domain type is read from the payload itself, so a null intentPayload throws
        // NullPointerException here.
        LocalIntent intent = createLocalIntent(LoggingActions.ACTION_SHOW_SELECT_APPROVE_STATUS_DIALOG,
                                               intentPayload.getDomainType(), intentPayload);

        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.single_choice_dialog);
        // The title is resolved to a String now, through the given context, rather than passed as
        // a resource id like the layout.
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", context.getString(R.string.logging_approve_dialog_title));
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_VALUES", values);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_SELECTED_VALUE", selectedValue);
        // The dialog itself does not decide what happens next; these two extras name the action
        // strings to use when the user confirms or cancels.
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", LoggingActions.ACTION_LOGGING_SELECT_STATUS_DIALOG_OK);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", LoggingActions.ACTION_LOGGING_SELECT_STATUS_DIALOG_CANCEL);
        return intent;
    }
}
