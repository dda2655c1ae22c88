/*
 * Shows and edits a story's production cues in a web view by calling JavaScript helpers through
 * javascript: URLs. The story's Ae map, its keys, the queue locator and the device locale are
 * serialized with gson and passed to the page. When the map is null or empty, an empty body is
 * loaded instead. The page is asked for the content, the scroll offset is kept in the story's
 * draft property, and scroll-to-anchor broadcasts from other fragments move this view. Edit
 * toolbar clicks are handled only when their web view type is PROD_CUE.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import android.content.Intent;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsStoryComponent;
import com.dratetro.avidcentral.inews.story.Ae;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyle;
import com.dratetro.avidcentral.inews.story.draft.StoryDraftProperty;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.util.temp.Ln;

public class INewsProductionCuesFragment extends BaseStoryFragment {

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerINewsStoryComponent.builder()
                .iNewsFragmentComponent(INewsStoryFragment.getINewsFragmentComponent()).build().inject(this);
    }

    @Override
    public void scrollToSavedState() {
        // Restores the offset that saveDraftProperty stored. Both methods cast the draft property
        // to StoryDraftProperty.
        scrollToPosition(((StoryDraftProperty) getStory().getDraftProperty()).getStoryProductionOffsetTop());
    }

    @Override
    protected void loadStoryAction(Story story) {
        getStoryWebViewClient().setNeedToLoadStory(false);

        Map<String, Ae> aeset = story.getAeset();
        if (aeset != null && !aeset.isEmpty()) {
            String jsonAeSet = gson.toJson(aeset);
            String array = gson.toJson(aeset.keySet());
            String queueLocator = gson.toJson(story.getQueueLocator());
            // Example: a map with keys a and b, in an editable fragment, gives
            // AndroidHelper.loadAeSet({...},["a","b"],<locator JSON>, <locale JSON>, true).
            String jsUrl = "javascript:AndroidHelper.loadAeSet(" + jsonAeSet + "," + array + "," + queueLocator + ", " + gson.toJson(DeviceUtils.getDeviceLocale()) + ", " + isContentEditable() + ")";
            getWebView().loadUrl(jsUrl);
        } else {
            getWebView().loadUrl("javascript:AndroidHelper.loadEmptyProductionCueBody()");
            Ln.e("can't load story Aeset into webview " + story.toString());
        }

        // Registered in both branches, so focus is tracked even for an empty body.
        registerFocusListener("bindProductionCueFocusListener");
    }

    @Override
    protected List<String> getActionsList() {
        List<String> actionList = new ArrayList<String>();

        // This is the only action added here, and actionHandle checks for it.
        actionList.add("com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR");

        return actionList;
    }

    @Override
    public void saveDraftProperty() {
        ((StoryDraftProperty) getStory().getDraftProperty()).setStoryProductionOffsetTop(getPersistYPos());
    }

    @Override
    public void askContentForRetrieve() {
        // Does nothing before the web view exists, so no content is requested in that case.
        if (getWebView() != null) {
            getWebView().loadUrl("javascript:AndroidHelper.retrieveAeSet()");
        }
    }

    @Override
    protected void actionHandle(Intent pIntent) {
        super.actionHandle(pIntent);

        // A missing extra reads as -1. The scroll is skipped only when the id equals instanceId.
        int fragmentId = pIntent.getIntExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_FRAGMENT_ID", -1);
        if (fragmentId != instanceId && pIntent.getAction().equals("com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR")) {
            scrollToAnchor(pIntent.getStringExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_ANCHOR_ID"));
        }
    }

    @Override
    protected void onWebViewEditItemClick(final Intent pIntent) {
        WebViewType receivedType = (WebViewType) pIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE");
        // A null type or a different type, such as a click meant for another web view, returns
        // early without handling the click.
        if (receivedType != null && receivedType.equals(getWebViewType())) {
            setCurrentWebViewTextStyle((WebViewTextStyle) pIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE"));
        } else {
            Ln.d("%s onWebViewEditItemClick<NOT HANDLED>: receivedType=[%s]", TAG, receivedType);
            return;
        }

        Ln.d("%s onWebViewEditItemClick: receivedType=[%s], intent=[%s]", TAG, receivedType, pIntent);
        // Defaults to 0, which matches neither button id here and falls through to the base
        // handler.
        int webViewTextFormatButtonPressed = pIntent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED", 0);
        if (webViewTextFormatButtonPressed == R.id.insert_anchor_btn) {
            try {
                // Any exception from taking a free anchor id or from the insert call is handled as
                // too many anchors.
                int idNext = getStoryFragmentManager().getFreeIdStack().provideFreeAnchorId();
                getWebView().loadUrl("javascript:AndroidHelper.insertProductionCueInStoryCue(" + idNext + ", " + gson.toJson(getStory()
                        .getQueueLocator()) + ");");
            } catch (Exception e) {
                Ln.e("%s onWebViewEditItemClick: e=[%s]", TAG, e);
                getStoryFragmentManager().handleToManyAnchorsException();
            }
        } else if (webViewTextFormatButtonPressed == R.id.n_btn) {
            getWebView().loadUrl("javascript:AV.INews.Styling.applyNormalStyleInCueView()");
        } else {
            // Buttons not handled here are passed to the base class.
            super.onWebViewEditItemClick(pIntent);
        }
    }

    @Override
    public WebViewType getWebViewType() {
        // Compared against the type carried in edit-click intents to decide whether this fragment
        // handles the click.
        return WebViewType.PROD_CUE;
    }
}
