/*
 * Tracks the fragments that show one story, holds the current Story and a FreeIdStack built from
 * its aeset keys, and drives a lock and unlock exchange over local broadcasts. A content request
 * goes out to every fragment, and the segments and aeset that come back are gathered into one
 * StoryContentRetrieved. The constructor subscribes three standing receivers: FAB pressed,
 * presenter mode and text size. lockStory subscribes one-shot lock receivers for a single URI. A
 * lock success reloads the story from storage, subscribes the unlock receiver and broadcasts an
 * edit or display intent. setIntentPayload must run before a FAB broadcast arrives, because the
 * FAB receiver compares against that payload's SELF link type, and invalidate drops the fragments
 * and unsubscribes every receiver.
 */
package com.dratetro.avidcentral.inews.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.domain.api.exception.wrapper.ServerException;
import com.dratetro.avidcentral.framework.data.command.exception.CommandGenericException;
import com.dratetro.avidcentral.framework.data.command.exception.CommandInspectionResponse;
import com.dratetro.avidcentral.framework.data.service.InterceptorService;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;
import com.dratetro.avidcentral.inews.story.anchor.FreeIdStack;
import com.dratetro.avidcentral.inews.story.content.IStoryContentRetrievedCallback;
import com.dratetro.avidcentral.inews.story.content.IStoryContentRetrieverDelegate;
import com.dratetro.avidcentral.inews.story.content.IStoryManagerContentRetriever;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetrieved;
import com.dratetro.avidcentral.inews.story.webview.IPCWebView;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.uis.fragment.story.BaseStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoryFragmentManager implements IStoryManagerContentRetriever, IStoryContentRetrieverDelegate, StoryViewController {

    /**
     * Prefix passed into every log call in this class.
     */
    private static final String TAG = "{AMCF}{UI}{StoryFragmentManager}";

    private static final String ANCHOR = "anchor";
    /**
     * Anchor ids come from the keys of the loaded story's aeset; it stays null until a loadStory
     * call succeeds.
     */
    protected FreeIdStack freeIdStack;

    private Story story;
    /**
     * Kept apart from the story's own payload: FAB matching uses its SELF link type, and lockStory
     * sends it as the payload of the lock intent.
     */
    private IntentPayload intentPayload;
    private final LockSuccessReceiver lockSuccessReceiver;
    private final LockFailureReceiver lockFailureReceiver;
    private final UnlockSuccessReceiver unlockSuccessReceiver;
    private final FABPressedReceiver fabPressedReceiver;
    /**
     * addFragment keeps entries unique, and order matters: findWebViewByType returns the first
     * match, and the too-many-anchors toast reads resources from index 0.
     */
    private final List<BaseStoryFragment> storyFragments;
    private final PresenterModeReceiver presenterModeReceiver;
    private final ChangeTextSizeReceiver changeTextSizeReceiver;

    private Context context;
    private InterceptorService interceptorService;
    private LocalBroadcastReceiver localBroadcastReceiver;
    private LocalIntentSystem localIntentSystem;
    private DraftStorage draftStorage;
    private DataStorage dataStorage;

    /**
     * Replaced on each content request, so segment and aeset replies always fill the most recent
     * request.
     */
    private StoryContentRetrieved storyContentRetrieved;

    public StoryFragmentManager(Context context,
                                InterceptorService interceptorService,
                                LocalBroadcastReceiver localBroadcastReceiver,
                                LocalIntentSystem localIntentSystem,
                                DraftStorage draftStorage, DataStorage dataStorage) {
        lockSuccessReceiver = new LockSuccessReceiver();
        lockFailureReceiver = new LockFailureReceiver();
        unlockSuccessReceiver = new UnlockSuccessReceiver();
        fabPressedReceiver = new FABPressedReceiver();
        storyFragments = new LinkedList<>();
        presenterModeReceiver = new PresenterModeReceiver();
        changeTextSizeReceiver = new ChangeTextSizeReceiver();

        this.context = context;
        this.interceptorService = interceptorService;
        this.localBroadcastReceiver = localBroadcastReceiver;
        this.localIntentSystem = localIntentSystem;
        this.draftStorage = draftStorage;
        this.dataStorage = dataStorage;

        // These subscriptions last until invalidate, which is the only place that removes them.
        localBroadcastReceiver.subscribe(fabPressedReceiver, LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FAB_PRESSED"));
        localBroadcastReceiver.subscribe(presenterModeReceiver, LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_OPEN_PRESENTER_MODE"));
        localBroadcastReceiver.subscribe(changeTextSizeReceiver, LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_CHANGE_STORY_TEXT_SIZE"));
    }

    public List<BaseStoryFragment> getStoryFragments() {
        return storyFragments;
    }

    /**
     * Empty list gives false; otherwise true only when every fragment's web view client reports
     * its page loaded, stopping at the first one that has not.
     */
    public boolean isWebViewPagesFinished() {
        boolean isWebViewPagesFinished = false;

        if (!storyFragments.isEmpty()) {
            isWebViewPagesFinished = true;
            for (BaseStoryFragment frag : storyFragments) {
                if (!frag.getWebView().getStoryWebViewClient().isPageLoaded()) {
                    isWebViewPagesFinished = false;
                    break;
                }
            }
        }
        return isWebViewPagesFinished;
    }

    public void addFragment(BaseStoryFragment baseStoryFragment) {
        // contains uses equals, so adding the same fragment twice is ignored; the log shows the
        // size before the add.
        if (!storyFragments.contains(baseStoryFragment)) {
            Ln.d("%s addFragment: size=[%d]", TAG, storyFragments.size());
            storyFragments.add(baseStoryFragment);
        }
    }

    @Override
    public Story getStory() {
        return story;
    }

    /**
     * Reads the stored copy keyed by the current story's SELF link type and URI, so both the story
     * and its payload must be non-null.
     */
    public Story getStoryFromStorage() {
        return (Story) dataStorage.get(getStory().getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF"),
                Uri.parse(getStory().getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"))).getData();
    }

    /**
     * Replaces the current story with the stored data found under the intent's domain type and
     * data Uri; both lock and unlock success receivers call it.
     */
    public void updateStoryFromStorage(LocalIntent localIntent) {
        setStory((Story) dataStorage.get(localIntent.getDomainType(), localIntent.getData()).getData());

    }

    public void setStory(Story story) {
        this.story = story;
    }

    public Story getStoryClone() {
        return story.clone();
    }

    public void setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
    }

    private DomainType getDomainType() {
        return intentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF");
    }

    private Uri getUri() {
        return Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
    }

    @Override
    public void loadStory(Story story) {
        // The story is set first, so it stays in place even when building the FreeIdStack throws;
        // in that case freeIdStack keeps its earlier value and any exception is reported as too
        // many anchors.
        setStory(story);
        try {
            freeIdStack = new FreeIdStack(story.getAeset().keySet());
        } catch (Exception e) {
            Ln.e("%s loadStory: e=[%s]", TAG, e);
            handleToManyAnchorsException();
        }
    }

    public void refreshWebViews() {
        for (BaseStoryFragment frag : storyFragments) {
            frag.loadStory(getStory());
        }
    }

    /**
     * With no story this only logs, and the callback is never called.
     */
    public void askToRetrieve(IStoryContentRetrievedCallback callback) {
        if (story == null) {
            Ln.d("%s askToRetrieve<STORY NULL>", TAG);
        } else {
            askToRetrieveContentIStoryContentRetrievedCallback(callback);
        }
    }

    @Override
    public void askToRetrieveContentIStoryContentRetrievedCallback(IStoryContentRetrievedCallback storyContentRetrievedCallback) {
        // The pending result is bound to the story as it is now; each fragment is then asked for
        // content and replies through the two methods below.
        storyContentRetrieved = new StoryContentRetrieved(story, storyContentRetrievedCallback);
        for (BaseStoryFragment frag : storyFragments) {
            frag.askContentForRetrieve();
        }
    }

    @Override
    public void segmentsRetrievedFromStoryView(Object[] segments) {
        // sendResponseIfValid runs after each piece, so segments and aeset may come back in either
        // order; a request must have been made first, or the field is null.
        storyContentRetrieved.setSegments(segments);
        storyContentRetrieved.sendResponseIfValid();
    }

    @Override
    public void aesetRetrievedFromStoryView(Map<String, Ae> aeset) {
        storyContentRetrieved.setAeset(aeset);
        storyContentRetrieved.sendResponseIfValid();
    }

    /**
     * Returns the web view of the first fragment whose type equals the given one, or null when
     * none does.
     */
    public IPCWebView findWebViewByType(WebViewType webViewType) {
        IPCWebView res = null;
        for (BaseStoryFragment frag : storyFragments) {
            if (frag.getWebViewType().equals(webViewType)) {
                res = frag.getWebView();
                break;
            }
        }
        return res;
    }

    public void handleToManyAnchorsException() {
        // Text comes from the first fragment's resources, so at least one fragment must be
        // registered.
        localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(
                storyFragments.get(0).getResources().getString(R.string.exc_too_many_anchors_msg)));
    }

    public FreeIdStack getFreeIdStack() {
        return freeIdStack;
    }

    private void fabPressedHandler() {
        // The FAB path always asks for a body lock, never a form lock.
        lockStory(INewsDomainTypes.STORY_LOCK_BODY);
    }

    public void lockStory(INewsDomainTypes domainType) {
        Ln.d("%s lockStory: domainType=[%s]", TAG, domainType);

        // STORY_LOCK_FORM picks the form lock link and any other type picks the body link; for
        // example, STORY_LOCK_BODY checks and uses LINK_LOCK_STORY_BODY. With no story, no payload
        // or no such link, handleException runs and nothing is sent.
        if (getStory() != null && getStory().getIntentPayload() != null &&
                getStory().getIntentPayload().containsUrl(domainType.equals(INewsDomainTypes.STORY_LOCK_FORM) ?
                        "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM" : "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY")) {
            String lockLink = domainType.equals(INewsDomainTypes.STORY_LOCK_FORM) ? "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM" : "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY";
            Uri lockUri = Uri.parse(getStory().getIntentPayload().getLinkURI(lockLink));
            LocalIntent fabPressedIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", lockUri, domainType, intentPayload);
            // Both receivers are subscribed before the request is sent, so a completion or
            // exception reply for this domain type and URI has a listener when it arrives.
            localBroadcastReceiver.subscribe(lockSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(fabPressedIntent.getDomainType(), lockUri));
            localBroadcastReceiver.subscribe(lockFailureReceiver, LocalBroadcastReceiver.createUpdateDataExceptionIntentFilter(fabPressedIntent.getDomainType(), lockUri));
            localIntentSystem.sendBroadcast(fabPressedIntent);
        } else {
            Ln.w("%s lockStory: intentPayload == null", TAG);
            handleException();
        }
    }

    /**
     * Reports a not-found server error through interceptorService, named after the story title, or
     * an empty name when there is no story.
     */
    public void handleException() {
        String exception = "NotFoundException";
        Ln.d("%s handleException: exception=[%s]", TAG, exception);

        CommandInspectionResponse commandInspectionResponse = new CommandInspectionResponse(null);
        commandInspectionResponse.serverException = new ServerException(exception);
        CommandGenericException commandGenericException = new CommandGenericException(commandInspectionResponse);
        // Cause chain: a plain Exception wraps the CommandGenericException, which wraps the
        // inspection response that holds the ServerException.
        Exception e = new Exception();
        e.initCause(commandGenericException);
        LocalIntent localIntent = new LocalIntent();
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LOCAL_INTENT_EXCEPTION", e);
        localIntent.setIntentPayload(IntentPayloadSystem.newBuilder()
                .setName(getStory() == null ? "" : getStory().getTitle())
                .build());

        interceptorService.handle(localIntent);
    }

    private void subscribeUnlockReceivers(DomainType domainType) {
        // Same choice as lockStory: STORY_LOCK_FORM uses the form unlock link, any other type uses
        // the body one.
        String unLockLink = domainType.equals(INewsDomainTypes.STORY_LOCK_FORM) ?
                "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM" : "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY";
        Uri unLockUri = Uri.parse(getStory().getIntentPayload().getLinkURI(unLockLink));
        // This intent is never broadcast here; it is built only so that its domain type, the
        // unlock link's type, can key the filter.
        LocalIntent unlockIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UPDATE_DATA", unLockUri,
                getStory().getIntentPayload().getLinkType(unLockLink), getStory().getIntentPayload());
        localBroadcastReceiver.subscribe(unlockSuccessReceiver, LocalBroadcastReceiver.createUpdateDataCompletedIntentFilter(unlockIntent.getDomainType(), unLockUri));
    }

    private void unsubscribeUnlockReceivers() {
        // invalidate calls this even when no unlock receiver was ever subscribed.
        localBroadcastReceiver.unsubscribe(unlockSuccessReceiver);
    }

    private void unsubscribeLockReceivers() {
        localBroadcastReceiver.unsubscribe(lockSuccessReceiver);
        localBroadcastReceiver.unsubscribe(lockFailureReceiver);
    }

    private void onLockStoryFormSuccess(LocalIntent localIntent) {
        // Carries the lock reply's domain type and the story's payload, with the title as the
        // dialog message.
        LocalIntent intentStoryEditMode = INewsLocalIntentSystem.createEditStorySlugIntent(localIntent.getDomainType(), getStory().getIntentPayload());
        intentStoryEditMode.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", getStory().getTitle());
        localIntentSystem.sendBroadcast(intentStoryEditMode);
    }

    private void onLockStoryBodySuccess() {
        // After a body lock, the story's own payload is displayed again.
        LocalIntent intentStoryEditMode = LocalIntentSystem.createDisplayItemIntent(getStory().getIntentPayload());
        localIntentSystem.sendBroadcast(intentStoryEditMode);
    }

    /**
     * Rebuilds the aeset in the order anchor segments appear, with the inner arrays walked in
     * turn. For example, segments [[text, anchor a2], [anchor a1]] give a map ordered a2 then a1.
     * Entries that no anchor refers to are dropped, and an anchor id with no entry maps to null.
     * Nothing changes when segments are null or empty.
     */
    public void aesetOrder(Story story) {
        if (story.getSegments() != null && story.getSegments().length > 0) {
            Gson gson = new GsonBuilder().create();
            // LinkedTreeMap keeps insertion order, which is the order this method sets up.
            Map<String, Ae> aesetResult = new LinkedTreeMap<>();
            // The JSON round trip turns the untyped segment objects into Segment[][] so that type
            // and id can be read as fields.
            String arrayJSON = gson.toJson(story.getSegments());
            Segment[][] segments = gson.fromJson(arrayJSON, Segment[][].class);
            for (int column = 0; column < segments.length; column++) {
                for (int row = 0; row < segments[column].length; row++) {
                    Segment segment = segments[column][row];
                    // Each segment needs a non-null type, or equals throws.
                    if (segment.type.equals(ANCHOR)) {
                        String id = segment.id;
                        aesetResult.put(id, story.getAeset().get(id));
                    }
                }
            }
            story.setAeset(aesetResult);
        }
    }

    /**
     * Builds a PRESENTER_MODE payload that copies the story's id, name, SELF link and PARENT link,
     * then broadcasts a display intent for it; it is skipped when the story has no payload.
     */
    public void openPresenterMode() {
        Ln.d("%s openPresenterMode", TAG);

        if (isCurrentStoryExist()) {
            IntentPayload prevIntentPayload = story.getIntentPayload();
            IntentPayload nextIntentPayload = IntentPayloadSystem.newBuilder()
                    .setId(prevIntentPayload.getId())
                    .setName(prevIntentPayload.getName())
                    .setDomainType(INewsDomainTypes.PRESENTER_MODE)
                    .addLink("com.dratetro.avidcentral.api.IntentPayload.SELF",
                            prevIntentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF"),
                            Uri.parse(prevIntentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")))
                    .addParentLink(prevIntentPayload.getLinkType("com.dratetro.avidcentral.api.IntentPayload.PARENT"),
                            Uri.parse(prevIntentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT")))
                    .build();
            localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(nextIntentPayload));
        }
    }

    /**
     * Checks only the story's payload, so story itself must be non-null; a missing payload raises
     * a toast formatted with the story title and returns false.
     */
    public boolean isCurrentStoryExist() {
        String alertMassage;
        boolean availableIntentPayload = true;

        IntentPayload storyIntentPayload = story.getIntentPayload();

        if (storyIntentPayload == null) {
            alertMassage = String.format(context.getResources().getString(R.string.mcf_error_item_is_not_found), story.getTitle());
            localIntentSystem.sendBroadcast(LocalIntentSystem.createShowToastIntent(alertMassage));
            availableIntentPayload = false;
        }
        return availableIntentPayload;
    }


    /**
     * Afterwards the manager stops reacting to FAB, presenter mode and text size broadcasts; the
     * constructor's subscriptions are not made again.
     */
    public void invalidate() {
        Ln.d("%s Invalidate", TAG);

        storyFragments.clear();
        localBroadcastReceiver.unsubscribe(fabPressedReceiver);
        localBroadcastReceiver.unsubscribe(presenterModeReceiver);
        localBroadcastReceiver.unsubscribe(changeTextSizeReceiver);
        unsubscribeLockReceivers();
        unsubscribeUnlockReceivers();

    }

    private class PresenterModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s PresenterModeReceiver<onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            openPresenterMode();
        }
    }

    private class FABPressedReceiver extends BroadcastReceiver {

        public FABPressedReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s FABPressedReceiver<onReceive>: context=[%s], intent=[%s]", TAG, context, intent);

            LocalIntent localIntent = (LocalIntent) intent;
            // Only a FAB broadcast whose domain type matches the SELF link type of the payload
            // given to setIntentPayload starts a lock.
            if (localIntent.getDomainType().equals(getDomainType())) {
                fabPressedHandler();
            }
        }
    }

    private class LockSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s LockSuccessReceiver<onReceive>", TAG);

            // The lock receivers go first, so each lockStory call handles one reply. The story is
            // then reloaded, the unlock receiver is subscribed for the same lock domain, and the
            // follow-up intent is sent.
            unsubscribeLockReceivers();
            LocalIntent localIntent = (LocalIntent) intent;
            updateStoryFromStorage(localIntent);
            subscribeUnlockReceivers(localIntent.getDomainType());
            // STORY_LOCK_BODY leads to the display intent; any other lock domain type, such as the
            // form lock, leads to the edit-slug intent.
            if (localIntent.getDomainType().equals(INewsDomainTypes.STORY_LOCK_BODY)) {
                onLockStoryBodySuccess();
            } else {
                onLockStoryFormSuccess(localIntent);
            }
        }

    }

    private class LockFailureReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s LockFailureReceiver<onReceive>", TAG);
            // A failed lock only removes both lock receivers; the story and the fragments stay as
            // they were.
            unsubscribeLockReceivers();
        }
    }

    private class UnlockSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One-shot: the receiver removes itself, then reloads the story from storage.
            unsubscribeUnlockReceivers();
            updateStoryFromStorage((LocalIntent) intent);
        }
    }

    private class ChangeTextSizeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ChangeTextSize <onReceive>: context=[%s], intent=[%s]", TAG, context, intent);
            // Every registered fragment resizes its web view.
            for (BaseStoryFragment frag : storyFragments) {
                frag.updateWebViewSize();
            }
        }
    }
}
