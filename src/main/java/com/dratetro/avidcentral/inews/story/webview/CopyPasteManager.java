/*
 * Handles the cut, copy and paste buttons of a story web view and carries production cues (Ae
 * entries) across a paste. Cut and copy reload the story from the editor, clear the remembered
 * clip and set isMadeCopy. Paste reads the first item of the system clipboard. Plain text is
 * inserted through JavaScript. HTML is split into nodes: nameless images become production cues
 * with fresh anchor ids, and other nodes are inserted as markup. handleLastInsert then re-reads
 * the story and copies the saved cue data onto the new anchors. destroy snapshots cue data and can
 * restore the clipboard, and static fields keep this state across instances.
 */
package com.dratetro.avidcentral.inews.story.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dratetro.avidcentral.analytics.service.answers.AnswersService;
import com.dratetro.avidcentral.inews.story.Ae;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.dratetro.avidcentral.inews.story.content.ICutCopyPastePressed;
import com.dratetro.avidcentral.inews.story.content.IStoryContentRetrievedCallback;
import com.dratetro.avidcentral.inews.story.content.StoryContentRetrieved;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Node;

import roboguice.util.temp.Ln;

public class CopyPasteManager implements ICutCopyPastePressed {
    private final Context context;
    private final IPCWebView webView;
    private final Handler handler = new Handler();
    private final StoryFragmentManager storyFragmentManager;
    private Story mStory;
    /**
     * Set only to null or to a clip whose HTML is non-empty. It is the fallback when the clipboard
     * holds an empty HTML clip, and destroy writes it back to the clipboard.
     */
    private static ClipData currentClipData = null;
    /**
     * Maps each new anchor id to the Ae the pasted image pointed to, or to null when the story had
     * none. Insertion order is kept because retrievedCallback pairs these keys, in order, with
     * tempProductionList entries.
     */
    private Map<String, Ae> productionCueMap;
    /**
     * Position in tempProductionList, reset at the start of every retrieval.
     */
    private int tempProductionCounter = 0;
    /**
     * Set by cut or copy. destroy builds tempProductionList only when it is set, and it gates the
     * idref bookkeeping in getNewAnchorTextForPlaceholders.
     */
    private boolean isMadeCopy = false;
    //save temporarily Aeset data for copied/cut production cues
    private static List<Ae> tempProductionList;
    //key - idref, value - production cue attributes
    private static Map<String, Object> aeAtts = new HashMap<>();
    /**
     * FIFO queue of generated idrefs: producers append at the tail, and
     * getNewAnchorTextForPlaceholders takes the head.
     */
    private List<String> newIdref = new ArrayList<>();
    /**
     * Chooses where cue text comes from: the live story after copy, or the aeAtts snapshot after
     * cut.
     */
    private static boolean isCopyPressed;
    //key - id of ae, value - idref
    private static Map<Integer, String> aeIdToAeIdrefMap = new HashMap<>();
    private Story originalStory;

    public CopyPasteManager(Context con, IPCWebView webView, StoryFragmentManager manager) {
        context = con;
        this.webView = webView;
        storyFragmentManager=manager;
    }

    /**
     * Must run before any HTML paste, because saveProductionCueContent and insertImage dereference
     * getStory().
     */
    public void storyIsLoaded() {
        mStory = storyFragmentManager.getStoryClone();
    }

    private Story getStory() {
        return mStory;
    }

    /**
     * Attributes are snapshotted into aeAtts before the refresh reloads the story, so the text of
     * cut cues can still be found by getNewAesetAtts and configAeAtts.
     */
    public void cutPressed(boolean isPressed) {
        if (isPressed) {
            logButtonPressed("cut");
            isCopyPressed = false;
            saveTempAesetAttsData();
            configOnCutCopyPressed();
        }
    }

    /**
     * Copy empties aeAtts because it reads attributes from the live story instead.
     */
    public void copyPressed(boolean isPressed) {
        if (isPressed) {
            logButtonPressed("copy");
            isCopyPressed = true;
            aeAtts.clear();
            configOnCutCopyPressed();
        }
    }
    public void pastePressed(boolean isPressed) {
        if (isPressed) {
            logButtonPressed("paste");
            paste(getCurrentClipData());
        }
    }

    private void logButtonPressed(String buttonName) {
        AnswersService.logEvent("Edit operation", buttonName);
    }

    private void refresh() {
        refresh(false);
    }

    /**
     * The callback stores a clone of the retrieved story in originalStory, the fallback lookup in
     * saveTempProductionListItem. It then loads the story and takes mStory from getStoryClone. A
     * web view refresh is posted separately, and only when asked for.
     */
    private void refresh(final boolean needRefreshWebViews) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                storyFragmentManager.askToRetrieveContentIStoryContentRetrievedCallback(new IStoryContentRetrievedCallback() {
                    @Override
                    public void contentOfStoryEditableRepresentationRetrieved(StoryContentRetrieved storyContentRetrieved) {
                        Story story = storyContentRetrieved.getStory();
                        originalStory = story.clone();
                        storyFragmentManager.loadStory(story);
                        mStory = storyFragmentManager.getStoryClone();
                        if (needRefreshWebViews) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    storyFragmentManager.refreshWebViews();
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    private void retrieve() {
        storyFragmentManager.askToRetrieveContentIStoryContentRetrievedCallback(retrievedCallback);
    }

    /**
     * Clearing the clip and tempProductionList makes the next paste depend only on the new
     * clipboard contents.
     */
    private void configOnCutCopyPressed() {
         refresh();
        setCurrentClipData(null);
        tempProductionList = null;
        isMadeCopy = true;
    }

    /**
     * Returns null when there is no clipboard service or no primary clip.
     */
    private ClipData getCurrentClipData() {
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = null;
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            clipData = clipboard.getPrimaryClip();
        }
        return clipData;
    }

    private void setCurrentClipData(ClipData clipData) {
        currentClipData = clipData;
    }

    /**
     * Posted to the handler; runPaste calls webView.loadUrl directly because it already runs on
     * the main looper.
     */
    private void loadUrl(final String url) {
        handler.post(new Runnable() {
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    // Escapes text for use inside a single-quoted JavaScript string literal
    public static String escapeJs(String text) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again: it's\ becomes it\'s\\.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Only the first item is used. With no HTML, the item's text is inserted, or a single space
     * when the text is empty. An empty HTML string falls back to currentClipData, and since that
     * is null or has non-empty HTML, the recursion goes at most one level.
     */
    private void paste(final ClipData clipData) {
        if (clipData != null && clipData.getItemCount() > 0) {
            final ClipData.Item item = clipData.getItemAt(0);
            if (item.getHtmlText() == null) {
                if (item.getText() != null && !item.getText().toString().isEmpty()) {
                loadUrl("javascript:AndroidHelper.insertNode('" + escapeJs(item.getText().toString()) + "');");
                } else {
                    Log.d("console", "Insert node: node is empty");
                    loadUrl("javascript:AndroidHelper.insertNode(' ');");
                }
            } else {
                if (item.getHtmlText().isEmpty()) {
                    paste(currentClipData);
                } else {
                    // The clip is remembered because runPaste replaces the clipboard with an empty
                    // HTML clip, and later pastes fall back to this one.
                    setCurrentClipData(clipData);
                    // A fresh map per HTML paste, so anchors from an earlier paste are not
                    // replayed.
                    productionCueMap = new LinkedHashMap<String, Ae>();
                    List<org.jsoup.nodes.Node> list = HtmlPatternMatcher.createNodeList(item.getHtmlText());
                    runPaste(list);
                }
            }
        }
    }

    private void runPaste(final List<org.jsoup.nodes.Node> list) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Node> parentNodes = new ArrayList<>();
                Iterator<Node> iteratorList = list.iterator();
                while (iteratorList.hasNext()) {
                    Node child = iteratorList.next();
                    // An image with a name attribute is inserted as a break. A nameless image is a
                    // production cue: it gets a free anchor id, is inserted, and its old-to-new
                    // anchor pair is recorded. When no id is free, the image is skipped.
                    if (child.nodeName().equals("img")) {
                        if (child.hasAttr("name")) {
                            webView.loadUrl("javascript:AndroidHelper.insertBreak('" + escapeJs(child.attr("name")) + "');");
                        } else {
                            Integer newAnchor = getFreeAnchorID();
                            if (newAnchor != null) {
                            insertImage(newAnchor);
                            saveProductionCueContent(HtmlPatternMatcher.getAnchorID(child.toString()), newAnchor.toString());
                            }
                        }
                    } else {
                        // Each non-image node is replaced by its topmost ancestor below a body or
                        // div, and each such ancestor is inserted once. For example, two text
                        // nodes inside one span under body both resolve to the span, so the second
                        // is skipped.
                        child = getHighElement(child);
                        if (parentNodes.contains(child)) {
                            continue;
                        }
                        parentNodes.add(child);
                        String node = child.toString();
                        // Segment and page breaks are wrapped in the line-wrapper markup from
                        // HtmlPatternMatcher before insertion.
                        if (child.hasAttr("class") && (child.attr("class").equals("segmentbreak") || child.attr("class").equals("pagebreak"))) {
                            node = HtmlPatternMatcher.START_SEGMENT_NODE + node + HtmlPatternMatcher.END_SEGMENT_NODE;
                        }
                        // Single quotes are removed, not escaped, so the markup fits the
                        // single-quoted JavaScript argument.
                        node = node.replace("'", "");
                        // Production web views insert into the current production cue instead of
                        // the story body.
                        if (webView.isProduction()) {
                            webView.loadUrl("javascript:AndroidHelper.insertNodeIntoProductionCue('" + node + "');");
                        } else {
                            webView.loadUrl("javascript:AndroidHelper.insertNode('" + node + "');");
                        }
                    }
                    // The notification is sent once, after the last node.
                    if (!(iteratorList.hasNext())) {
                        webView.loadUrl("javascript:AndroidHelper.insertNotification()");
                    }
                }
                // The clipboard is left holding an empty HTML clip. A later paste then takes the
                // empty-HTML branch and reuses currentClipData, and destroy can put that clip
                // back.
                final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newHtmlText("", "", ""));
            }
        });
    }

    /**
     * Recurses upward until the parent is a body or a div, then returns that node. A node whose
     * parent is already body or div is returned unchanged.
     */
    private Node getHighElement(Node child) {
        Node element = child;
        if (!(child.parent().nodeName().equals("body") || child.parent().nodeName().equals("div"))) {
            element = getHighElement(child.parent());
        }
        return element;
    }

    /**
     * Returns null when the free-id stack throws, which is also reported as too many anchors, or
     * when it yields null.
     */
    private Integer getFreeAnchorID() {
        Integer newAnchor = null;
        try {
            newAnchor = storyFragmentManager.getFreeIdStack().provideFreeAnchorId();
        } catch (Exception e) {
            Ln.e("Can not get anchor Id: e=[%s]", e);
            storyFragmentManager.handleToManyAnchorsException();
        }
        if (newAnchor == null || (newAnchor < 0 && newAnchor > 255)) {
            newAnchor = null;
        }
        return newAnchor;
    }

    /**
     * An empty anchorID, meaning the markup has no anchor- attribute, records nothing, so
     * retrievedCallback leaves that image's Ae untouched. During copy, a cue of anchor type "M"
     * also gets placeholder attributes.
     */
    private void saveProductionCueContent(String anchorID, String newAnchorID) {
        if (!anchorID.isEmpty()) {
            if (getStory().getAeset().get(anchorID) != null) {
                if (getStory().getAeset().get(anchorID).getAnchorType().equals("M") && isCopyPressed) {
                    savePlaceHolderInfo(anchorID);
                }
                productionCueMap.put(newAnchorID, getStory().getAeset().get(anchorID));
            } else {
                productionCueMap.put(newAnchorID, null);
            }
        }
    }

    /**
     * Only when the story has attributes: it generates the next idref, queues it in newIdref, and
     * stores attributes carrying the old idref's text under it.
     */
    private void savePlaceHolderInfo(String anchorID) {
        if (getStory().getAesetAtts() != null && getStory().getAesetAtts().size() != 0) {
            Map<String, Object> newAesetAttr = getStory().getAesetAtts();
            String justGeneratedIdref = getNewIdref();
            newIdref.add(justGeneratedIdref);
            newAesetAttr.put(justGeneratedIdref, getNewAesetAtts(getOldIdref(anchorID), justGeneratedIdref));
            getStory().setAesetAtts(newAesetAttr);
        }
    }

    /**
     * Merges into aeAtts without clearing it, so entries from earlier snapshots remain until a
     * copy clears the map.
     */
    private void saveTempAesetAttsData() {
        if (getStory() != null && getStory().getAesetAtts() != null) {
            aeAtts.putAll(getStory().getAesetAtts());
        }
    }


    /**
     * Rewrites the "idref" of the Ae's first anchor-text map in place, taking the head of
     * newIdref, so one queued idref must exist per call. Unless the last action was a copy that
     * left aeAtts empty, it also records the Ae's original idref by Ae id on first sight. On later
     * pastes it reuses that recorded idref when generating attributes.
     */
    private Object[] getNewAnchorTextForPlaceholders(Ae ae) {
        Map<String, String> oldAnchorId = (Map<String, String>) ae.getAnchorText()[0];
        Map<String, String> oldText = (Map<String, String>) ae.getAnchorText()[1];
        Object[] anchorText = new Object[2];
        if(!isMadeCopy || !aeAtts.isEmpty()) {
            boolean hasSavedAe=false;
            for(int i=0;i<aeIdToAeIdrefMap.size(); i++) {
                if(aeIdToAeIdrefMap.get(ae.getId())!=null) {
                    hasSavedAe=true;
                    String temp=aeIdToAeIdrefMap.get(ae.getId());
                    addAesetAtts(ae, temp);
                    break;
                }
            }
            if(!hasSavedAe) {
                aeIdToAeIdrefMap.put(ae.getId(), oldAnchorId.get("idref"));
                addAesetAtts(ae, null);
            }
        }
        oldAnchorId.remove("idref");
        oldAnchorId.put("idref", newIdref.get(0));
        newIdref.remove(0);
        anchorText[0] = oldAnchorId;
        anchorText[1] = oldText;
        return anchorText;
    }

    /**
     * Like savePlaceHolderInfo, but the text comes from the aeAtts snapshot through configAeAtts.
     */
    private void addAesetAtts(Ae ae, String oldIdref) {
        if(getStory().getAesetAtts() != null) {
            Map<String, Object> newAesetAttr = getStory().getAesetAtts();
            String justGenaratedIdref = getNewIdref();
            newIdref.add(justGenaratedIdref);
            newAesetAttr.put(justGenaratedIdref, configAeAtts(justGenaratedIdref, ae, oldIdref));
            getStory().setAesetAtts(newAesetAttr);
        }
    }

    /**
     * When no idref is given, the one currently in the Ae's anchor text is used, and its text must
     * exist in aeAtts.
     */
    private Object configAeAtts(String justGenaratedIdref, Ae ae, String oldIdref) {
        Map atts = new LinkedTreeMap();
        if(oldIdref==null) {
            oldIdref = (String) ((Map) ae.getAnchorText()[0]).get("idref");
        }
        String text = (String) ((Map) aeAtts.get(oldIdref)).get("text");
        atts.put("id", justGenaratedIdref);
        atts.put("text", text);
        return atts;
    }

    private void insertImage(Integer anchorID) {
        // The anchor id goes in as a bare number and the queue locator as an escaped string.
        webView.loadUrl("javascript:AndroidHelper.insertProductionCueInStoryBody(" + anchorID +", '" + escapeJs(String.valueOf(getStory().getQueueLocator())) + "');");
    }

    /**
     * Each nameless image is looked up by anchor in the current story, then in originalStory. The
     * result is added even when it is null, which keeps list positions in step with the image
     * order that productionCueMap also follows.
     */
    private void saveTempProductionListItem(ClipData.Item item) {
        if (item != null) {
            List<Node> list = HtmlPatternMatcher.createNodeList(item.getHtmlText());
            Iterator<Node> iteratorList = list.iterator();
            while (iteratorList.hasNext()) {
                Node child = iteratorList.next();
                if (child.nodeName().equals("img") && (!child.hasAttr("name"))) {
                    String anchorID = HtmlPatternMatcher.getAnchorID(child.toString());
                    Ae ae = getStory().getAeset().get(anchorID);
                    if (ae == null && originalStory != null) {
                        ae = originalStory.getAeset().get(anchorID);
                    }
                    tempProductionList.add(ae);
                }
            }
        }
    }

    /**
     * Uses the same empty-HTML fallback to currentClipData as paste.
     */
    private void saveTempProductionListData(ClipData clipData) {
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item.getHtmlText() != null) {
                if (item.getHtmlText().isEmpty()) {
                    saveTempProductionListData(currentClipData);
                } else {
                    saveTempProductionListItem(item);
                }
            }
        }
    }


    /**
     * Returns the largest numeric key plus one: keys "3" and "7" give "8", and no keys give "0".
     * Every key must parse as an integer.
     */
    private String getNewIdref() {
        Integer newIdref = -1;
        Iterator<String> iterator = getStory().getAesetAtts().keySet().iterator();
        while (iterator.hasNext()) {
            Integer t = Integer.parseInt(iterator.next());
            if (t >= newIdref) {
                newIdref = t;
            }
        }
        newIdref++;
        return newIdref.toString();
    }

    /**
     * The anchor must exist in the story's aeset.
     */
    private String getOldIdref(String anchorID) {
        Ae ae = getStory().getAeset().get(anchorID);
        Map<String, String> map = (Map<String, String>) ae.getAnchorText()[0];
        return map.get("idref");
    }

    /**
     * The text is empty when oldIdref is not among the chosen attributes.
     */
    private Object getNewAesetAtts(String oldIdref, String newIdref) {
        Map atts = new LinkedTreeMap();
        String text = "";
        Map<String, Object> aesetAtts;
        if (isCopyPressed) {
            aesetAtts = getStory().getAesetAtts();
        } else {
            aesetAtts = aeAtts;
        }
        Iterator<String> iterator = aesetAtts.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key.equals(oldIdref)) {
                text = (String) ((Map) aesetAtts.get(oldIdref)).get("text");
                break;
            }
        }
        atts.put("id", newIdref);
        atts.put("text", text);
        return atts;
    }

    /**
     * For each new anchor in paste order, it takes the cue from tempProductionList while entries
     * remain, and otherwise from productionCueMap. It copies the anchor type and anchor text onto
     * the retrieved story, giving placeholders a fresh idref, and marks the cue non-primary. Null
     * cues are skipped. Every key must already exist in the retrieved story's aeset.
     */
    private final IStoryContentRetrievedCallback retrievedCallback = new IStoryContentRetrievedCallback() {
        @Override
        public void contentOfStoryEditableRepresentationRetrieved(StoryContentRetrieved storyContentRetrieved) {
            final Story story = storyContentRetrieved.getStory();
            tempProductionCounter = 0;
            if (productionCueMap != null && productionCueMap.size() > 0) {
                for (String key : productionCueMap.keySet()) {
                    Ae productionCue;
                    if (tempProductionList != null && !tempProductionList.isEmpty() && tempProductionList.size() > tempProductionCounter) {
                        productionCue = tempProductionList.get(tempProductionCounter);
                        tempProductionCounter++;
                    } else {
                        productionCue = productionCueMap.get(key);
                    }
                    if (productionCue != null) {
                        story.getAeset().get(key).setAnchorType(productionCue.getAnchorType());
                        if (productionCue.getAnchorType().equals("M")) {
                            story.getAeset().get(key).setAnchorText(getNewAnchorTextForPlaceholders(productionCue));
                        } else {
                            story.getAeset().get(key).setAnchorText(productionCue.getAnchorText());
                        }
                        story.getAeset().get(key).setPrimary(false);
                    }
                }
            }
            // Reordering, loading and refreshing are posted together so they run in this order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    storyFragmentManager.aesetOrder(story);
                    storyFragmentManager.loadStory(story);
                    storyFragmentManager.refreshWebViews();
                }
            });
        }
    };


    /**
     * After a cut or copy, rebuilds tempProductionList from the clipboard and snapshots the
     * attributes.
     */
    public void destroy() {
        ClipData clipData = getCurrentClipData();
        if (isMadeCopy) {
            tempProductionList = new ArrayList<Ae>();
            saveTempProductionListData(clipData);
            saveTempAesetAttsData();
        }
        // When the clipboard is empty or holds the empty HTML clip left by runPaste, the last
        // pasted clip is put back.
        if (currentClipData != null && (clipData == null || (clipData.getItemAt(0).getHtmlText() != null && clipData.getItemAt(0).getHtmlText().isEmpty()))) {
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(currentClipData);
        }
    }

    /**
     * Posted so the retrieval is queued behind the runnables already posted to this handler.
     */
    public void handleLastInsert() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                retrieve();
            }
        });
    }
}
