/*
 * Shows a story's body text in a web view and turns menu, toolbar and broadcast actions into
 * JavaScript calls on that page or into calls on the shared story fragment manager. Loading sends
 * the story's segments to the page as JSON; retrieval asks the page for its segments, and the
 * retrieved story is reloaded, saved as a draft and each sibling fragment restores its scroll
 * offset. Before opening presenter mode, it loads the sibling stories under the same parent link
 * from the local database and checks their lock state. The isDestroyed flag stops a retrieval
 * result that arrives after onDestroy from touching the manager.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import android.content.Intent;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsStoryComponent;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryListEntityConverter;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryApproveManager;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.story.content.IStoryContentRetrievedCallback;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetrieved;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyle;
import com.dratetro.avidcentral.inews.story.draft.StoryDraftProperty;
import com.dratetro.avidcentral.inews.story.webview.CopyPasteManager;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.temp.Ln;

public class INewsStoryBodyFragment extends BaseStoryFragment {

    /**
     * Set in onDestroy before the superclass runs, and read by retrievedCallback so a late result
     * is dropped.
     */
    private boolean isDestroyed = false;

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {

        DaggerINewsStoryComponent.builder()
                .iNewsFragmentComponent(INewsStoryFragment.getINewsFragmentComponent())
                .build()
                .inject(this);
    }

    @Override
    public void scrollToSavedState() {
        StoryDraftProperty storyDraftProperty = (StoryDraftProperty) getStory().getDraftProperty();
        scrollToPosition(storyDraftProperty.getStoryBodyOffsetTop());
    }

    @Override
    protected void loadStoryAction(Story story) {
        // Clears the client's pending-load flag before the load command is issued.
        getStoryWebViewClient().setNeedToLoadStory(false);

        // A null or zero-length segment array gets an empty body on the page and an error in the
        // log instead of a load call.
        if (story.getSegments() != null && story.getSegments().length > 0) {
            String segmentsStr = gson.toJson(story.getSegments()).replace("%", "\\u0025");
            String queueLocator = story.getQueueLocator();

            // Arguments are the segment JSON, the queue locator escaped for a JS string literal
            // (String.valueOf turns a null locator into "null"), the device locale and whether the
            // body is editable.
            String loadJSCommand = "javascript:AndroidHelper.loadSegments(" + segmentsStr + ",'" + CopyPasteManager.escapeJs(String.valueOf(queueLocator)) + "', '" + DeviceUtils.getDeviceLocale() + "', " + isContentEditable() +")";

            getWebView().loadUrl(loadJSCommand);
        } else {
            getWebView().loadUrl("javascript:AndroidHelper.loadEmptyBody()");
            Ln.e("can't load story segments into webview " + story.toString());
        }

        // Runs after both branches, so the focus listener is bound whether or not segments were
        // loaded.
        registerFocusListener("bindBodyFocusListener");
    }

    @Override
    protected List<String> getActionsList() {
        // Only the scroll-to-anchor action is returned from here.
        List<String> storyActions = new ArrayList<>();

        storyActions.add("com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR");
        return  storyActions;
    }

    @Override
    public void saveDraftProperty() {
        ((StoryDraftProperty) getStory().getDraftProperty())
                .setStoryBodyOffsetTop(getPersistYPos());
    }

    @Override
    public void askContentForRetrieve() {
        // Does nothing when there is no web view yet.
        if (getWebView() != null)  {
            getWebView().loadUrl("javascript:AndroidHelper.retrieveSegments()");
        }
    }

    @Override
    protected void actionHandle(Intent intent) {
        super.actionHandle(intent);

        // A missing fragment id reads as -1; an intent carrying this fragment's own instanceId is
        // skipped, so a fragment does not act on its own scroll request.
        int fragment_id = intent.getIntExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_FRAGMENT_ID", -1);
        if (fragment_id != instanceId) {

            if (intent.getAction().equals("com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR")) {
                String anchorIdStr = intent.getStringExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_ANCHOR_ID");
                scrollToAnchor(anchorIdStr);
            }

        }
    }

    @Override
    protected void onMenuItemClick(Intent intent) {
        super.onMenuItemClick(intent);

        // Items are matched by resource id; a missing extra reads as 0, which matches none of the
        // branches.
        int menuItemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
        if (menuItemId == R.id.btn_edit_slug) {

            AnswersService.logEvent("Menu Item Pressed", "action edit slug");
            getStoryFragmentManager().lockStory(INewsDomainTypes.STORY_LOCK_FORM);

        } else if (menuItemId == R.id.btn_presenter) {

            AnswersService.logEvent("Menu Item Pressed", "action presenter mode");
            tryOpenPresenterMode();

        } else if (menuItemId == R.id.btn_textsize) {

            AnswersService.logEvent("Menu Item Pressed", "action change text size");

            // The text-size and approve actions take effect only when a current story exists.
            if (getStoryFragmentManager().isCurrentStoryExist()) {
                localIntentSystem.sendBroadcast(INewsLocalIntentSystem.createStoryTextSizeDialogIntent());
            }

        } else if (menuItemId == R.id.btn_approve) {
            AnswersService.logEvent("Menu Item Pressed", "action approve");

            if (getStoryFragmentManager().isCurrentStoryExist()) {
                storyApproveManager.startApproveStory();
            }
        }
    }

    /**
     * Opens presenter mode only if no story under the current story's parent is locked without
     * being unlocked; the first such story shows the locked dialog instead and stops the loop.
     */
    private void tryOpenPresenterMode() {
        if (getStoryFragmentManager().isCurrentStoryExist()) {
            IntentPayload intentPayload = getStoryFragmentManager().getStory().getIntentPayload();
            StoryList stories = getStoryListFromDatabase(intentPayload);
            // Throws if the converter produced null data, which the empty-list fallback in
            // getStoryListFromDatabase does not cover.
            Preconditions.checkNotNull(stories, "There are no stories in database");

            for (Story story : stories) {
                if (story.isLocked() && !story.isUnlocked()) {
                    String presenterMessage = getActivity().getApplicationContext().getResources().getString(R.string.locked_presenter_dialog_message);
                    localIntentSystem.sendBroadcast(INewsLocalIntentSystem.createShowLockedPresenterDialog(presenterMessage));
                    return;
                }
            }

            getStoryFragmentManager().openPresenterMode();
        }
    }

    /**
     * Queries entities whose parentLink equals the payload's PARENT link and converts them to a
     * StoryList; a NullPointerException anywhere in this chain, such as from a null payload, is
     * logged and yields an empty list.
     */
    public StoryList getStoryListFromDatabase(IntentPayload intentPayload) {
        StoryList storyList;

        try {
            String whereClause = "parentLink = ?";
            String parentLink = intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT");
            List storyEntities = LocationEntity.findAll(whereClause, parentLink);

            INewsStoryListEntityConverter converter = new INewsStoryListEntityConverter();
            CommonObject<StoryList> commonData = converter.convertFromEntity(null, storyEntities);

            storyList = commonData.getData();

        } catch (NullPointerException e) {
            Ln.e("%s getStoryListFromDatabase<EXCEPTION>: e=[%s]", TAG, e);
            storyList = new StoryList();
        }
        return storyList;
    }

    @Override
    protected void onWebViewEditItemClick(Intent intent) {
        WebViewType receivedType = (WebViewType) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE");

        // Only intents for this fragment's web view type are handled; a null type or one for
        // another view is only logged.
        if (receivedType != null && receivedType.equals(getWebViewType())) {
            WebViewTextStyle webViewTextStyle = (WebViewTextStyle) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE");
            setCurrentWebViewTextStyle(webViewTextStyle);
            Ln.d("%s onWebViewEditItemClick: receivedType=[%s], intent=[%s]", TAG, receivedType, intent);

            int webViewActionId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED", 0);
            if (webViewActionId == R.id.insert_anchor_btn) {
                try {
                    // Any exception while taking a free anchor id or sending the insert command is
                    // reported to the manager as too many anchors.
                    int id = getStoryFragmentManager().getFreeIdStack().provideFreeAnchorId();
                    getWebView().loadUrl("javascript:AndroidHelper.insertProductionCueInStoryBody(" + id + ", '" + CopyPasteManager.escapeJs(String.valueOf(getStory().getQueueLocator())) + "');");

                } catch (Exception e) {
                    Ln.e("%s onWebViewEditItemClick: e=[%s]", TAG, e);
                    getStoryFragmentManager().handleToManyAnchorsException();
                }

            } else if (webViewActionId == R.id.n_btn) {
                getWebView().loadUrl("javascript:AV.INews.Styling.applyNormalStyle()");

            } else {
                // Buttons other than insert-anchor and normal style go to the base handler.
                super.onWebViewEditItemClick(intent);
            }


        } else {
            Ln.d("%s onWebViewEditItemClick<NOT HANDLED>: receivedType=[%s]", TAG, receivedType);
        }
    }

    @Override
    public WebViewType getWebViewType() {
        return WebViewType.STORY_BODY;
    }

    /**
     * Receives the story read back from the page: it updates the manager's order and loaded story,
     * stores the story as a draft, then has every story fragment save and restore its scroll
     * position.
     */
    private final IStoryContentRetrievedCallback retrievedCallback = new IStoryContentRetrievedCallback() {
        @Override
        public void contentOfStoryEditableRepresentationRetrieved(StoryContentRetrieved data) {
            if (!isDestroyed) {
                Preconditions.checkNotNull(data);
                Story story = data.getStory();
                Preconditions.checkNotNull(story);

                getStoryFragmentManager().aesetOrder(story);
                getStoryFragmentManager().loadStory(story);

                draftStorage.putObject(getDomainType(), getUri(), story);

                for (BaseStoryFragment fragment: getStoryFragmentManager().getStoryFragments()) {
                    // Saving before scrolling means each fragment scrolls back to the offset it
                    // had just before the reload.
                    fragment.saveDraftProperty();
                    fragment.scrollToSavedState();
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Content is requested back only once the manager reports the web view pages finished, and
        // this must happen before the superclass tears the view down.
        if (getStoryFragmentManager().isWebViewPagesFinished()) {
            getStoryFragmentManager().askToRetrieve(retrievedCallback);
        }
        super.onDestroyView();
    }

    /**
     * Set by the generated members injector; used by the approve menu item and unsubscribed in
     * onDestroy.
     */
    @Inject StoryApproveManager storyApproveManager;

    @Override
    public void onDestroy() {
        // Flagged before the superclass teardown, so a retrieval result arriving later is ignored.
        isDestroyed = true;
        super.onDestroy();

        storyApproveManager.unsubscribeAll();
    }
}
