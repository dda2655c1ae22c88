/*
 * Forwards anchor insert and removal calls from page JavaScript to a wrapped IStoryAnchor, passing
 * every argument through unchanged. The @JavascriptInterface annotation is what lets script in a
 * WebView call these methods.
 */
package com.dratetro.avidcentral.inews.story.anchor;

import android.webkit.JavascriptInterface;

/**
 * To use web view javascript we receive the updates using the
 * javascript interface.
 */
public class StoryAnchorJSInterface implements IStoryAnchor {
	
	private final IStoryAnchor delegate;
	
	public StoryAnchorJSInterface(IStoryAnchor delegate) {
		this.delegate = delegate;
	}

	@JavascriptInterface
	@Override
	public void insertanchorintobodyafteranchor(int position, String anchorhtml, int anchor) {
		// A null delegate turns this and every other call into a silent no-op.
		if (null != delegate) delegate.insertanchorintobodyafteranchor(position, anchorhtml, anchor);
	}

	@JavascriptInterface
	@Override
	public void insertanchorintocueafteranchor(int position, String anchorhtml, int anchor) {
		if (null != delegate) delegate.insertanchorintocueafteranchor(position, anchorhtml, anchor);
	}

	@JavascriptInterface
	@Override
	public void anchorremovedfrombody(int anchor) {
		if (null != delegate) delegate.anchorremovedfrombody(anchor);
	}
}
