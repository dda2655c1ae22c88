/*
 * Asks the user to confirm leaving edit mode. Discard requests an unlock of the story body and
 * keeps the dialog open until that unlock completes or fails; Cancel broadcasts a close-dialog
 * intent and closes at once. Layout, title and message are read from the arguments in onCreate and
 * applied once the view is inflated. The two result receivers are subscribed only on discard and
 * are unsubscribed both when the view is destroyed and in onDestroy. Each button tap is logged as
 * an "Exit edit mode" event naming its operation.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

public class CancelEditModeDialog extends MCFOkCancelDialog {

    /**
     * Filled from the arguments in onCreate; getInt yields 0 when an extra is absent.
     */
    private int layoutId;
    private int titleId;
    private String message;
    /**
     * Created with the dialog and kept final, so the same instances that discard subscribes can
     * later be unsubscribed by reference.
     */
    private final UnlockSuccessReceiver unlockSuccessReceiver = new UnlockSuccessReceiver();
    private final UnlockFailureReceiver unlockFailureReceiver = new UnlockFailureReceiver();

    @Override
    protected int getOkButtonTextId() {
        return R.string.btn_discard;
    }

    @Override
    protected int getCancelButtonTextId() {
        return R.string.btn_cancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be set before onCreate runs; a null bundle would throw a
        // NullPointerException on the next line.
        Bundle bundle = getArguments();
        layoutId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID");
        titleId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID");
        message = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cuts off result delivery once the view is gone, since both receivers call close on this
        // dialog.
        getLocalReceiver().unsubscribe(this.unlockSuccessReceiver);
        getLocalReceiver().unsubscribe(this.unlockFailureReceiver);
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected DialogInterface.OnClickListener getPositiveButtonHandler() {
        return onDiscardClickListener;
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return onCancelClickListener;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // A titleId of 0, the default when the extra is missing, skips both the title and the
        // message, leaving whatever text the layout holds.
        if (this.titleId != 0) {
            TextView title = (TextView) view.findViewById(R.id.alertTitle);
            if (title == null) {
                throw new NullPointerException("There is no title for titleId=[" + this.titleId + "]");
            }
            title.setText(this.titleId);

            TextView text = (TextView) view.findViewById(R.id.message);
            if (text == null) {
                throw new NullPointerException("There is no input field for message=[" + this.message + "]");
            }
            text.setText(this.message);
        }
    }

    /**
     * Builds an update-data intent on the payload's unlock-body link, subscribes both receivers
     * filtered on that intent's domain type and URI, then broadcasts. The dialog does not close
     * here; one of the receivers closes it.
     */
    private final DialogInterface.OnClickListener onDiscardClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Ln.d("%s onDiscardClickListener<CLICK>", TAG);
            AnswersService.logEvent("Exit edit mode", "operation", "Discard");

            Uri storyLinkUri = Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY"));
            LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", storyLinkUri, INewsDomainTypes.STORY_UNLOCK_BODY, getIntentPayload());
            // Subscribed before sendBroadcast so both receivers are registered before the unlock
            // request is dispatched.
            getLocalReceiver().subscribe(unlockSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(localIntent.getDomainType(), storyLinkUri));
            getLocalReceiver().subscribe(unlockFailureReceiver, LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(localIntent.getDomainType(), storyLinkUri));

            getLocalIntentSystem().sendBroadcast(localIntent);
        }
    };

    private final DialogInterface.OnClickListener onCancelClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Ln.d("%s onCancelClickListener<CLICK>", TAG);
            AnswersService.logEvent("Exit edit mode", "operation", "Cancel");
            // Tells listeners to close the dialog, then closes this one; no unlock is requested
            // and no receiver is subscribed.
            getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createCloseDialogIntent());
            close();
        }
    };

    /**
     * Closes the dialog on a completed unlock. The failure receiver below does the same, so
     * discard ends the dialog on either outcome.
     */
    private class UnlockSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s UnlockSuccessReceiver <onReceive>: intent=[%s]", TAG, intent);
            close();
        }
    }

    private class UnlockFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s UnlockFailureReceiver <onReceive>: intent=[%s]", TAG, intent);
            close();
        }
    }

    /**
     * Shared cleanup called from onDestroy; onDestroyView repeats the same two unsubscribes
     * inline.
     */
    private void unsubscribeReceivers() {
        this.getLocalReceiver().unsubscribe(this.unlockSuccessReceiver);
        this.getLocalReceiver().unsubscribe(this.unlockFailureReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeReceivers();
    }
}
