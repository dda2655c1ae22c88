/*
 * Turns cut, copy and paste notifications from page JavaScript into ICutCopyPastePressed calls.
 * The script passes no selection state, so the flag is always true, and a null delegate ignores
 * every call.
 */
package com.dratetro.avidcentral.inews.story.content;

import android.webkit.JavascriptInterface;

/**
 * Class used to handle events for cut, copy and past events.
 */
public class WebViewPastePressedJSInterface  {

	final ICutCopyPastePressed delegate;

	public WebViewPastePressedJSInterface(ICutCopyPastePressed delegate) {
		this.delegate = delegate;
	}

	@JavascriptInterface
	public void cutpressed() {
		if(null != delegate) delegate.cutPressed(true);
	}

	@JavascriptInterface
	public void copypressed() {
		if(null != delegate) delegate.copyPressed(true);
	}

	@JavascriptInterface
	public void pastepressed() {
		if(null != delegate) delegate.pastePressed(true);
	}
}
