/*
 * Runs the exit path of a story editor. It listens on the local broadcast system for the save
 * button, back presses, dialog closes and story-unlock results, and then saves the story, shows a
 * discard dialog or finishes the activity. A save first asks the story fragment manager for the
 * editable content, then broadcasts an update-data intent and subscribes success and failure
 * receivers filtered on the same domain type and save URI. A serializable SaveStoryHelper keeps
 * the background, save-needed and finished flags across lifecycle calls and instance-state
 * restores. With these flags an unsaved story is saved in onStop, and a save that completes in the
 * background finishes the activity on the next resume.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.content.IStoryContentRetrievedCallback;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetrieved;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public class INewsEditStoryFragment extends INewsStoryFragment {

    private static final String STORY_HELPER_KEY = "com.dratetro.avidcentral.inews.uis.fragment.story.STORY_HELPER_KEY";

    /**
     * Restored from the instance-state bundle in onCreate and written back in onSaveInstanceState,
     * so its flags survive fragment recreation.
     */
    private SaveStoryHelper saveStoryHelper;
    /**
     * The receivers are created once as fields so the same instances can later be passed to
     * unsubscribe.
     */
    private final SaveSuccessReceiver saveSuccessReceiver = new SaveSuccessReceiver();
    private final SaveFailureReceiver saveFailureReceiver = new SaveFailureReceiver();
    private final UnlockReceiver unlockReceiver = new UnlockReceiver();
    private final BackPressedReceiver backPressedReceiver = new BackPressedReceiver();
    private final SaveButtonReceiver saveButtonReceiver = new SaveButtonReceiver();
    private final CloseDialogReceiver closeDialogReceiver = new CloseDialogReceiver();
    /**
     * Cleared when a save starts or the discard dialog opens, and set again only by a save failure
     * or a dialog close. While it is false, back presses and save taps are ignored.
     */
    private boolean SAVE_BACK_BUTTONS_ENABLED = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // On first creation savedInstanceState is null, so this call throws and the catch
            // starts a fresh helper whose defaults mean the story still needs saving.
            saveStoryHelper = (SaveStoryHelper) savedInstanceState.getSerializable(STORY_HELPER_KEY);
        } catch (Exception pE) {
            Ln.e("%s onCreate<EXCEPTION>: exception=[%s]", TAG, pE.getMessage());
            saveStoryHelper = new SaveStoryHelper();
        }
    }

    @Override
    public void onResume() {
        Ln.d("%s onResume", TAG);
        super.onResume();
        // Checked before goesToForeground, because it relies on inBackground still being true from
        // onPause. A return from the background closes the editor only after a successful save
        // that has not yet finished the activity.
        if (saveStoryHelper.shouldFinishActivity()) {
            sendFinishActivity();
        }

        saveStoryHelper.goesToForeground();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle savedInstanceState) {
        // These subscriptions are made each time the view is created and are removed in
        // onDestroyView through unsubscribeReseivers.
        localReceiver.subscribe(saveButtonReceiver, LocalBroadcastReceiver.createNavigationButtonSaveStoryIntentFilter());
        localReceiver.subscribe(backPressedReceiver, LocalBroadcastReceiver.createBackPressedIntentFilter());
        localReceiver.subscribe(closeDialogReceiver, LocalBroadcastReceiver.createCloseDialogIntentFilter());

        Uri unlockUri = Uri.parse(getIntentPayload()
                .getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY"));
        // The unlock receiver is subscribed for both completion and exception of the unlock-body
        // update on this URI, so either result ends editing without saving.
        localReceiver.subscribe(unlockReceiver,
                LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(INewsDomainTypes.STORY_UNLOCK_BODY, unlockUri));
        localReceiver.subscribe(unlockReceiver,
                LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(INewsDomainTypes.STORY_UNLOCK_BODY, unlockUri));

        return super.onCreateView(pInflater, pContainer, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle pOutState) {
        // Stores the helper so onCreate can restore its flags after recreation.
        pOutState.putSerializable(STORY_HELPER_KEY, saveStoryHelper);
        super.onSaveInstanceState(pOutState);
    }

    private void saveStory() {
        // Disabled before the asynchronous content retrieval, so a second back press or save tap
        // during the round trip does nothing.
        SAVE_BACK_BUTTONS_ENABLED = false;
        Ln.d("%s saveStory", TAG);

        // The editable content arrives later through this callback, so building and sending the
        // save intent all happen inside it.
        storyFragmentManager.askToRetrieve(new IStoryContentRetrievedCallback() {
            @Override
            public void contentOfStoryEditableRepresentationRetrieved(final StoryContentRetrieved pStoryContentRetrieved) {
                Ln.d("%s contentOfStoryEditableRepresentationRetrieved: storyContentRetrieved=[%s]", TAG, pStoryContentRetrieved);
                // A null content or story throws here, and no save is broadcast.
                Preconditions.checkNotNull(pStoryContentRetrieved);

                Story story = pStoryContentRetrieved.getStory();
                Preconditions.checkNotNull(story);

                Uri uri = Uri.parse(getIntentPayload()
                        .getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY"));
                LocalIntent localIntent = LocalIntentSystem.createLocalIntent(
                        "com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", uri,
                        INewsDomainTypes.STORY_SAVE, story.getIntentPayload());
                // The story itself travels as the intent body, and its intent payload was passed
                // separately to createLocalIntent.
                localIntent.setBody(story);

                // Earlier save subscriptions are removed, and the new ones are made before the
                // broadcast so a result for this save's domain type and URI can reach the
                // receivers.
                unsubscribeSaveReceivers();
                subscribeSaveReceivers(localIntent, uri);

                localIntentSystem.sendBroadcast(localIntent);
            }
        });
    }

    /**
     * Both filters are keyed by the intent's domain type (STORY_SAVE here) and the save URI.
     */
    private void subscribeSaveReceivers(final LocalIntent pLocalIntent, final Uri pUri) {
        localReceiver.subscribe(saveSuccessReceiver,
                LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(pLocalIntent.getDomainType(), pUri));
        localReceiver.subscribe(saveFailureReceiver,
                LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(pLocalIntent.getDomainType(), pUri));
    }

    private void unsubscribeSaveReceivers() {
        localReceiver.unsubscribe(saveSuccessReceiver);
        localReceiver.unsubscribe(saveFailureReceiver);
    }

    /**
     * Removes every receiver this fragment subscribes, including the save receivers.
     */
    private void unsubscribeReseivers() {
        unsubscribeSaveReceivers();
        localReceiver.unsubscribe(saveButtonReceiver);
        localReceiver.unsubscribe(backPressedReceiver);
        localReceiver.unsubscribe(unlockReceiver);
        localReceiver.unsubscribe(closeDialogReceiver);
    }

    /**
     * Used when auto-save is off. Closing the dialog re-enables the buttons through
     * CloseDialogReceiver.
     */
    private void showDiscardDialog() {
        SAVE_BACK_BUTTONS_ENABLED = false;
        Ln.d("%s showDiscardDialog", TAG);

        LocalIntent localIntent = LocalIntentSystem.createDiscardDialogIntent(getIntentPayload(),
                getActivity().getResources().getString(R.string.title_inews_story_modified));
        localIntentSystem.sendBroadcast(localIntent);
    }

    private boolean isAutoSaveMode() {
        // The preference is read on every back press, so a change takes effect without recreating
        // the fragment.
        return PreferencesRepository.getAutoSaveState(getActivity().getApplicationContext());
    }

    private void sendFinishActivity() {
        Ln.d("%s sendFinishActivity", TAG);
        // Marked before the broadcast, so isNeedToSaveStory and shouldFinishActivity both return
        // false afterwards. This stops onStop from saving again and onResume from finishing again.
        saveStoryHelper.finishActivity();
        localIntentSystem.sendBroadcast(LocalIntentSystem.createFinishActivityIntent());
    }

    @Override
    public void onPause() {
        // Set here and cleared in onResume. SaveSuccessReceiver reads it to decide whether to
        // finish the activity now or leave that to onResume.
        saveStoryHelper.goesToBackground();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // True until a save succeeds, the unlock completes or the activity is finished, so leaving
        // the editor any other way saves the story.
        if (saveStoryHelper.isNeedToSaveStory()) {
            Ln.d("%s onStop<SAVE STORY>", TAG);
            saveStory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribeReseivers();
    }

    /**
     * Handles a completed save: the story no longer needs saving and all receivers are dropped. In
     * the foreground the activity finishes at once. In the background the flags make
     * shouldFinishActivity true, so onResume finishes it instead.
     */
    private class SaveSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context pContext, final Intent pIntent) {
            Ln.d("%s SaveSuccessReceiver<onReceive>: intent=[%s]", TAG, pIntent);

            saveStoryHelper.doNotSaveStory();
            unsubscribeReseivers();

            if (!saveStoryHelper.isInBackground()) {
                sendFinishActivity();
            }
        }
    }

    /**
     * Shows an error toast and re-enables the buttons so the user can retry. The save receivers
     * stay subscribed.
     */
    private class SaveFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent pIntent) {
            Ln.d("%s SaveFailureReceiver<onReceive>: intent=[%s]", TAG, pIntent);

            LocalIntent localIntent = LocalIntentSystem.createShowToastIntent(
                    getActivity().getResources().getString(R.string.exc_inews_story_save_error));
            localIntentSystem.sendBroadcast(localIntent);

            // The save button receiver unsubscribes itself when tapped, so it is subscribed again
            // here to receive the next tap.
            localReceiver.unsubscribe(saveButtonReceiver);
            localReceiver.subscribe(saveButtonReceiver, LocalBroadcastReceiver.createNavigationButtonSaveStoryIntentFilter());

            SAVE_BACK_BUTTONS_ENABLED = true;
        }
    }

    /**
     * Runs on either completion or exception of the unlock-body update, and both cases close the
     * editor without saving.
     */
    private class UnlockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context pContext, final Intent pIntent) {
            Ln.d("%s UnlockReceiver <onReceive>: intent=[%s]", TAG, pIntent);

            saveStoryHelper.doNotSaveStory();
            unsubscribeReseivers();

            sendFinishActivity();
        }
    }

    private class BackPressedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context pContext, final Intent pIntent) {
            Ln.d("%s BackPressedReceiver<onReceive>: intent=[%s]", TAG, pIntent);

            // In auto-save mode a back press saves the story, and otherwise the user is asked
            // whether to discard changes.
            if (SAVE_BACK_BUTTONS_ENABLED) {
                if (isAutoSaveMode()) {
                    saveStory();
                } else {
                    showDiscardDialog();
                }
            }
        }
    }

    private class SaveButtonReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context pContext, final Intent pIntent) {
            if (SAVE_BACK_BUTTONS_ENABLED) {

                AnswersService.logEvent("Exit edit mode", "operation", "Save story");
                Ln.d("%s SaveButtonReceiver<onReceive>: intent=[%s]", TAG, pIntent);
                // Stops receiving further taps until SaveFailureReceiver subscribes it again.
                localReceiver.unsubscribe(saveButtonReceiver);
                saveStory();
            }
        }
    }

    private class CloseDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent pIntent) {
            Ln.d("%s CloseDialogReceiver <onReceive>: intent=[%s]", TAG, pIntent);

            SAVE_BACK_BUTTONS_ENABLED = true;
        }
    }

    /**
     * Example: after a successful save in the background the flags are inBackground true,
     * needToSaveStory false and activityFinished false. The next onResume then sees
     * shouldFinishActivity as true, and once sendFinishActivity sets activityFinished it returns
     * false.
     */
    private static class SaveStoryHelper implements Serializable {
        private boolean inBackground = false;
        private boolean activityFinished = false;
        private boolean needToSaveStory = true;


        public boolean isInBackground() {
            return inBackground;
        }

        public void goesToBackground() {
            inBackground = true;
        }

        public void goesToForeground() {
            inBackground = false;
        }

        public boolean isNeedToSaveStory() {
            // Once the activity is finished no further save happens, even if needToSaveStory is
            // still true.
            return needToSaveStory && !activityFinished;
        }

        public void doNotSaveStory() {
            needToSaveStory = false;
        }

        public void finishActivity() {
            activityFinished = true;
        }

        public boolean shouldFinishActivity() {
            return inBackground && !needToSaveStory && !activityFinished;
        }
    }
}
