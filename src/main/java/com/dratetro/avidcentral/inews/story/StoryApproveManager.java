/*
 * Runs the approve flow for the story held by StoryFragmentManager as a chain of local broadcasts.
 * startApproveStory sends a lock-form update; on lock success the story is refreshed, the unlock
 * receiver is armed and the approve dialog is broadcast. OK saves the story with endorse-by set to
 * the current user or "" and listens for the save result, while Cancel or a failed save sends an
 * unlock-form update. The isStarted flag, shared by all receivers, blocks a second start until the
 * flow ends, and unsubscribeAll detaches every receiver.
 */
package com.dratetro.avidcentral.inews.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.component.domain.local.ICSUser;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;

public class StoryApproveManager {

    private static final String TAG = "{StoryApproveManager}";
    /**
     * Blocks a second flow while one runs. It is cleared only by lock failure, unlock success,
     * save success or save failure.
     */
    private boolean isStarted;

    /**
     * Each receiver is one final instance, so unsubscribe removes exactly the object that
     * subscribe registered, and repeated flows reuse it.
     */
    private final ApproveDialogOKReceiver approveDialogOKReceiver = new ApproveDialogOKReceiver();

    private final ApproveDialogCancelReceiver approveDialogCancelReceiver = new ApproveDialogCancelReceiver();

    private final ApproveSuccessReceiver approveSuccessReceiver = new ApproveSuccessReceiver();

    private final ApproveFailureReceiver approveFailureReceiver = new ApproveFailureReceiver();

    private final LockSuccessReceiver lockSuccessReceiver = new LockSuccessReceiver();

    private final LockFailureReceiver lockFailureReceiver = new LockFailureReceiver();

    private final UnlockSuccessReceiver unlockSuccessReceiver = new UnlockSuccessReceiver();

    private LocalBroadcastReceiver localBroadcastReceiver;

    private LocalIntentSystem localIntentSystem;

    private StoryFragmentManager storyFragmentManager;


    /**
     * No receiver is subscribed until startApproveStory or subscribeUnlockReceivers runs.
     */
    public StoryApproveManager(LocalBroadcastReceiver localBroadcastReceiver, LocalIntentSystem localIntentSystem, StoryFragmentManager
            storyFragmentManager) {
        this.localBroadcastReceiver = localBroadcastReceiver;
        this.localIntentSystem = localIntentSystem;
        this.storyFragmentManager = storyFragmentManager;
    }


    private void unsubscribeApproveDialogReceivers() {
        Ln.d("%s unsubscribeApproveDialogReceivers:", TAG);
        localBroadcastReceiver.unsubscribe(approveDialogOKReceiver);
        localBroadcastReceiver.unsubscribe(approveDialogCancelReceiver);
    }

    private void saveStory(Intent intent) {
        Ln.d("%s saveStory: intent=[%s]", TAG, intent);
        LocalIntent localIntent = (LocalIntent) intent;
        //Read Checkbox value
        boolean approved = intent.getBooleanExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_CHECK",
                false);
        // An empty endorser is written when the box is unchecked, which leaves the story
        // approvable but not approved.
        String endorseBy = "";

        if (approved) {
            //NOTE: Checkbox is checked: transfer the user name.
            endorseBy = ICSUser.getInstance().getUsername();
        }
        // The story must be non-null here. The save link comes from the dialog intent's payload,
        // while the outgoing intent carries the story's own payload and the story as its body.
        Story story = storyFragmentManager.getStory();
        story.setApprovedBy(endorseBy);
        Uri uri = Uri.parse(localIntent.getIntentPayload()
                .getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY"));

        localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", uri,
                INewsDomainTypes.STORY_SAVE, story.getIntentPayload());
        localIntent.setBody(story);

        // Subscribe to broadcast that is sent when the story update completes or fails
        localBroadcastReceiver
                .subscribe(approveSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(INewsDomainTypes
                        .STORY_SAVE, uri));
        // Both filters key on STORY_SAVE and the save uri, the same pair the outgoing intent uses.
        localBroadcastReceiver
                .subscribe(approveFailureReceiver, LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(INewsDomainTypes
                        .STORY_SAVE, uri));
        // The completion receivers are subscribed before sending, so the completion broadcast
        // cannot arrive unheard.
        localIntentSystem.sendBroadcast(localIntent);
    }

    /**
     * Sends an unlock-form update built from the incoming intent's own payload, so that intent
     * must be a LocalIntent whose payload has the unlock link. Nothing is subscribed here; the
     * completion is heard by unlockSuccessReceiver, which is armed on lock success.
     */
    private void unlockStory(Intent intent) {
        Ln.d("%s unlockStory: intent=[%s]", TAG, intent);
        LocalIntent localIntent = (LocalIntent) intent;
        Uri uri = Uri.parse(localIntent.getIntentPayload()
                .getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM"));

        LocalIntent localUnLockIntent;
        localUnLockIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", uri,
                INewsDomainTypes.STORY_UNLOCK_FORM, localIntent.getIntentPayload());
        localIntentSystem.sendBroadcast(localUnLockIntent);
    }

    /**
     * Unsubscribe all the receivers
     */
    public void unsubscribeAll() {
        // Detaches all seven receivers; isStarted is left unchanged.
        Ln.d("%s unsubscribeAll:", TAG);
        unsubscribeLockApproveReceivers();
        unsubscribeApproveDialogReceivers();
        unsubscribeSaveReceivers();
        localBroadcastReceiver.unsubscribe(unlockSuccessReceiver);
    }

    public void startApproveStory() {
        Ln.d("%s startApproveStory:", TAG);
        // A call while a flow runs does nothing. isStarted is set before the lock request is sent,
        // and both lock receivers are subscribed before sending, so the reply cannot be missed.
        if (!isStarted) {
            Story story = storyFragmentManager.getStory();
            // Requires a story whose payload offers the lock-form link; otherwise handleException
            // runs and isStarted stays false, so a later call may try again.
            if (story != null && story.getIntentPayload() != null && story.getIntentPayload()
                    .containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM")) {
                isStarted = true;
                String linkUri = story.getIntentPayload()
                        .getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM");
                Uri uri = Uri.parse(linkUri);

                LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", uri,
                        INewsDomainTypes.STORY_LOCK_FORM, story.getIntentPayload());

                localBroadcastReceiver.subscribe(lockSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter
                        (localIntent.getDomainType(), uri));

                localBroadcastReceiver.subscribe(lockFailureReceiver, LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter
                        (localIntent.getDomainType(), uri));

                localIntentSystem.sendBroadcast(localIntent);
            } else {
                // Also reached for a null story or a missing lock link, despite the log text.
                Ln.w("%s lockStoryForApprove: intentPayload == null", TAG);
                storyFragmentManager.handleException();
            }
        }
    }

    private void unsubscribeSaveReceivers() {
        Ln.d("%s unsubscribeSaveReceivers:", TAG);
        localBroadcastReceiver.unsubscribe(approveSuccessReceiver);
        localBroadcastReceiver.unsubscribe(approveFailureReceiver);
    }

    private void unsubscribeLockApproveReceivers() {
        Ln.d("%s unsubscribeLockApproveReceivers:", TAG);
        localBroadcastReceiver.unsubscribe(lockSuccessReceiver);
        localBroadcastReceiver.unsubscribe(lockFailureReceiver);
    }

    /**
     * Public, but it needs the current story's payload to hold the unlock link. The completion
     * filter uses that link's own domain type and uri, so it hears unlockStory's broadcast only
     * when that type equals STORY_UNLOCK_FORM.
     */
    public void subscribeUnlockReceivers() {
        Ln.d("%s subscribeUnlockReceivers:", TAG);
        String link = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM";
        Story story = storyFragmentManager.getStory();
        Uri uri = Uri.parse(story.getIntentPayload().getLinkURI(link));
        Ln.d("%s subscribeUnlockReceivers: uri=[%s]", TAG, uri);
        DomainType domainType = story.getIntentPayload().getLinkType(link);

        // This intent is built only to read the filter's domain type; nothing is sent here.
        LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", uri, domainType,
                story.getIntentPayload());
        localBroadcastReceiver.subscribe(unlockSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter
                (localIntent.getDomainType(), uri));
    }

    private void updateStoryFromStorage(Intent intent) {
        // Passes the completion intent to StoryFragmentManager.updateStoryFromStorage; the cast
        // requires a LocalIntent.
        storyFragmentManager.updateStoryFromStorage((LocalIntent) intent);
    }

    /**
     * Ends a flow closed by Cancel or by a failed save. It unsubscribes itself first, refreshes
     * the story from the unlock result, then clears isStarted.
     */
    private class UnlockSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s UnlockSuccessReceiver<onReceive>", TAG);
            localBroadcastReceiver.unsubscribe(unlockSuccessReceiver);
            updateStoryFromStorage(intent);
            isStarted = false;
        }
    }

    /**
     * Only the lock receivers were subscribed at this point, so removing them and clearing
     * isStarted returns the manager to idle.
     */
    private class LockFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s LockFailureReceiver<onReceive>", TAG);
            unsubscribeLockApproveReceivers();
            isStarted = false;
        }
    }

    private class LockSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s LockSuccessReceiver<onReceive>", TAG);
            // Steps run in order: drop the lock receivers, refresh the story from the lock result
            // so getModifyBy and isApproved read current values, arm the unlock receiver before
            // any unlock can be sent, show the dialog, then listen for OK or Cancel.
            unsubscribeLockApproveReceivers();

            updateStoryFromStorage(intent);

            /* Subscribe to unlock returns */
            subscribeUnlockReceivers();
            Story story = storyFragmentManager.getStory();
            /* Launch the approve dialog */
            localIntentSystem.sendBroadcast(INewsLocalIntentSystem.createStoryApproveDialogIntent(context, story
                            .getIntentPayload(), story.getModifyBy(),
                    story.isApproved()));

            // Subscribed after the dialog broadcast is sent; they only need to hear the user's
            // later choice.
            localBroadcastReceiver.subscribe(approveDialogOKReceiver, LocalBroadcastReceiver.createActionFilter(
                    "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_OK"));
            localBroadcastReceiver.subscribe(approveDialogCancelReceiver, LocalBroadcastReceiver.createActionFilter(
                    "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_APPROVE_DIALOG_CANCEL"));
        }
    }

    /**
     * The save finished: the save receivers go, the story is refreshed from the result and the
     * flow ends. unlockSuccessReceiver is not removed here.
     */
    private class ApproveSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ApproveSuccessReceiver.onReceive: intent =[%s]", TAG, intent);
            unsubscribeSaveReceivers();
            updateStoryFromStorage(intent);
            isStarted = false;
        }
    }

    private class ApproveFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ApproveFailureReceiver.onReceive: intent =[%s]", TAG, intent);
            unsubscribeSaveReceivers();
            // The form lock taken for the dialog is given back, as Cancel does.
            unlockStory(intent);
            isStarted = false;
        }
    }

    private class ApproveDialogCancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancel leaves isStarted set; it is cleared only when the unlock completes and
            // UnlockSuccessReceiver runs.
            Ln.d("%s ApproveDialogCancelReceiver <onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            unsubscribeApproveDialogReceivers();
            unlockStory(intent);
        }
    }

    private class ApproveDialogOKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ApproveDialogOKReceiver <onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            // OK does not unlock explicitly. isStarted is cleared by approveSuccessReceiver or
            // approveFailureReceiver, and unlockSuccessReceiver stays subscribed until an unlock
            // completes or unsubscribeAll runs.
            saveStory(intent);
            // The dialog receivers are dropped after the save request is dispatched, since the
            // dialog has been answered.
            unsubscribeApproveDialogReceivers();
        }
    }
}
