/*
 * Shows a story in a web view and keeps it in step with the app's local broadcasts. On create the
 * fragment reads a resource type from the LocalIntent in its arguments. On view creation it
 * registers with the shared StoryFragmentManager, configures the web view and subscribes three
 * receivers for menu items, edit-toolbar buttons and story actions. Arriving data goes to the
 * manager and then to the subclass's loadStoryAction, or is deferred until the web view client
 * reports the page loaded. Commands reach the page as javascript: URLs, and teardown unsubscribes
 * the receivers, keeps the scroll offset, drops the draft and invalidates the manager.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.PersistentDataFragment;
import com.dratetro.avidcentral.framework.uis.location.DefaultLocationResourceType;
import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.location.INewsLocationResourceType;
import com.dratetro.avidcentral.inews.story.Ae;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.story.anchor.IStoryAnchor;
import com.dratetro.avidcentral.inews.story.content.IWebViewTextStyleContentDelegate;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetriever;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyle;
import com.dratetro.avidcentral.inews.story.draft.StoryDraft;
import com.dratetro.avidcentral.inews.story.scroll.IScrollToAnchor;
import com.dratetro.avidcentral.inews.story.scroll.IShouldScrollToAnchor;
import com.dratetro.avidcentral.inews.story.webview.CopyPasteManager;
import com.dratetro.avidcentral.inews.story.webview.IPCWebView;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.story.webview.client.StoryWebViewClient;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.IWebViewType;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import roboguice.util.temp.Ln;

/**
 * Base fragment that shows a story in an {@link IPCWebView}, configures the web view
 * and forwards menu, edit toolbar and story actions to it.
 *
 * @see StoryViewController
 */
public abstract class BaseStoryFragment extends PersistentDataFragment<Story, Story> implements StoryDraft,
        StoryContentRetriever, IScrollToAnchor, IShouldScrollToAnchor, IStoryAnchor, IWebViewTextStyleContentDelegate, IWebViewType, StoryViewController {

    /**
     * The three injected fields are assigned by the members injector after the supertype's fields,
     * so they are null until injection has run.
     */
    @Inject
    DraftStorage draftStorage;

    @Inject
    StoryFragmentManager storyFragmentManager;

    @Inject
    LocalIntentSystem localIntentSystem;

    /**
     * Each receiver is created once per fragment, so unsubscribeFragment removes the same
     * instances that subscribeFragment registered.
     */
    private final ActionReceiver actionReceiver = new ActionReceiver();

    private final MenuItemReceiver menuItemReceiver = new MenuItemReceiver();

    private final WebViewEditItemReceiver webViewEditItemReceiver = new WebViewEditItemReceiver();

    /**
     * Bound to the looper of the thread that constructs the fragment; scrollToPosition posts its
     * scroll through it.
     */
    private final Handler handler = new Handler();

    /**
     * Set in onCreate and never left null, since a missing extra falls back to DEFAULT;
     * dataHasChanged compares it without a null check.
     */
    private LocationResourceType storyResourceType;

    private IPCWebView webView;

    protected final Gson gson = new GsonBuilder().create();

    protected boolean contentEditable;

    /**
     * Last style known to the toolbar: textStyleRetrievedFromWebView compares against it to skip
     * repeat broadcasts, and activateWebView sends it along.
     */
    private WebViewTextStyle currentWebViewTextStyle = new WebViewTextStyle();

    /**
     * Created lazily and cleared in onDestroyView, so a recreated view gets a fresh client.
     */
    private StoryWebViewClient storyWebViewClient;

    /**
     * Vertical scroll offset saved in onDestroyView; stays 0 until a view has been destroyed once.
     */
    private int persistYPos = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    public int getPersistYPos() {
        return persistYPos;
    }


    /**
     * The first call creates the client, so onCreateView and loadStory share one instance until
     * onDestroyView sets the field back to null.
     */
    public StoryWebViewClient getStoryWebViewClient() {
        if (storyWebViewClient == null) {
            storyWebViewClient = new StoryWebViewClient(this);
        }
        return storyWebViewClient;
    }

    public IPCWebView getWebView() {
        return webView;
    }

    /**
     * @return returns current story
     */
    @Override
    public Story getStory() {
        return getStoryFragmentManager().getStory();
    }

    public StoryFragmentManager getStoryFragmentManager() {
        return storyFragmentManager;
    }

    /**
     * @return returns current domain type
     */
    protected DomainType getDomainType() {
        // getDomainType and getUri both read the self link of the fragment's intent payload;
        // onDestroy uses the pair as the key of the draft to remove.
        return getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF");
    }

    /**
     * @return returns source story Uri
     */
    protected Uri getUri() {
        return Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
    }

    public boolean isContentEditable() {
        return contentEditable;
    }

    public void setCurrentWebViewTextStyle(WebViewTextStyle currentWebViewTextStyle) {
        this.currentWebViewTextStyle = currentWebViewTextStyle;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        final LocalIntent localIntent = arguments.getParcelable(Intent.EXTRA_INTENT);
        // Throws NullPointerException at once if the fragment was created without a LocalIntent in
        // its arguments.
        Preconditions.checkNotNull(localIntent, "%s localIntent must defined!", TAG);
        LocationResourceType retrievedResourceType = (LocationResourceType) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE");
        // Missing resource type falls back to DEFAULT, which then matches neither story location
        // in dataHasChanged.
        if (retrievedResourceType == null) {
            retrievedResourceType = DefaultLocationResourceType.DEFAULT;
        }
        storyResourceType = retrievedResourceType;
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is registered with the manager before its view is inflated; onDestroy later
        // invalidates the same manager.
        storyFragmentManager.addFragment(this);
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Editable only when the payload domain is STORY_EDIT; the flag is passed to
        // configureWebView and also gates registerFocusListener.
        contentEditable = getIntentPayload().getDomainType().equals(INewsDomainTypes.STORY_EDIT);
        Ln.d("%s onCreateView<INPUT>: rootView=[%s], isContentEditable=[%s]", TAG, rootView, contentEditable);
        Preconditions.checkNotNull(rootView, "%s rootView must defined!", TAG);
        webView = (IPCWebView) rootView.findViewById(R.id.webView);
        // Configuration comes before subscribeFragment, so handlers that call into webView find it
        // already configured.
        webView.configureWebView(getStoryWebViewClient(), storyFragmentManager, this, contentEditable);
        subscribeFragment();
        Ln.d("%s onCreateView<OUTPUT>", TAG);
        return rootView;
    }

    /**
     * Data has came, store returned story in fragment manager
     * <p/>
     * {@inheritDoc}
     */
    @Override
    public void dataHasChanged(final CommonObject<Story> data) {
        super.dataHasChanged(data);
        Story story = data.getData();
        // Copies the draft property of the retained story onto the newly loaded one, so the new
        // data keeps that draft state.
        if (getRetainData() != null) {
            story.setDraftProperty(getRetainData().getDraftProperty());
        }
        // Only a story with an Aeset or segments is loaded and scrolled; otherwise nothing beyond
        // the superclass call happens.
        if (story.getAeset() != null || story.getSegments() != null) {
            storyFragmentManager.loadStory(story);
            loadStory(story);
            scrollToSavedState();
            // The floating action button is broadcast only when the payload has the
            // lock-story-body link and the location is STORY_ONLY or STORY_WITH_VIDEO.
            if (story.getIntentPayload() != null &&
                    story.getIntentPayload().containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY") &&
                    (storyResourceType.equals(INewsLocationResourceType.STORY_ONLY) || storyResourceType.equals(INewsLocationResourceType.STORY_WITH_VIDEO))) {
                getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createDisplayFloatingActionButtonIntent(story.getIntentPayload(), storyResourceType));
            }

        }

    }

    /**
     * Menu items are filtered by the payload's domain type, toolbar presses by their own action,
     * and story actions by the subclass list plus reload and slug-updated, all handled by
     * actionHandle.
     */
    private void subscribeFragment() {
        final Bundle arguments = getArguments();
        final LocalIntent localIntent = arguments.getParcelable(Intent.EXTRA_INTENT);
        Preconditions.checkNotNull(localIntent, "%s localIntent must defined!", TAG);
        IntentPayload intentPayload = localIntent.getIntentPayload();
        getLocalReceiver().subscribe(menuItemReceiver, LocalBroadcastReceiver.createMenuItemIntentFilter(intentPayload.getDomainType()));

        // web view edit toolbar items
        getLocalReceiver().subscribe(webViewEditItemReceiver, new IntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED"));

        // standard actions.
        IntentFilter filter = new IntentFilter();
        final List<String> actionList = getActionsList();
        for (String action : actionList) {
            filter.addAction(action);
        }
        // Reload and slug-updated are added whatever getActionsList returns, so actionHandle
        // always receives them.
        filter.addAction("com.dratetro.avidcentral.inews.story.action.ACTION_STORY_RELOAD");
        filter.addAction("com.dratetro.avidcentral.inews.story.action.ACTION_STORY_SLUG_UPDATED");
        getLocalReceiver().subscribe(actionReceiver, filter);

    }

    /**
     * Called from onDestroyView to undo the three subscriptions made in onCreateView.
     */
    private void unsubscribeFragment() {
        getLocalReceiver().unsubscribe(actionReceiver);
        getLocalReceiver().unsubscribe(menuItemReceiver);
        getLocalReceiver().unsubscribe(webViewEditItemReceiver);
    }

    /**
     * Reload and slug-updated both end in reloadData; subclasses override this to handle the other
     * actions they list in getActionsList.
     */
    protected void actionHandle(final Intent intent) {
        final String action = intent.getAction();
        Ln.d("%s actionHandle: action=[%s]", TAG, action);
        if (action.equals("com.dratetro.avidcentral.inews.story.action.ACTION_STORY_RELOAD")
                || action.equals("com.dratetro.avidcentral.inews.story.action.ACTION_STORY_SLUG_UPDATED")) {
            reloadData();
        }
    }

    public void updateWebViewSize() {
        Ln.d("%s updateWebViewSize", TAG);
        webView.updateTextSize();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadStory(Story story) {
        Ln.d("%s loadStory: story=[%s], isPageLoaded=[%s]", TAG, story, getStoryWebViewClient().isPageLoaded());
        // When the page has not loaded yet, only the client's need-to-load flag is set; the story
        // is not handed on here.
        if (getStoryWebViewClient().isPageLoaded()) {
            loadStoryAction(story);
        } else {
            getStoryWebViewClient().setNeedToLoadStory(true);
        }
    }

    /**
     * {@link #loadStory(Story)} call this if page was already loaded.
     *
     * @param story story
     */
    protected abstract void loadStoryAction(final Story story);


    /**
     * Called when item was press on more menu
     *
     * @param intent
     */
    protected void onMenuItemClick(final Intent intent) {
        // Only the reload button is handled; any other id, including the default 0 for a missing
        // extra, does nothing.
        final int itemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
        if (itemId == R.id.btn_reload) {
            reloadData();
        }
    }

    /**
     * Called when an item is pressed from the toolbar
     *
     * @param intent
     */
    protected void onWebViewEditItemClick(final Intent intent) {
        // The button id is read from an extra keyed by the action name itself. Each styling button
        // maps to one call in the page's styling script, and distinct resource ids mean at most
        // one branch matches.
        final int itemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_WEB_VIEW_EDIT_TEXT_STYLE_BUTTON_PRESSED", 0);
        if (itemId == R.id.b_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyBold()");
        }
        if (itemId == R.id.i_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyItalics()");
        }
        if (itemId == R.id.u_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyUnderline()");
        }

        if (itemId == R.id.p_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyPresenterStyle()");
        }
        if (itemId == R.id.cc_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyCCStyle()");
        }
        if (itemId == R.id.mc_btn) {
            webView.loadUrl("javascript:AV.INews.Styling.applyMCStyle()");
        }
    }

    @Override
    public void onStop() {
        // Guarded because webView stays null when onCreateView never ran.
        if (webView != null) {
            webView.onDestroy();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The scroll offset is read after super.onDestroyView from the web view the field still
        // references, and kept in persistYPos.
        super.onDestroyView();
        unsubscribeFragment();
        storyWebViewClient = null;
        persistYPos = getWebView().getScrollY();
    }

    public void activateWebView() {
        // Only in STORY_EDIT does it broadcast an activate action carrying this view's type and
        // its last known text style.
        if (getIntentPayload().getDomainType().equals(INewsDomainTypes.STORY_EDIT)) {
            LocalIntent localIntent = new LocalIntent();
            localIntent.setAction("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_ACTIVATE_WEB_VIEW");
            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TYPE", getWebViewType());
            localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE", currentWebViewTextStyle);
            getLocalIntentSystem().sendBroadcast(localIntent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
        // Removes the stored draft keyed by domain type and self URI, then invalidates the shared
        // manager.
        draftStorage.removeObject(getDomainType(), getUri());
        storyFragmentManager.invalidate();
    }

    @Override
    public void scrollToAnchor(final String anchorId) {
        // WebView methods must be called on the UI thread, so the JavaScript call is posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl("javascript:AndroidHelper.scrollToAnchor('" + anchorId + "');");
            }
        });
    }

    @Override
    public void textStyleRetrievedFromWebView(WebViewTextStyle webViewTextStyle) {
        Ln.d("%s textStyleRetrievedFromWebView: <INPUT> webViewTextStyle=[%s]", TAG, webViewTextStyle);
        // An equal style returns early, so the toolbar is told only when the style changes, as
        // judged by WebViewTextStyle.equals.
        if (currentWebViewTextStyle.equals(webViewTextStyle)) {
            Ln.d("%s textStyleRetrievedFromWebView: RETURNED", TAG);
            return;
        }
        currentWebViewTextStyle = webViewTextStyle;
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.inews.intent.INewsActions.EXTRA_WEB_VIEW_TEXT_STYLE");
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_WEB_VIEW_TEXT_STYLE", webViewTextStyle);
        getLocalIntentSystem().sendBroadcastSync(localIntent);
        Ln.d("%s textStyleRetrievedFromWebView: <OUTPUT> webViewTextStyle=[%s]", TAG, webViewTextStyle);
    }

    @Override
    public void shouldscrolltoanchor(String anchorId, String view) {
        // Does not scroll by itself: it broadcasts the anchor id so whichever receiver matches the
        // fragment id can do the scroll.
        LocalIntent localIntent = new LocalIntent();
        localIntent.setAction("com.dratetro.avidcentral.inews.story.action.ACTION_SCROLL_TO_ANCHOR");
        localIntent.putExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_ANCHOR_ID", anchorId);
        // instanceId lets receivers tell which fragment requested the scroll.
        localIntent.putExtra("com.dratetro.avidcentral.inews.story.action.EXTRA_FRAGMENT_ID", instanceId);
        getLocalIntentSystem().sendBroadcast(localIntent);
    }

    /**
     * The scroll is posted rather than applied directly, so it runs later on the handler's thread
     * after work already queued there.
     */
    protected void scrollToPosition(final int posY) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.scrollTo(0, posY);
            }
        });

    }

    private void webViewLoadUrl(WebViewType webViewType, final String url) {
        Ln.d("%s webViewLoadUrl: webViewType=[%s], url=[%s]", TAG, webViewType, url);

        // Targets the web view of the given type found through the manager, not necessarily this
        // fragment's own, and throws NullPointerException when none is found. The load is posted
        // to the main looper so callers on any thread can use it.
        final IPCWebView webView = storyFragmentManager.findWebViewByType(webViewType);
        if (webView == null) {
            throw new NullPointerException("web view with type " + webViewType + " must be defined");
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    @Override
    public void insertanchorintobodyafteranchor(int anchorId, String queueLocator, int previousAnchorId) {
        Ln.d("%s insert anchor into body after anchor: anchorId=[%s], queueLocator=[%s], previousAnchorId=[%s]", TAG, anchorId, queueLocator, previousAnchorId);
        // String.valueOf turns a null locator into the text null before escapeJs escapes it for
        // the single-quoted JavaScript argument; the int ids need no escaping.
        webViewLoadUrl(WebViewType.STORY_BODY, "javascript:AndroidHelper.insertProductionCueInStoryBodyOnly('" + anchorId + "', '" + CopyPasteManager.escapeJs(String.valueOf(queueLocator)) + "', '" + previousAnchorId + "');");
    }

    @Override
    public void insertanchorintocueafteranchor(int anchorId, String queueLocator, int previousAnchorId) {
        Ln.d("%s insert anchor into cue after anchor: anchorId=[%s], queueLocator=[%s], previousAnchorId=[%s]", TAG, anchorId, queueLocator, previousAnchorId);
        // Same as the body insertion, but sent to the PROD_CUE web view, with anchorId passed
        // unquoted as a JavaScript number.
        webViewLoadUrl(WebViewType.PROD_CUE, "javascript:AndroidHelper.insertProductionCueInStoryCueOnly(" + anchorId + ", '" + CopyPasteManager.escapeJs(String.valueOf(queueLocator)) + "', '" + previousAnchorId + "');");
    }

    @Override
    public void anchorremovedfrombody(int anchorId) {
        Ln.d("%s anchor removed from body: anchorId=[%s]", TAG, anchorId);
        // Removing an anchor from the body removes its cue from the PROD_CUE view, returns the id
        // to the free-id stack, and clears related attributes in the model.
        webViewLoadUrl(WebViewType.PROD_CUE, "javascript:AndroidHelper.removeProductionCueFromCueOnly(" + anchorId + ");");

        // put anchorId on StoryFragmentManager stack
        try {
            // A failure here, such as a full stack, is only logged, so removeAnchorFromModel still
            // runs.
            getStoryFragmentManager().getFreeIdStack().putAnchorIdOnStack(anchorId);
        } catch (Exception e) {
            Ln.e("%s anchor removed from body: can't put on stack anchor-" + anchorId + " - stack seems to be full!, e=[%s]", TAG, e);
        }

        // Remove WFAux Story Attributes value from model
        removeAnchorFromModel(anchorId);

    }

    /**
     * Remove anchored value form model
     * @param anchorId id of anchor
     */
    private void removeAnchorFromModel(int anchorId) {
        // Looks up the anchor's Ae by its id as a string, then for each map node of type mcstart
        // with an idref removes that idref from the story's Aeset attributes. For example, anchor
        // 7 with a node {type: mcstart, idref: x} removes key x.
        Ae ae = getStory().getAeset().get(String.valueOf(anchorId));
        if(ae != null && ae.getAnchorText() != null) {
            for (Object it : ae.getAnchorText()) {
                if(it != null && it instanceof Map) {
                    Map node = (Map) it;
                    if (node.get("type").equals("mcstart") && node.get("idref") != null) {
                        getStory().getAesetAtts().remove(node.get("idref"));
                    }
                }
            }
        }
    }

    /**
     * Call when we need to register a callback on focus listener on a web view
     *
     * @param functionName function name that we need to call on focus.
     */
    protected void registerFocusListener(final String functionName) {
        // Only editable views register focus callbacks; a name f becomes the call
        // AndroidHelper.f() in the page.
        if (isContentEditable()) {
            getWebView().loadUrl("javascript:AndroidHelper." + functionName + "()");
        }
    }

    /**
     * @return returns list of actions that fragment will listen
     */
    protected abstract List<String> getActionsList();

    /**
     * Each receiver only forwards to an overridable method, so subclasses change behaviour by
     * overriding onWebViewEditItemClick, onMenuItemClick or actionHandle.
     */
    private class WebViewEditItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onWebViewEditItemClick(intent);
        }
    }


    private class MenuItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onMenuItemClick(intent);
        }
    }

    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            actionHandle(intent);
        }
    }
}
