/*
 * AV.INews.Styling: the edit buttons' styles applied to the selection in the story body or a
 * production cue (bold, italic and underline toggle; normal, presenter, closed caption and machine
 * control set the kind of text), and the style at the caret that the buttons show.
 */
var AV = window.AV || {};
AV.INews = AV.INews || {};

AV.INews.Styling = (function ($) {
    var EDITABLE = '#storyBody, .cue_body';

    /**
     * Reads the editable part holding the selection back into blocks, lets change alter the
     * selected text blocks, and draws the part again with the same selection. At a caret, the
     * style is held by a zero-width space, so that text typed there gets it.
     */
    function apply(change) {
        var C = AV.Storyline.Constants, current = AV.INews.Common.range(), host = AV.INews.Common.around(EDITABLE);
        if (!host) {
            return;
        }
        var atCaret = current.collapsed;
        if (atCaret) {
            current.insertNode(document.createTextNode(C.ZERO_WIDTH_SPACE));
        }
        AV.INews.Common.markRange(current);
        AV.Storyline.Parser.rebuild(host, function (segments) {
            var selected = [], inside = false;
            $.each(segments, function (i, blocks) {
                $.each(blocks, function (j, block) {
                    if (block.type === C.MARK) {
                        inside = block.name === 'start';
                    } else if (inside && typeof block.text === 'string') {
                        selected.push(block);
                    }
                });
            });
            change(selected);
        });
        AV.INews.Common.restoreMarks(atCaret);
    }

    function toggle(flag) {
        return function () {
            apply(function (blocks) {
                var on = !blocks.every(function (block) {
                    return block[flag];
                });
                $.each(blocks, function (i, block) {
                    if (on) {
                        block[flag] = true;
                    } else {
                        delete block[flag];
                    }
                });
            });
        };
    }

    function kind(type) {
        return function () {
            apply(function (blocks) {
                $.each(blocks, function (i, block) {
                    block.type = AV.Storyline.Constants[type];
                });
            });
        };
    }

    /** The style of the text before the caret: {bold, italic, underline, contentType}. */
    function styleAtCaret() {
        var C = AV.Storyline.Constants, current = AV.INews.Common.range(), style = {type: C.TEXT};
        if (current) {
            var node = current.startContainer;
            if (node.nodeType === 1 && current.startOffset > 0) {
                node = node.childNodes[current.startOffset - 1];
                while (node.lastChild) {
                    node = node.lastChild;
                }
            }
            $($(node).parentsUntil(EDITABLE).get().reverse()).each(function () {
                style = AV.Storyline.HtmlToJsonUtil.styleOf(this, style);
            });
        }
        return {bold: !!style.bold, italic: !!style.italic, underline: !!style.underline,
            contentType: style.type === C.TEXT ? C.NORMAL : style.type};
    }

    return {
        applyBold: toggle('bold'),
        applyItalics: toggle('italic'),
        applyUnderline: toggle('underline'),
        applyNormalStyle: kind('TEXT'),
        applyPresenterStyle: kind('PRESENTER'),
        applyCCStyle: kind('CLOSED_CAPTION'),
        applyMCStyle: kind('MACHINE_CONTROL'),
        applyNormalStyleInCueView: kind('TEXT'),
        styleAtCaret: styleAtCaret
    };
})(jQuery);
