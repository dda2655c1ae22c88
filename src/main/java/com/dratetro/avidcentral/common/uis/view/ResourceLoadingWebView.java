/*
 * A WebView that, when given a stream, reads it fully as text at construction and displays it as
 * UTF-8 HTML. A null stream raises IllegalArgumentException. A read failure is logged and rethrown
 * as UnsupportedOperationException, so construction fails rather than leaving an empty view.
 */
package com.dratetro.avidcentral.common.uis.view;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import roboguice.util.temp.Ln;

/**
 * Loads web view with the data from a given resource.
 */
public class ResourceLoadingWebView extends IdlingWebView {

    private static final String TAG = "{ResourceLoadingWebView}";

    public ResourceLoadingWebView(Context context) {
        super(context);
    }

    public ResourceLoadingWebView(Context context, InputStream inputStream) {
        super(context);

        if (inputStream == null) {
            throw new IllegalArgumentException();
        }

        try {
            String data = IOUtils.toString(inputStream);
            loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } catch (IOException e) {
            Ln.e("%s constructor: e=[%s]", TAG, e);
            throw new UnsupportedOperationException("loadData failed");
        }
    }

}
