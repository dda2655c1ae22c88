/*
 * Asks the user to confirm entering presenter mode, with the layout, the title and the message
 * text supplied through the fragment arguments. Continue broadcasts the open-presenter-mode intent
 * and then closes the dialog; Cancel only closes it. The title and message are bound in
 * onViewInflated, after the base class has handled the inflated view.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;

public class LockedPresenterDialog extends MCFOkCancelDialog {

    private int layoutId;
    private int titleId;

    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = getArguments();

        // getInt yields 0 for missing keys, and a title id of 0 skips all text binding in
        // onViewInflated.
        layoutId = extra.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID");
        titleId = extra.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID");
        // May be null when the key is absent; it is shown only when a title id is set.
        message = extra.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
    }

    @Override
    protected int getOkButtonTextId() {
        return R.string.btn_continue;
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
    protected OnClickListener getPositiveButtonHandler() {
        return new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The broadcast is sent before close, so it goes out even if closing tears down
                // the fragment's state.
                getLocalIntentSystem().sendBroadcast(INewsLocalIntentSystem.createOpenPresenterModeIntent());
                close();
            }

        };
    }

    @Override
    protected OnClickListener getNegativeButtonHandler() {
        return new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                close();
            }
        };
    }

    @Override
    protected void onViewInflated(View view) {
        // The base class sees the view first; the title and message are applied on top of it.
        super.onViewInflated(view);

        // The message is set only inside the title branch, so with a title id of 0 the message
        // argument is never displayed.
        if (titleId != 0) {
            TextView titleTv = (TextView) view.findViewById(R.id.alertTitle);
            if (titleTv == null) {
                throw new NullPointerException("There is no title for titleId=[" + titleId + "]");
            } else {
                titleTv.setText(titleId);

                // A layout that has alertTitle but no message view fails here, with the intended
                // message text in the exception.
                TextView messageTv = (TextView) view.findViewById(R.id.message);
                if (messageTv == null) {
                    throw new NullPointerException("There is no input field for message=[" + message + "]");
                } else {
                    messageTv.setText(message);
                }
            }
        }
    }
}
