/*
 * An abstract WebView base built from a Context alone. Its onDraw only delegates to WebView's own
 * drawing.
 */
package com.dratetro.avidcentral.common.uis.view;

import android.content.Context;
import android.graphics.Canvas;
import android.webkit.WebView;

public abstract class IdlingWebView extends WebView {
    public IdlingWebView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
