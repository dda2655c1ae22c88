package com.dratetro.avidcentral.inews.uis.fragment.story.edit;

/**
 * Web view type can be a identifier for the web view what info does live in web view (prod cue,...) For some particular
 * classes {@link IWebViewType} can implement directly by this way.
 */
public enum WebViewType {
    /**
     * Carried in the web view type extra to choose which edit buttons are activated.
     */
    STORY_BODY, PROD_CUE, PRESENTER_MODE
}
