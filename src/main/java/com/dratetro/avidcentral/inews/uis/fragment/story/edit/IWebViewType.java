package com.dratetro.avidcentral.inews.uis.fragment.story.edit;

/**
 * Interface to define an object which is type which web view represents.
 */
public interface IWebViewType {

    /** Get {@link WebViewType}, which identifies, what kind of info can live in web view. */
    WebViewType getWebViewType();

}
