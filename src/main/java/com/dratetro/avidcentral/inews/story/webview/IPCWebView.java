/*
 * Story-displaying WebView that becomes usable only after configureWebView, which sets display and
 * JavaScript options, installs the StoryWebViewClient, registers JavaScript bridge objects that
 * forward page calls to the fragment, the fragment manager and, when the context menu is enabled,
 * a CopyPasteManager, and then loads the HTML template. The fragment passed in as delegate
 * supplies the view type, and the production-cue type gets a smaller font and skips the
 * layout-time redraw script. Touch release, focus loss and layout either call into page JavaScript
 * or broadcast local intents. onDestroy must be called to release the copy-paste manager.
 */
package com.dratetro.avidcentral.inews.story.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.story.anchor.StoryAnchorJSInterface;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetrieverJSInterface;
import com.dratetro.avidcentral.inews.story.content.WebViewFocusRetrieverJSInterface;
import com.dratetro.avidcentral.inews.story.content.WebViewPastePressedJSInterface;
import com.dratetro.avidcentral.inews.story.content.WebViewTextStyleRetrieverJSInterface;
import com.dratetro.avidcentral.inews.story.scroll.ScrollToAnchorJSInterface;
import com.dratetro.avidcentral.inews.story.utils.WebViewUtils;
import com.dratetro.avidcentral.inews.story.webview.client.StoryWebViewClient;
import com.dratetro.avidcentral.inews.uis.fragment.story.BaseStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.IWebViewType;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;

public class IPCWebView extends WebView implements IWebViewType {

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "{IPCWebView}";

    /**
     * Pixels subtracted from the stored story text size for production-cue views, so a stored 18
     * becomes 16.
     */
    private static final int PROD_CUE_SIZE_SHIFT = 2;

    /**
     * Created only when configureWebView runs with the context menu enabled and stays null
     * otherwise, which is why onDestroy checks it.
     */
    private CopyPasteManager copyPasteManager;

    private StoryWebViewClient storyWebViewClient;
    /**
     * Fragment given to configureWebView; until then it is null and getWebViewType returns null.
     */
    private BaseStoryFragment delegate;

    public StoryWebViewClient getStoryWebViewClient() {
        return storyWebViewClient;
    }

    public IPCWebView(Context context) {
        super(context);
    }

    public IPCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPCWebView(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);
    }

    public boolean isProduction(){
        return WebViewType.PROD_CUE == getWebViewType();
    }
    /*------------------------------ Super Override --------------------------------------------*/
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Ln.d("%s onLayout", TAG);
        super.onLayout(changed, l, t, r, b);
        // Layout can run before configureWebView sets the delegate; then the view type is null,
        // isProduction is false and the script is still sent.
        if (!isProduction()){
            loadUrl("javascript:AndroidHelper.redrawSegmentAnsPageBreaks();");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(final StoryWebViewClient storyWebViewClient, StoryFragmentManager storyFragmentManager, BaseStoryFragment delegate, final boolean enabledContextMenu) {
        this.delegate = delegate;
        WebSettings webSettings = getSettings();

        //Non responsive layout settings.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDisplayZoomControls(false);

        // The setting is static and applies to every WebView in the process; remote debugging is
        // on only when the app is built debuggable.
        setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.storyWebViewClient = storyWebViewClient;
        setWebViewClient(storyWebViewClient);
        webSettings.setJavaScriptEnabled(true);

        // No form input is saved, and any form data stored earlier is cleared.
        webSettings.setSaveFormData(false);
        clearFormData();

        if(enabledContextMenu) {
            copyPasteManager = new CopyPasteManager(getContext(), this, storyFragmentManager);
            addJavascriptInterface(new WebViewPastePressedJSInterface(copyPasteManager), "webviewpastepressedjsinterface");
            addJavascriptInterface(new WebViewJSConnector(copyPasteManager), "webviewjsconnector");
            // The hook runs after StoryWebViewClient finishes loadStory and tells the manager that
            // the story content is in place.
            storyWebViewClient.setOnPageLoadedHook(new OnPageLoadedHook() {
                @Override
                public void onPageLoaded() {
                    copyPasteManager.storyIsLoaded();
                }
            });
        }

        // All bridges are registered before the template load below, because objects added with
        // addJavascriptInterface become visible to JavaScript only on the next page load.
        addJavascriptInterface(new ScrollToAnchorJSInterface(delegate), "scrolltoanchorjsinterface" );
        addJavascriptInterface(new StoryContentRetrieverJSInterface(storyFragmentManager), "storycontentretrieverjsinterface");
        addJavascriptInterface(new StoryAnchorJSInterface(delegate), "storyanchorjsinterface");
        addJavascriptInterface(new WebViewTextStyleRetrieverJSInterface(delegate), "webviewtextstyleretrieverjsinterface");
        addJavascriptInterface(new WebViewFocusRetrieverJSInterface(delegate), "webviewfocusretrieverjsinterface");
        WebViewUtils.loadHtmlTemplateIntoWebView(this, getWebViewType(), getWebViewTextSize());

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return !enabledContextMenu; //Consume the event when the context menu is disabled
            }
        });
    }

    public void updateTextSize() {
        // A stored size of 18 on a production-cue view gives fontSize = "16px"; on other views it
        // stays "18px".
        final String javascript = "javascript:document.body.style.fontSize = \"" + getWebViewTextSize() + "px\"";
        evaluateJavascript(javascript, null );
    }

    /**
     * Reads the preference on every call, so a changed size takes effect on the next
     * updateTextSize.
     */
    private int getWebViewTextSize() {
        WebViewType webViewtype = getWebViewType();
        int sizePx = PreferencesRepository.getStoryTextSize(getContext());

        if (webViewtype == WebViewType.PROD_CUE) {
            sizePx -= PROD_CUE_SIZE_SHIFT;
        }

        return sizePx;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On finger lift the page is asked for the current text style with a timeout argument of
        // 100, so the action-button styles can be synced; the event still reaches the WebView in
        // every case.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (Build.VERSION.SDK_INT >= 19) {
                syncActionButtonsStyleWithTimeOut(100);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Ln.d("%s onFocusChanged: focused=[%s]", TAG, focused);

        // Only phones dismiss the buttons, and only when focus is lost; gaining focus or running
        // on a tablet adds nothing.
        if (DeviceUtils.isPhone(getResources()) && !focused ){
            LocalIntentSystem.getInstance(getContext()).sendBroadcast(LocalIntentSystem.createDismissButtonsIntent());
        }
    }

    /*------------------------------ Delegate Method -------------------------------------------*/


    public void syncActionButtonsStyleWithTimeOut(int timeout) {
        // Passes the timeout into page script through a javascript: URL, and nothing is returned
        // to the caller.
        loadUrl("javascript:AndroidHelper.getWebViewTextStyleWithATimeout(" + timeout + ")");
    }

    // On API 16-18 a plain input connection is used instead of the WebView's own.
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection;
        if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT <= 18 ) {
            connection = new BaseInputConnection(this, false);
            // The editor info reports no input type, no IME action and no initial selection (-1),
            // so the keyboard gets no cursor position from this view.
            outAttrs.inputType = 0;
            outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
            outAttrs.initialSelStart = -1;
            outAttrs.initialSelEnd = -1;
        } else {
            connection = super.onCreateInputConnection(outAttrs);
        }
        return connection;
    }

    /**
     * Releases only the copy-paste manager and does not destroy the WebView itself.
     */
    public void onDestroy(){
        if(copyPasteManager != null) {
            copyPasteManager.destroy();
        }
    }
	
	@Override
    public WebViewType getWebViewType() {
        // Null until configureWebView has set a delegate.
        return delegate == null ? null : delegate.getWebViewType();
    }

    /**
     * Exposed to page script as webviewjsconnector; only the annotated method can be called from
     * JavaScript, and WebView invokes it on its JavaScript bridge thread rather than the UI
     * thread.
     */
    private class WebViewJSConnector {
        private CopyPasteManager copyPasteManager;

        public WebViewJSConnector(final CopyPasteManager copyPasteManager){
            this.copyPasteManager = copyPasteManager;
        }

        @JavascriptInterface
        public void lastinsertnotification() {
            copyPasteManager.handleLastInsert();
        }
    }

    /**
     * Callback that StoryWebViewClient runs after each loadStory; configureWebView sets one only
     * when the context menu is enabled.
     */
    public static interface OnPageLoadedHook {
        void onPageLoaded();
    }
}
