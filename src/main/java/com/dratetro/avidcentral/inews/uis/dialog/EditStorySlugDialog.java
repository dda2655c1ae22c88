/*
 * Lets the user edit a story's slug. The text field is pre-filled with the message argument; OK
 * writes the typed text into the story title, broadcasts a save request on the story's save link
 * and closes immediately. SaveSuccessReceiver handles the save result after the dialog has closed:
 * it unsubscribes itself and rebroadcasts a slug-updated action. Cancel instead requests an unlock
 * of the story form. The two public getters let subclasses reuse the receiver and the action.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

public class EditStorySlugDialog extends MCFOkCancelDialog {

    private int layoutId;
    private int titleId;
    private String message;

    /**
     * Action broadcast after a completed save; exposed through getSaveSuccessAction so subclasses
     * can raise the same notification.
     */
    private String saveSuccessAction = "com.dratetro.avidcentral.inews.story.action.ACTION_STORY_SLUG_UPDATED";
    private final SaveSuccessReceiver saveSuccessReceiver = new SaveSuccessReceiver();
    public String getSaveSuccessAction() {
        return saveSuccessAction;
    }

    public SaveSuccessReceiver getSaveSuccessReceiver() {
        return saveSuccessReceiver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        layoutId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_LAYOUT_ID");
        titleId = bundle.getInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_TITLE_ID");
        message = bundle.getString("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE");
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
                // Looked up on the shown dialog, so a layout without this id gives a
                // NullPointerException on the next line.
                EditText editText = (EditText) getDialog().findViewById(R.id.editSlugTextField);
                String newSlug = editText.getText().toString();
                DataStorage dataStorage = DataStorage.getInstance();
                // Fetches the story from the shared DataStorage using the payload's self link type
                // and URI; setTitle below changes the object returned here.
                Story story = ((Story) dataStorage.get(getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF"), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"))).getData());

                // Throws if the story is missing or has no fields, before anything is changed or
                // sent.
                Preconditions.checkNotNull(story);
                Preconditions.checkNotNull(story.getFields());

                // The typed slug becomes the story title. The story is sent as the intent body,
                // and the intent's payload is taken from the story rather than from the dialog.
                story.setTitle(newSlug);
                Uri storyLinkUri = Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY"));
                LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", storyLinkUri, INewsDomainTypes.STORY_SAVE, story.getIntentPayload());
                localIntent.setBody(story);
                // Only the completed filter for the save link's domain type and URI is subscribed.
                getLocalReceiver().subscribe(saveSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(localIntent.getDomainType(), storyLinkUri));

                getLocalIntentSystem().sendBroadcast(localIntent);
                // Closes without waiting for the save; the receiver stays subscribed until it
                // fires.
                close();
            }
        };
    }

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel requests an unlock of the story form through the payload's unlock-form
                // link, then closes; no receiver is involved.
                Uri storyLinkUri = Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM"));
                LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", storyLinkUri, INewsDomainTypes.STORY_UNLOCK_FORM, getIntentPayload());
                getLocalIntentSystem().sendBroadcast(localIntent);
                close();
            }
        };
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // As in the other dialogs here, a titleId of 0 leaves both the title and the text field
        // untouched.
        if (this.titleId != 0) {
            TextView title = (TextView) view.findViewById(R.id.alertTitle);
            if (title == null) {
                throw new NullPointerException("There is no title for titleId=[" + this.titleId + "]");
            }
            title.setText(this.titleId);

            EditText text = (EditText) view.findViewById(R.id.editSlugTextField);
            if (text == null) {
                throw new NullPointerException("There is no input field for message=[" + this.message + "]");
            }
            text.setText(this.message);
        }
    }

    /**
     * Protected so that subclasses can call it. It first unsubscribes itself, so a later
     * completion on the same link does not fire it again, then broadcasts the slug-updated action
     * with no payload. Neither argument is read, which is why a caller can pass a null context.
     */
    protected class SaveSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLocalReceiver().unsubscribe(saveSuccessReceiver);
            LocalIntent localIntent = new LocalIntent();
            localIntent.setAction(saveSuccessAction);
            getLocalIntentSystem().sendBroadcast(localIntent);
        }
    }
}
