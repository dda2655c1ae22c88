/*
 * AV.Storyline.HtmlToJsonUtil: what one element of the page (or of pasted markup) stands for in a
 * story's JSON, and the tidying of the blocks read from it.
 */
var AV = window.AV || {};
AV.Storyline = AV.Storyline || {};

AV.Storyline.HtmlToJsonUtil = (function ($) {
    var C = AV.Storyline.Constants;
    var FLAGS = {B: 'bold', STRONG: 'bold', I: 'italic', EM: 'italic', U: 'underline'};
    var KINDS = [C.PRESENTER, C.CLOSED_CAPTION, C.MACHINE_CONTROL];

    /** The style of text inside element, given the style around it: {type, bold, italic, underline}. */
    function styleOf(element, style) {
        var result = $.extend({}, style);
        if (FLAGS[element.nodeName]) {
            result[FLAGS[element.nodeName]] = true;
        }
        $.each(KINDS, function (i, kind) {
            if ($(element).hasClass(kind)) {
                result.type = kind;
            }
        });
        return result;
    }

    /** The anchor id of an anchor image (<img id="anchor-N">) as a string, or null. */
    function anchorId(element) {
        var match = element.nodeName === 'IMG' && /^anchor-(\d+)$/.exec(element.id);
        return match ? match[1] : null;
    }

    /**
     * The break an element stands for, SEGMENTBREAK or PAGEBREAK, or null: a break line
     * (div.ipc_line_wrapper), a break image (<img name="...">) or an element of class segmentbreak
     * or pagebreak.
     */
    function breakKind(element) {
        var $element = $(element);
        if ($element.hasClass(C.LINE_WRAPPER)) {
            return $element.find('.' + C.PAGEBREAK + ', [name=' + C.PAGEBREAK + ']').length ? C.PAGEBREAK : C.SEGMENTBREAK;
        }
        if ($element.hasClass(C.PAGEBREAK) || $element.attr('name') === C.PAGEBREAK) {
            return C.PAGEBREAK;
        }
        if ($element.hasClass(C.SEGMENTBREAK) || (element.nodeName === 'IMG' && $element.attr('name'))) {
            return C.SEGMENTBREAK;
        }
        return null;
    }

    function textBlock(text, style) {
        var block = {type: style.type || C.TEXT, text: text};
        $.each(['bold', 'italic', 'underline'], function (i, flag) {
            if (style[flag]) {
                block[flag] = true;
            }
        });
        return block;
    }

    function sameStyle(one, other) {
        return one.type === other.type && !one.bold === !other.bold && !one.italic === !other.italic &&
            !one.underline === !other.underline;
    }

    /**
     * Joins neighbouring text blocks of the same style and drops empty ones. Unless forEditing,
     * also drops marks and the zero-width spaces that hold a style at a caret.
     */
    function tidy(blocks, forEditing) {
        var result = [];
        $.each(blocks, function (i, block) {
            if (block.type === C.MARK && !forEditing) {
                return;
            }
            if (typeof block.text === 'string') {
                var text = forEditing ? block.text : block.text.split(C.ZERO_WIDTH_SPACE).join('');
                var previous = result[result.length - 1];
                if (!text) {
                    return;
                }
                if (previous && typeof previous.text === 'string' && sameStyle(previous, block)) {
                    previous.text += text;
                    return;
                }
                block = $.extend({}, block, {text: text});
            }
            result.push(block);
        });
        return result;
    }

    return {
        styleOf: styleOf,
        anchorId: anchorId,
        breakKind: breakKind,
        textBlock: textBlock,
        tidy: tidy
    };
})(jQuery);
