/*
 * Helpers for clipboard HTML. createNodeList parses the HTML with jsoup and flattens the body into
 * leaf nodes, keeping line-wrapper, segment-break and page-break elements whole. getAnchorID
 * extracts the number after "anchor-", and createList returns every regex match in order. The
 * shared static pattern and matcher are overwritten on each call.
 */
package com.dratetro.avidcentral.inews.story.webview;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;

public class HtmlPatternMatcher {

    private static final String TAG = "HtmlPatternMatcher";
    /**
     * Non-greedy patterns stop at the first closing quote-bracket or closing tag after the opening
     * tag.
     */
    public static final String IMG_PATTERN = "<img .*?\">";
    public static final String B_PATTERN = "<b .*?</b>";
    public static final String BR_PATTERN = "<br .*?\">";
    public static final String SPAN_PATTERN = "<span .*?</span>";
    public static final String U_PATTERN = "<u .*?</u>";
    public static final String DIV_PATTERN = "<div .*?</div>";
    public static final String ANCHOR_PATTERN = "anchor-.*?\"";
    public static final String CLASS_ATTR = "class";
    public static final String START_SEGMENT_NODE ="<div class=\"ipc_line_wrapper\" contenteditable=\"false\"><div class=\"ipc_line\"><span class=\"spacer\"></span>";
    public static final String END_SEGMENT_NODE = "<span class=\"spacer\"></span></div></div>";

    private static Pattern pattern;
    private static Matcher matcher;

    public static List<String> createList(String node) throws IllegalArgumentException {
        // Joins the six tag patterns, so at each position the first alternative that matches wins.
        return createList(node, IMG_PATTERN + "|" + B_PATTERN + "|" + BR_PATTERN + "|" + SPAN_PATTERN + "|" + U_PATTERN + "|" + DIV_PATTERN);
    }

    public static List<String> createList(String node, String regex) throws IllegalArgumentException {
        List<String> list = new ArrayList<String>();
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(node);
        while (matcher.find()) {
            Log.d(TAG, matcher.group(0));
            String s = matcher.group(0);
            list.add(s);
        }
        return list;
    }

    public static List<Node> createNodeList(String html) {
        Document doc = Jsoup.parse(html);
        return getChild(doc.body());
    }

    /**
     * Elements with those three classes are kept whole after their direct
     * Apple-interchange-newline children are removed. The loop runs backwards so removals do not
     * shift indices not yet visited. Other nodes are recursed into, and nodes with no children are
     * added themselves.
     */
    private static List<Node> getChild(Node node) {
        List<Node> list = new ArrayList<>();
        if (node.hasAttr(CLASS_ATTR) && (node.attr(CLASS_ATTR).equals("ipc_line_wrapper") || node.attr(CLASS_ATTR).equals("segmentbreak") || node.attr(CLASS_ATTR).equals("pagebreak"))) {
            for (int i = node.childNodes().size() - 1; i >= 0; i--) {
                Node child = node.childNode(i);
                if (child.hasAttr(CLASS_ATTR) && child.attr(CLASS_ATTR).equals("Apple-interchange-newline")){
                    child.remove();
                }
            }
            list.add(node);
        } else {
            int size = node.childNodes().size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            list.addAll(getChild(node.childNode(i)));
                        }
                    } else {
                        list.add(node);
                    }
                }
                return list;
            }

    public static String getAnchorID(String node) {
        pattern = Pattern.compile(ANCHOR_PATTERN);
        matcher = pattern.matcher(node);
        String anchor;
        if (matcher.find()) {
            Log.d(TAG, matcher.group(0));
            String s = matcher.group(0);
            // A match such as anchor-12" loses its seven-character prefix and closing quote,
            // giving "12". No match returns "".
            anchor = s.substring(7, s.length() - 1);
        } else {
            anchor = "";
        }
        return anchor;
    }
}
