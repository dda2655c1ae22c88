/*
 * Receives a WebViewTextStyle that WebViewTextStyleRetrieverJSInterface has parsed from JSON.
 */
package com.dratetro.avidcentral.inews.story.content;

public interface IWebViewTextStyleContentDelegate {
	public void textStyleRetrievedFromWebView(WebViewTextStyle webViewTextStyle);
}
