/*
 * A slug dialog whose Cancel unlocks the whole story rather than just the form and then raises the
 * same slug-updated notification that a completed save would; OK and the layout handling are
 * inherited unchanged.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.DialogInterface;
import android.net.Uri;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;

public class EditStorySlugDialogInQueue extends EditStorySlugDialog {

    @Override
    protected DialogInterface.OnClickListener getNegativeButtonHandler() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri storyLinkUri = Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_ALL"));
                LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", storyLinkUri, INewsDomainTypes.STORY_UNLOCK_ALL, getIntentPayload());
                getLocalIntentSystem().sendBroadcast(localIntent);
                // Calling onReceive directly, with a null context it never reads, unsubscribes the
                // receiver and broadcasts the slug-updated action without any save having run.
                getSaveSuccessReceiver().onReceive(null, new LocalIntent().setAction(getSaveSuccessAction()));
                close();
            }
        };
    }
}
