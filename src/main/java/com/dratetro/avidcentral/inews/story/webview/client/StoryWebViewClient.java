/*
 * Web view client for story pages that runs an optional page-loaded hook after each story load,
 * logs resource loads, and keeps the WebView from navigating by itself by sending link URLs to the
 * OS, ignoring them or stopping the load.
 */
package com.dratetro.avidcentral.inews.story.webview.client;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dratetro.avidcentral.inews.story.utils.WebViewUtils;
import com.dratetro.avidcentral.inews.story.webview.IPCWebView;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.uis.webview.client.INewsWebViewClient;

import roboguice.util.temp.Ln;

public class StoryWebViewClient extends INewsWebViewClient {

    boolean scaleChangedRunnablePending = false;
    private IPCWebView.OnPageLoadedHook onPageLoadedHook;

    public StoryWebViewClient(StoryViewController storyViewController) {
        super(storyViewController);
    }

    @Override
    protected void loadStory() {
        super.loadStory();
        // Without a hook, loadStory behaves exactly as the parent's does.
        if(onPageLoadedHook != null){
            onPageLoadedHook.onPageLoaded();
        }
    }

    public void setOnPageLoadedHook(IPCWebView.OnPageLoadedHook onPageLoadedHook){
        this.onPageLoadedHook = onPageLoadedHook;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Ln.d("webview loadResource: " + url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every branch returns true, so the WebView never loads a clicked URL itself; OS URLs open
        // through an ACTION_VIEW intent, URLs the app handles get no action here, and all others
        // only stop the current load.
        if(WebViewUtils.shouldHandleURLbyOS(url)){
            view.stopLoading();
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if(!WebViewUtils.shouldHandleURLbyApp(url)) {
            view.stopLoading();
        }
        return true;
    }
}
