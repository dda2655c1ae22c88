/*
 * Builds an empty HTML page and loads it into a WebView with the asset folder as base URL, so
 * relative css/ and js/ paths resolve against app assets. The page head holds the script and
 * stylesheet tags chosen for a WebViewType, and the body style carries the font size plus, when
 * given, the line height and classes. Each load overload calls the matching generateHtmlTemplate,
 * which calls getIncludes, which turns the resolver's ordered list into tags. The class also
 * checks URL schemes for link routing and reads a language code from a Configuration.
 */
package com.dratetro.avidcentral.inews.story.utils;

import android.content.res.Configuration;
import android.webkit.WebView;

import com.dratetro.avidcentral.inews.uis.fragment.story.edit.WebViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class WebViewUtils {

    public static final float DEFAULT_LINE_HEIGHT_PROPORTION = 2;

    /**
     * Body font size in pixels, used by the overload that takes no size.
     */
    public static final int DEFAULT_FONT_SIZE = 18;

    public static final String FILE_ANDROID_ASSET = "file:///android_asset/";

    public static final String TEXT_HTML = "text/html";

    public static final String ENCODING_UTF_8 = "UTF-8";

    public static final String CSS = "css";
    public static final String JS = "js";

    // Schemas
    public static final String SCHEME_MAILTO = "mailto:";
    public static final String SCHEME_HTTP = "http:";
    public static final String SCHEME_HTTPS = "https:";
    public static final String SCHEME_JAVASCRIPT = "javascript:";

    /**
     * No line-height rule is written here, so line height comes from the linked stylesheets or the
     * WebView's defaults.
     */
    public static void loadHtmlTemplateIntoWebView(WebView webView, WebViewType webViewType) {
        // The base URL lets href="css/storyBody.css" resolve to that file in the app assets; the
        // history URL is null.
        webView.loadDataWithBaseURL(FILE_ANDROID_ASSET, generateHtmlTemplate(webViewType, DEFAULT_FONT_SIZE), TEXT_HTML, ENCODING_UTF_8, null);
    }

    public static void loadHtmlTemplateIntoWebView(WebView webView, WebViewType webViewType, int fontSize) {
        webView.loadDataWithBaseURL(FILE_ANDROID_ASSET, generateHtmlTemplate(webViewType, fontSize), TEXT_HTML, ENCODING_UTF_8, null);
    }

    public static void loadHtmlTemplateIntoWebView(WebView webView, WebViewType webViewType, int fontSize, float lineHeightProportion){
        webView.loadDataWithBaseURL(FILE_ANDROID_ASSET, generateHtmlTemplate(webViewType, fontSize, lineHeightProportion), TEXT_HTML, ENCODING_UTF_8, null);
    }

    /**
     * classes is inserted as-is into the body's class attribute, so several classes go in one
     * space-separated string.
     */
    public static void loadHtmlTemplateIntoWebView(WebView webView, WebViewType webViewType, int fontSize, float lineHeightProportion, String classes){
        webView.loadDataWithBaseURL(FILE_ANDROID_ASSET, generateHtmlTemplate(webViewType, fontSize, lineHeightProportion, classes), TEXT_HTML, ENCODING_UTF_8, null);
    }

    /**
     * Tags are written in list order, so a script listed earlier in the resolver's list is loaded
     * before those listed after it.
     */
    private static String getIncludes(WebViewType webViewType) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<head>\n");
        stringBuilder.append(getMetaTegs());

        // The list object itself belongs to the resolver and is shared by every call, so it is
        // only read here.
        ArrayList<HashMap<String, String>> includes = WebViewUtilsIncludesResolver.resolve(webViewType);
        HashMap<String, String> includeData;
        String type;
        for (HashMap<String, String>item : includes) {
            includeData = item;
            // Each map is expected to hold one entry; only the first key its iterator returns is
            // used, so any extra entries in a map are ignored.
            type = includeData.keySet().iterator().next();
            stringBuilder.append(linkRel(type, includeData.get(type)));
        }
        stringBuilder.append("</head>\n");
        return stringBuilder.toString();
    }

    private static String getMetaTegs() {
        return " <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0\">\n";
    }

    /**
     * Builds the tag for one include. For example, ("css", "storyBody") becomes a stylesheet link
     * to css/storyBody.css, and ("js", "AndroidHelper") becomes a script tag for
     * js/AndroidHelper.js. Any other type yields null.
     */
    private static String linkRel(String type, String path) {
        String content = null;
        if (type.equals(CSS)) {
            content = "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/" + path + ".css\">\n";
        } else if (type.equals(JS)) {
            content = "<script type=\"text/javascript\" src=\"js/" + path + ".js\"></script>\n";
        }
        return content;
    }

    /**
     * %s turns the int into its decimal text, so a size of 18 gives font-size:18px.
     */
    private static String generateHtmlTemplate(WebViewType webViewType, int fontSize) {
        return String.format("<html>\n" +
                        "%s" +
                        "<body style='font-size:%spx'>\n" +
                        "</body>\n" +
                        "</html>",
                getIncludes(webViewType),
                fontSize
        );
    }

    /**
     * %s formats the float with String.valueOf, which does not depend on locale, so 2 becomes
     * "2.0" and the rule reads line-height:2.0em with a dot decimal separator.
     */
    private static String generateHtmlTemplate(WebViewType webViewType, int fontSize, float lineHeightProportion) {
        return String.format("<html>\n" +
                        "%s" +
                        "<body style='font-size:%spx; line-height:%sem'>\n" +
                        "</body>\n" +
                        "</html>",
                getIncludes(webViewType),
                fontSize,
                lineHeightProportion
        );
    }

    private static String generateHtmlTemplate(WebViewType webViewType, int fontSize, float lineHeightProportion, String classes){
        return String.format("<html>\n" +
                "%s" +
                "<body style='font-size:%spx; line-height:%sem' class='%s'>\n" +
                "</body>\n" +
                "</html>",
                getIncludes(webViewType),
                fontSize,
                lineHeightProportion,
                classes
        );
    }

    /**
     * These are substring tests anywhere in the URL, not prefix tests. "https:" needs its own
     * check because "http:" does not occur inside it. A URL such as javascript:open('http:x')
     * passes both this check and shouldHandleURLbyApp.
     */
    public static boolean shouldHandleURLbyOS(String url) {
        return url.contains(SCHEME_HTTP) ||
                url.contains(SCHEME_HTTPS) ||
                url.contains(SCHEME_MAILTO);
    }

    public static boolean shouldHandleURLbyApp(String url) {
        return url.contains(SCHEME_JAVASCRIPT);
    }

    private static Locale getCurrentLocale(Configuration config) {
        return config.locale;
    }

    /**
     * Returns the language part of the configuration's locale, for example "de" for a German
     * locale, and falls back to "en" only when that part is null.
     */
    public static String getCurrentLocaleCode(Configuration config) {
        String languageCode = getCurrentLocale(config).getLanguage();

        if(languageCode == null) {
            languageCode = "en";
        }
        return languageCode;
    }
}
