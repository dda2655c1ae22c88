/*
 * A WebView that presenter mode sets up to show a story through an HTML template, with a body
 * style that follows the user's text color preference and a font size taken from the presenter
 * mode preference. configureWebView must be called after the view is created and before content is
 * shown. It sets the viewport, zoom, scroll and client options, enables JavaScript, and then loads
 * the template tagged with the PRESENTER_MODE type.
 */
package com.dratetro.avidcentral.inews.presenter.mode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.story.utils.WebViewUtils;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.IWebViewType;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;
import com.dratetro.avidcentral.inews.uis.webview.client.INewsWebViewClient;
import com.google.common.base.Preconditions;

public class PresenterModeWebView extends WebView implements IWebViewType {

    // Variables:

    private static final String TAG = "{PresenterModeWebView}";
    /**
     * Body class used when the preferred text color equals the black-on-white entry; any other
     * preference gets the white-on-black class below.
     */
    private static final String BODY_CLASS = "storyBody";
    private static final String REVERTED_BG_BODY_CLASS = "storyBodyWhiteOnBlack";

    /**
     * Kept from the constructor so that configureWebView can read the application flags and
     * preferences.
     */
    private final Context context;

    //-----------//
    // Initial:  //
    //-----------//

    public PresenterModeWebView(Context context) {
        super(context);
        this.context = context;
    }

    public PresenterModeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PresenterModeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    //------//
    // API: //
    //------//

    @SuppressLint("SetJavaScriptEnabled")
    public void configureWebView(INewsWebViewClient webViewClient) {

        Preconditions.checkNotNull(webViewClient, "webViewClient must be defined!");

        Ln.d("%s configureWebView: webViewClient=[%s]", TAG, webViewClient);

        WebSettings webSettings = this.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        // Remote content debugging is switched on only for debuggable builds. The setting is
        // static in WebView, so it applies to every WebView in the process.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            this.setWebContentsDebuggingEnabled(true);
        }
        this.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // The client is attached before the template load below so that it receives that load's
        // callbacks.
        this.setWebViewClient(webViewClient);

        webSettings.setJavaScriptEnabled(true);

        String normalTextColor = PreferencesRepository.getNormalTextColor(context);
        String className = normalTextColor.equals(this.getResources()
                .getString(R.string.PREF_black_on_white_entry)) ? BODY_CLASS : REVERTED_BG_BODY_CLASS;

        WebViewUtils.loadHtmlTemplateIntoWebView(this, getWebViewType(),
                PreferencesRepository.getPresenterModeFontSize(getContext()), WebViewUtils.DEFAULT_LINE_HEIGHT_PROPORTION, className);
    }

    //------------//
    // Override:  //
    //------------//


    @Override
    public WebViewType getWebViewType() {
        // Passed to the template loader in configureWebView.
        return WebViewType.PRESENTER_MODE;
    }
}
