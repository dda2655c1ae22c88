/*
 * Shows a switch with a title and message and, on OK, broadcasts one of two configured actions
 * depending on whether the user moved the switch from its starting state. If the switch is
 * unchanged, OK behaves like Cancel and sends the cancel action. If it changed, the OK action is
 * sent together with the new checked value. Both intents carry the dialog's payload and its domain
 * type. The switch is looked up in onViewInflated, so the button handlers depend on the view
 * having been inflated first.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.inews.R;

public class CheckDialog extends MCFOkCancelDialog {

    private int layoutId;
    private String title;
    private String message;
    private boolean startState;
    private String okAction;
    private String cancelAction;

    /**
     * Holds the inflated switch; it stays null until onViewInflated assigns it.
     */
    private CompoundButton switcher;
    public static final String TAG = "{CheckDialog}";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Every argument has a default: the approve layout, empty strings for the texts and
        // actions, and an unchecked starting state.
        layoutId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID", R.layout.inews_dialog_story_approve);
        title = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE", "");
        message = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", "");
        startState = bundle.getBoolean("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK", false);
        okAction = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_OK_ACTION", "");
        cancelAction = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CANCEL_ACTION", "");

    }

    @Override
    protected int getOkButtonTextId() {
        return R.string.btn_ok;
    }

    @Override
    protected int getCancelButtonTextId() {
        return R.string.btn_cancel;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected DialogInterface.OnClickListener getPositiveButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: with startState true, leaving the switch on sends the cancel action,
                // while turning it off sends the OK action with the check extra set to false.
                if (switcher.isChecked() == startState){
                    sendCancelAction();
                } else {
                    sendOkAction();
                }
                close();
            }
        };
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendCancelAction();
                close();
            }
        };
    }

    private void sendCancelAction(){
        // Carries the payload and its domain type but no check extra.
        getLocalIntentSystem().sendBroadcast(createLocalIntent(cancelAction, getIntentPayload().getDomainType(), getIntentPayload()));
    }

    private void sendOkAction(){
        LocalIntent localIntent = createLocalIntent(okAction, getIntentPayload().getDomainType(), getIntentPayload());
        // Adds the switch's new value under the same check key that the starting state was read
        // from.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK", switcher.isChecked());
        getLocalIntentSystem().sendBroadcast(localIntent);
    }

    private LocalIntent createLocalIntent(String action, DomainType domainType, IntentPayload intentPayload) {
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction(action);
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE", domainType);
        // The cast requires the payload object to implement Parcelable; any other implementation
        // throws a ClassCastException here.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", (Parcelable) intentPayload);
        return localIntent;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        if (view == null) {
            throw new NullPointerException("View is null");
        }
        TextView tvLastChange = (TextView) view.findViewById(R.id.tv_approve_last_change);
        TextView tvTitle = (TextView) view.findViewById(R.id.alertTitle);
        switcher = (SwitchCompat) view.findViewById(R.id.approve_switcher);

        // All three views are required, so a layout passed in the arguments that lacks any of them
        // fails here rather than at click time.
        if (tvLastChange == null || tvTitle == null || switcher == null) {
            throw new NullPointerException("Layout file not contains required views");
        }
        tvTitle.setText(title);
        tvLastChange.setText(message);
        // Seeding the switch with the starting state is what makes the comparison in the OK
        // handler meaningful.
        switcher.setChecked(startState);
    }
}
