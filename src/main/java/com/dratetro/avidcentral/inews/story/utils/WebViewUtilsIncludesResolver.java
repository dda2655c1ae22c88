/*
 * Maps a WebViewType to the ordered list of includes that WebViewUtils writes into a page head.
 * Each entry is a one-entry map from "css" or "js" to a path with no folder or extension. The
 * common scripts are built first, and their entries are copied to the front of the story and
 * presenter lists. commonIncludes must therefore stay declared above them, because static fields
 * initialize top to bottom and addAll on a still-null list throws.
 */
package com.dratetro.avidcentral.inews.story.utils;

import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewUtilsIncludesResolver {

    private static final String CSS = "css";
    private static final String JS = "js";

    /**
     * Built once with double-brace initialization, which creates anonymous subclasses. resolve
     * hands out this same instance, so a caller that changed a returned list would change the
     * includes of every later page.
     */
    private static final ArrayList<HashMap<String, String>> commonIncludes = new ArrayList<HashMap<String, String>>() {{
        add(new HashMap<String, String>() {{
            // Listed first, so its script tag comes before every other include in every page type.
            put(JS, "libs/jquery-2.1.0.min");
        }});
        add(new HashMap<String, String>() {{
            put(JS, "INews.Common");
        }});
        add(new HashMap<String, String>() {{
            put(JS, "INews.Styling");
        }});
        add(new HashMap<String, String>() {{
            put(JS, "Storyline.Constants");
        }});

        add(new HashMap<String, String>() {{
            put(JS, "Storyline.HtmlToJsonUtil");
        }});
        add(new HashMap<String, String>() {{
            put(JS, "Storyline.HtmlToJson");
        }});

        add(new HashMap<String, String>() {{
            put(JS, "Storyline.Parser");
        }});
    }};

    /**
     * Story pages get the common scripts, then two story scripts, then two stylesheets, in that
     * tag order.
     */
    private static final ArrayList<HashMap<String, String>> storyIncludes = new ArrayList<HashMap<String, String>>() {{
        addAll(commonIncludes);

        add(new HashMap<String, String>() {{
            put(JS, "Storyline.AE");
        }});

        add(new HashMap<String, String>() {{
            put(JS, "AndroidHelper");
        }});
        add(new HashMap<String, String>() {{
            put(CSS, "storyBody");
        }});
        add(new HashMap<String, String>() {{
            put(CSS, "breaks");
        }});
    }};

    /**
     * Presenter pages get the common scripts, one helper script and one stylesheet.
     */
    private static final ArrayList<HashMap<String, String>> presenterModeIncludes = new ArrayList<HashMap<String, String>>() {{
        addAll(commonIncludes);

        add(new HashMap<String, String>() {{
            put(JS, "PresenterHelper");
        }});
        add(new HashMap<String, String>() {{
            put(CSS, "presenterMode");
        }});
    }};


    /**
     * STORY_BODY and PROD_CUE share the story list, and PRESENTER_MODE gets the presenter list.
     * Every other value falls through to the common list, and a null type throws when the switch
     * evaluates it.
     */
    public static ArrayList<HashMap<String, String>> resolve(WebViewType webViewType) {
        switch (webViewType) {
            case STORY_BODY:
            case PROD_CUE:
                return storyIncludes;
            case PRESENTER_MODE:
                return presenterModeIncludes;
        }
        return commonIncludes;
    }


}
