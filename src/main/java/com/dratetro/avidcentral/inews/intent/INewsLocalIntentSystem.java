/*
 * Static factories build LocalIntent objects for iNews actions. Payload-carrying intents all go
 * through createLocalIntent, which sets the action and attaches the domain type and payload under
 * framework extra keys. The presenter and text size intents carry only an action. The approve
 * dialog intent also adds its layout, title, message, check state and the action names for its OK
 * and Cancel buttons.
 */
package com.dratetro.avidcentral.inews.intent;

import android.content.Context;
import android.os.Parcelable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.inews.R;

public class INewsLocalIntentSystem {
    public static LocalIntent createEditStorySlugIntent(DomainType domainType, IntentPayload intentPayload) {
        return createLocalIntent(INewsActions.ACTION_EDIT_STORY_SLUG, domainType, intentPayload);
    }

    public static LocalIntent createEditStorySlugInQueueIntent(DomainType domainType, IntentPayload intentPayload) {
        return createLocalIntent(INewsActions.ACTION_EDIT_STORY_SLUG_IN_QUEUE, domainType, intentPayload);
    }

    /**
     * The payload is cast to Parcelable before it is stored, so a payload object that does not
     * implement Parcelable throws ClassCastException here. A null payload passes the cast
     * unchanged.
     */
    public static LocalIntent createLocalIntent(String action, DomainType domainType, IntentPayload intentPayload) {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction(action);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", domainType);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", (Parcelable) intentPayload);
        return localIntent;
    }

    /* presenter */
    public static LocalIntent createOpenPresenterModeIntent() {
        return new LocalIntent(INewsActions.ACTION_OPEN_PRESENTER_MODE);
    }

    public static LocalIntent createChangeTextSizeIntent() {
        return new LocalIntent(INewsActions.ACTION_CHANGE_STORY_TEXT_SIZE);
    }

    /**
     * Only the message extra is added, so the receiver gets no layout, title or button actions
     * from this intent.
     */
    public static LocalIntent createShowLockedPresenterDialog(String message) {
        LocalIntent localIntent = new LocalIntent(INewsActions.ACTION_SHOW_LOCKED_PRESENTER_DIALOG);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", message);
        return localIntent;
    }

    public static LocalIntent createStoryTextSizeDialogIntent() {
        return new LocalIntent(INewsActions.ACTION_SHOW_STORY_TEXT_SIZE_DIALOG);
    }

    /**
     * The domain type is read from intentPayload, so a null payload throws NullPointerException.
     * lastModifiedName must also be non-null because isEmpty is called on it.
     */
    public static LocalIntent createStoryApproveDialogIntent(Context context, IntentPayload intentPayload, String lastModifiedName, boolean approveChecked){
        final LocalIntent intent = createLocalIntent(INewsActions.ACTION_SHOW_STORY_APPROVE_DIALOG, intentPayload.getDomainType(), intentPayload);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.inews_dialog_story_approve);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", context.getString(R.string.approve));

        // An empty name gives an empty message. Otherwise the message is the localized
        // last-modified label, a space and the name, so "name" yields "<label> name".
        if (lastModifiedName.isEmpty()) {
            intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", "");
        } else {
            intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", context.getString(R.string.approve_dialog_last_modified) + " " + lastModifiedName);
        }

        // approveChecked sets the dialog's initial check state.
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK", approveChecked);
        // The OK and Cancel extras hold framework action strings, not this file's INews actions.
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_OK");
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_CANCEL");
        return intent;
    }
}
