/*
 * AV.Storyline.HtmlToJson: reads the story's JSON back from the page's markup (or from pasted
 * markup): a list of segments, each a list of blocks.
 */
var AV = window.AV || {};
AV.Storyline = AV.Storyline || {};

AV.Storyline.HtmlToJson = (function ($) {
    var C = AV.Storyline.Constants, Util = AV.Storyline.HtmlToJsonUtil;
    var BLOCK_ELEMENT = /^(DIV|P|LI|H[1-6]|PRE|BLOCKQUOTE)$/;

    /** Ends the line being read, unless it is empty or already ended, before or after a block element. */
    function endLine(segments) {
        var blocks = segments[segments.length - 1], last = blocks[blocks.length - 1];
        if (last && last.type !== C.LINEBREAK) {
            blocks.push({type: C.LINEBREAK});
        }
    }

    function walk(node, style, segments) {
        for (var i = 0; i < node.childNodes.length; i++) {
            var child = node.childNodes[i], $child = $(child), blocks = segments[segments.length - 1];
            var id, kind;
            if (child.nodeType === 3) {
                // The views keep white space, so a new line in a text (as Chrome types one) is a line break.
                $.each(child.nodeValue.split('\n'), function (j, line) {
                    if (j > 0) {
                        blocks.push({type: C.LINEBREAK});
                    }
                    blocks.push(Util.textBlock(line, style));
                });
            } else if (child.nodeType !== 1) {
                continue;
            } else if ($child.hasClass(C.MARK)) {
                blocks.push({type: C.MARK, name: $child.attr('data-mark')});
            } else if ((id = Util.anchorId(child)) !== null) {
                blocks.push({type: C.ANCHOR, id: id});
            } else if ((kind = Util.breakKind(child))) {
                if (kind === C.SEGMENTBREAK) {
                    segments.push([]);
                } else {
                    blocks.push({type: C.PAGEBREAK});
                }
            } else if ($child.hasClass(C.MCSTART)) {
                if ($child.attr('data-block')) {
                    blocks.push(JSON.parse($child.attr('data-block')));
                }
            } else if (child.nodeName === 'BR') {
                blocks.push({type: C.LINEBREAK});
            } else if ($child.hasClass(C.SEGMENT)) {
                walk(child, style, segments);
            } else if (BLOCK_ELEMENT.test(child.nodeName)) {
                endLine(segments);
                walk(child, Util.styleOf(child, style), segments);
                endLine(segments);
            } else {
                walk(child, Util.styleOf(child, style), segments);
            }
        }
    }

    /**
     * The segments under root: a segment break starts a new one. forEditing keeps the marks and
     * the zero-width spaces of the page (see HtmlToJsonUtil.tidy).
     */
    function read(root, forEditing) {
        var segments = [[]];
        walk(root, {type: C.TEXT}, segments);
        return $.map(segments, function (blocks) {
            return [Util.tidy(blocks, forEditing)];
        });
    }

    /** The blocks under root as one list, segment breaks left out (a production cue's text). */
    function readBlocks(root, forEditing) {
        return Util.tidy([].concat.apply([], read(root, forEditing)), forEditing);
    }

    return {
        read: read,
        readBlocks: readBlocks
    };
})(jQuery);
