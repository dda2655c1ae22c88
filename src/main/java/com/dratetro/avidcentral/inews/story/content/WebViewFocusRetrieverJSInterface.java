/*
 * Relays a focus event from page JavaScript to the given BaseStoryFragment's activateWebView.
 */
package com.dratetro.avidcentral.inews.story.content;

import android.webkit.JavascriptInterface;

import com.dratetro.avidcentral.inews.uis.fragment.story.BaseStoryFragment;

/**
 * Class used to handle events of webView focus.
 */
public class WebViewFocusRetrieverJSInterface {

	final BaseStoryFragment delegate;
	
	public WebViewFocusRetrieverJSInterface(BaseStoryFragment baseStoryFragment) {
		this.delegate = baseStoryFragment;
	}
	
	@JavascriptInterface
	public void onfocus() {
		// The fragment must be non-null, because there is no null guard here.
		delegate.activateWebView();
	}
	
}
