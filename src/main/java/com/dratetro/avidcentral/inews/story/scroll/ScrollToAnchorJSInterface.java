/*
 * Object meant to be registered with a WebView so page scripts can call shouldscrolltoanchor. The
 * JavascriptInterface annotation exposes the method to JavaScript, and each call is passed on
 * unchanged to the callback given at construction.
 */
package com.dratetro.avidcentral.inews.story.scroll;

import android.webkit.JavascriptInterface;

public class ScrollToAnchorJSInterface implements IShouldScrollToAnchor {

    private IShouldScrollToAnchor delegate;

    public ScrollToAnchorJSInterface(IShouldScrollToAnchor callback) {
        delegate = callback;
    }

    /**
     * WebView invokes JavaScript-interface methods on its own background thread, so the delegate
     * runs there and not on the main thread.
     */
    @Override
    @JavascriptInterface
    public void shouldscrolltoanchor(String anchorName, String anchorPosition) {
        // With a null callback, calls from the page are dropped without error.
        if (delegate != null) {
            delegate.shouldscrolltoanchor(anchorName, anchorPosition);
        }
    }
}
