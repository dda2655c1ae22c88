/*
 * AV.Storyline.Parser: turns a story's JSON (segments of blocks) into the page's markup, and draws
 * a part of the page again from the JSON read back from it.
 */
var AV = window.AV || {};
AV.Storyline = AV.Storyline || {};

AV.Storyline.Parser = (function ($) {
    var C = AV.Storyline.Constants;
    var WRAPPERS = [['underline', 'u'], ['italic', 'i'], ['bold', 'b']];
    var BLUE = '#1e5aa8';

    /** A data: URL of an SVG image 20 pixels high. */
    function image(width, content) {
        return 'data:image/svg+xml;base64,' + window.btoa('<svg xmlns="http://www.w3.org/2000/svg" width="' +
            width + '" height="20">' + content + '</svg>');
    }

    /** An anchor: an image showing its number. The id comes before src, where HtmlPatternMatcher looks for it. */
    function anchor(id) {
        var width = 12 + 8 * String(id).length;
        return $('<img>', {'class': C.ANCHOR, id: C.ANCHOR_ID_PREFIX + id, src: image(width,
            '<rect x="1" y="1" rx="4" width="' + (width - 2) + '" height="18" fill="' + BLUE + '"/>' +
            '<text x="' + width / 2 + '" y="15" font-family="sans-serif" font-size="13" fill="#fff" ' +
            'text-anchor="middle">' + id + '</text>')})[0];
    }

    /**
     * A break line, kind SEGMENTBREAK or PAGEBREAK: the break's image, named after its kind, between
     * two spacers that draw the line (see drawBreaks).
     */
    function breakLine(kind) {
        var shape = kind === C.PAGEBREAK ?
            '<path d="M5 2 H13 L17 6 V18 H5 Z" fill="none" stroke="' + BLUE + '" stroke-width="2"/>' :
            '<path d="M11 2 L19 10 L11 18 L3 10 Z" fill="' + BLUE + '"/>';
        return $('<div>', {'class': C.LINE_WRAPPER, contenteditable: 'false'}).append(
            $('<div>', {'class': C.LINE}).append(
                $('<span>', {'class': C.SPACER}),
                $('<img>', {'class': kind, name: kind, src: image(22, shape)}),
                $('<span>', {'class': C.SPACER})))[0];
    }

    function text(block) {
        var node = document.createTextNode(block.text);
        $.each(WRAPPERS, function (i, wrapper) {
            if (block[wrapper[0]]) {
                node = $('<' + wrapper[1] + '>').append(node)[0];
            }
        });
        return block.type === C.TEXT ? node : $('<span>', {'class': block.type}).append(node)[0];
    }

    function node(block) {
        switch (block.type) {
            case C.LINEBREAK:
                return document.createElement('br');
            case C.ANCHOR:
                return anchor(block.id);
            case C.PAGEBREAK:
                return breakLine(C.PAGEBREAK);
            case C.MCSTART:
                return $('<span>', {'class': C.MCSTART, contenteditable: 'false', 'data-block': JSON.stringify(block)})[0];
            case C.MARK:
                return AV.INews.Common.mark(block.name);
            default:
                return text(block);
        }
    }

    function renderBlocks(blocks) {
        var fragment = document.createDocumentFragment();
        $.each(blocks, function (i, block) {
            fragment.appendChild(node(block));
        });
        return fragment;
    }

    /** Segments in div.segment elements with a segment break line between each two. */
    function renderSegments(segments) {
        var fragment = document.createDocumentFragment();
        $.each(segments, function (i, blocks) {
            if (i > 0) {
                fragment.appendChild(breakLine(C.SEGMENTBREAK));
            }
            fragment.appendChild($('<div>', {'class': C.SEGMENT}).append(renderBlocks(blocks))[0]);
        });
        return fragment;
    }

    /** Sizes the spacers of the break lines under root so that each line spans its width. */
    function drawBreaks(root) {
        $(root).find('.' + C.LINE).each(function () {
            var label = $(this).children('img')[0];
            var width = Math.max(0, Math.floor((this.clientWidth - (label ? label.offsetWidth : 0)) / 2));
            $(this).children('.' + C.SPACER).css('width', width + 'px');
        });
    }

    /**
     * Draws host again, the story body (segments) or a cue's text (blocks), from what is read back
     * from it, marks kept; edit, when given, changes the segments read before they are drawn.
     */
    function rebuild(host, edit) {
        var inBody = host.id === C.STORY_BODY_ID;
        var segments = inBody ? AV.Storyline.HtmlToJson.read(host, true) : [AV.Storyline.HtmlToJson.readBlocks(host, true)];
        if (edit) {
            edit(segments);
        }
        $(host).empty().append(inBody ? renderSegments(segments) : renderBlocks(segments[0]));
        drawBreaks(host);
    }

    return {
        anchor: anchor,
        renderBlocks: renderBlocks,
        renderSegments: renderSegments,
        drawBreaks: drawBreaks,
        rebuild: rebuild
    };
})(jQuery);
