/*
 * AndroidHelper: what the Java side calls on the story body and production cue views
 * (loadUrl("javascript:AndroidHelper...")), and the page's calls back to the JavaScript interfaces
 * that IPCWebView.configureWebView adds: scrolltoanchorjsinterface, storycontentretrieverjsinterface,
 * storyanchorjsinterface, webviewtextstyleretrieverjsinterface, webviewfocusretrieverjsinterface
 * and, only while editing, webviewpastepressedjsinterface and webviewjsconnector.
 * Anchor ids come as numbers or strings; the interfaces get numbers.
 */
var AndroidHelper = (function ($) {
    var C = AV.Storyline.Constants, Common = AV.INews.Common, Util = AV.Storyline.HtmlToJsonUtil,
        HtmlToJson = AV.Storyline.HtmlToJson, Parser = AV.Storyline.Parser, AE = AV.Storyline.AE;
    var BODY = '#' + C.STORY_BODY_ID, SEGMENT = BODY + ' .' + C.SEGMENT, CUE_BODY = '.' + C.CUE_BODY;

    // The body's anchor ids after its last load or change, to tell which ones an edit removed.
    var anchorIds = [];

    function bodyAnchorIds() {
        return $(BODY + ' img').map(function () {
            return Util.anchorId(this);
        }).get();
    }

    function reportRemovedAnchors() {
        var current = bodyAnchorIds();
        $.each(anchorIds, function (i, id) {
            if ($.inArray(id, current) < 0) {
                window.storyanchorjsinterface.anchorremovedfrombody(Number(id));
            }
        });
        anchorIds = current;
    }

    function show(element, locale) {
        if (locale) {
            $(element).attr('lang', locale);
        }
        $(document.body).empty().append(element);
    }

    function loadBody(segments, locale, editable) {
        var $body = $('<div>', {id: C.STORY_BODY_ID}).append(Parser.renderSegments(segments));
        if (editable) {
            $body.attr('contenteditable', 'true');
        }
        show($body[0], locale);
        Parser.drawBreaks($body);
        anchorIds = bodyAnchorIds();
    }

    /** The segments of pasted content, markup or plain text, without the anchors and MOS starts that the Java side pastes itself. */
    function pasted(content) {
        var html = /<[a-z!\/]|&[#a-z0-9]+;/i.test(content) ? content : $.map(content.split('\n'), function (line) {
            return $('<div>').text(line).html();
        }).join('<br>');
        var segments = HtmlToJson.read(new DOMParser().parseFromString(html, 'text/html').body, true);
        return $.map(segments, function (blocks) {
            return [$.grep(blocks, function (block) {
                return block.type !== C.ANCHOR && block.type !== C.MCSTART;
            })];
        });
    }

    /**
     * Puts segments in place of the selection in the element matching hostSelector (at the end of
     * the last element matching endSelector when the caret is not in one), the caret after them.
     */
    function insert(hostSelector, endSelector, segments) {
        var range = Common.caretIn(hostSelector, endSelector);
        if (!range) {
            return;
        }
        var host = $(range.startContainer).closest(hostSelector)[0], fragment = Parser.renderSegments(segments);
        range.deleteContents();
        fragment.appendChild(Common.mark('end'));
        range.insertNode(fragment);
        Parser.rebuild(host);
        Common.restoreMarks(true);
        reportRemovedAnchors();
    }

    function onFocus() {
        window.webviewfocusretrieverjsinterface.onfocus();
    }

    // A new line is a line break in the same segment or cue, not a new block.
    $(document).on('keydown', BODY + ', ' + CUE_BODY, function (event) {
        if (event.which === 13) {
            event.preventDefault();
            document.execCommand('insertLineBreak');
        }
    });

    $(document).on('input', BODY, reportRemovedAnchors);

    // A tapped anchor, or a cue's header, has the other view scroll to it.
    $(document).on('click', BODY + ' img.' + C.ANCHOR + ', .' + C.CUE_HEADER, function () {
        var id = AE.idOf($(this).closest('[id^="' + C.ANCHOR_ID_PREFIX + '"]')[0]);
        window.scrolltoanchorjsinterface.shouldscrolltoanchor(id, String(Math.round(this.getBoundingClientRect().top)));
    });

    // Cut and copy go on and are reported; paste is left to the Java side, which reads the clipboard.
    $(document).on('cut copy paste', function (event) {
        var java = window.webviewpastepressedjsinterface;
        if (!java) {
            return;
        }
        if (event.type === 'paste') {
            event.preventDefault();
            java.pastepressed();
        } else if (event.type === 'cut') {
            java.cutpressed();
        } else {
            java.copypressed();
        }
    });

    return {
        loadSegments: function (segments, queueLocator, locale, editable) {
            loadBody(segments, locale, editable);
        },

        loadEmptyBody: function () {
            loadBody([[{type: C.LINEBREAK}]], null, false);
        },

        loadAeSet: function (aeset, keys, queueLocator, locale, editable) {
            show(AE.render(aeset, keys, editable), locale);
        },

        loadEmptyProductionCueBody: function () {
            show(AE.render({}, [], false));
        },

        retrieveSegments: function () {
            var body = document.getElementById(C.STORY_BODY_ID);
            window.storycontentretrieverjsinterface.storysegments(JSON.stringify(body ? HtmlToJson.read(body, false) : []));
        },

        retrieveAeSet: function () {
            var root = document.getElementById(C.CUES_ID);
            window.storycontentretrieverjsinterface.storyaesets(JSON.stringify(root ? AE.read(root) : {}));
        },

        /** Scrolls the view to the anchor (body) or cue (cue view) with this id. */
        scrollToAnchor: function (id) {
            var element = document.getElementById(C.ANCHOR_ID_PREFIX + id);
            if (element) {
                window.scrollTo(0, Math.round($(element).offset().top));
            }
        },

        redrawSegmentAnsPageBreaks: function () {
            Parser.drawBreaks(document.body);
        },

        getWebViewTextStyleWithATimeout: function (timeout) {
            window.setTimeout(function () {
                window.webviewtextstyleretrieverjsinterface.webviewtextstyle(JSON.stringify(AV.INews.Styling.styleAtCaret()));
            }, timeout);
        },

        /**
         * Called only while editing, after each load; it also makes editable the body of a new
         * story, which loadEmptyBody is not told is being edited.
         */
        bindBodyFocusListener: function () {
            $(BODY).attr('contenteditable', 'true');
            $(document).off('focusin.body').on('focusin.body', BODY, onFocus);
        },

        bindProductionCueFocusListener: function () {
            $('#' + C.CUES_ID).attr('data-editable', 'true').find(CUE_BODY).attr('contenteditable', 'true');
            $(document).off('focusin.cue').on('focusin.cue', CUE_BODY, onFocus);
        },

        /** Body: an anchor at the caret; the cue view is to add its cue after the anchor before it (-1: first). */
        insertProductionCueInStoryBody: function (id, queueLocator) {
            var range = Common.caretIn(BODY, SEGMENT), anchor = Parser.anchor(id);
            if (!range) {
                return;
            }
            range.collapse(false);
            range.insertNode(anchor);
            range.setStartAfter(anchor);
            range.collapse(true);
            Common.select(range);
            anchorIds = bodyAnchorIds();
            var index = $.inArray(String(id), anchorIds);
            window.storyanchorjsinterface.insertanchorintocueafteranchor(Number(id), queueLocator,
                index > 0 ? Number(anchorIds[index - 1]) : -1);
        },

        /** Cue view: a cue after the one at the caret (or last); the body is to add its anchor after the cue before it. */
        insertProductionCueInStoryCue: function (id, queueLocator) {
            var root = document.getElementById(C.CUES_ID);
            if (!root) {
                return;
            }
            var current = Common.around('.' + C.CUE) || $(root).children('.' + C.CUE).last()[0];
            var element = AE.insert(root, id, current ? AE.idOf(current) : -1);
            var previous = $(element).prev('.' + C.CUE)[0], caret = document.createRange();
            caret.selectNodeContents($(element).children(CUE_BODY).focus()[0]);
            caret.collapse(true);
            Common.select(caret);
            window.storyanchorjsinterface.insertanchorintobodyafteranchor(Number(id), queueLocator,
                previous ? Number(AE.idOf(previous)) : -1);
        },

        insertProductionCueInStoryBodyOnly: function (id, queueLocator, previousId) {
            var previous = document.getElementById(C.ANCHOR_ID_PREFIX + previousId), anchor = Parser.anchor(id);
            if (previous) {
                $(previous).after(anchor);
            } else {
                $(SEGMENT).first().prepend(anchor);
            }
            anchorIds = bodyAnchorIds();
        },

        insertProductionCueInStoryCueOnly: function (id, queueLocator, previousId) {
            var root = document.getElementById(C.CUES_ID);
            if (root) {
                AE.insert(root, id, previousId);
            }
        },

        removeProductionCueFromCueOnly: function (id) {
            $(document.getElementById(C.ANCHOR_ID_PREFIX + id)).remove();
        },

        insertNode: function (content) {
            insert(BODY, SEGMENT, pasted(content));
        },

        insertNodeIntoProductionCue: function (content) {
            insert(CUE_BODY, CUE_BODY, pasted(content));
        },

        /** A break of the kind named (an image's name: segmentbreak or pagebreak) at the caret in the body. */
        insertBreak: function (name) {
            insert(BODY, SEGMENT, name === C.PAGEBREAK ? [[{type: C.PAGEBREAK}]] : [[], []]);
        },

        insertNotification: function () {
            window.webviewjsconnector.lastinsertnotification();
        }
    };
})(jQuery);
