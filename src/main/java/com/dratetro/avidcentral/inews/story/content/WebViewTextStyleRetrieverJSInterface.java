/*
 * Receives a text style from page JavaScript as a JSON string, parses it with Gson into a
 * WebViewTextStyle and passes it to the delegate; a null delegate makes the call a no-op.
 */
package com.dratetro.avidcentral.inews.story.content;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

public class WebViewTextStyleRetrieverJSInterface {

  final IWebViewTextStyleContentDelegate delegate;

  public WebViewTextStyleRetrieverJSInterface(IWebViewTextStyleContentDelegate delegate) {
    this.delegate = delegate;
  }

  @JavascriptInterface
  public void webviewtextstyle(String styleString) {
    if (null != delegate) {
      Gson gson = new Gson();
      WebViewTextStyle style = gson.fromJson(styleString, WebViewTextStyle.class);
      delegate.textStyleRetrievedFromWebView(style);
    }
  }
}
