/*
 * AV.INews.Common: the selection work the story page's scripts share: the caret, the element that
 * holds it, and marks that keep the caret or a selection while a part of the page is drawn again.
 */
var AV = window.AV || {};
AV.INews = AV.INews || {};

AV.INews.Common = (function ($) {

    /** The selection's first range, or null. */
    function range() {
        var selection = window.getSelection();
        return selection && selection.rangeCount ? selection.getRangeAt(0) : null;
    }

    function select(newRange) {
        var selection = window.getSelection();
        selection.removeAllRanges();
        selection.addRange(newRange);
    }

    /** The closest element matching selector around the caret, or null. */
    function around(selector) {
        var current = range();
        return current ? $(current.startContainer).closest(selector)[0] || null : null;
    }

    /**
     * The caret's range when it is inside an element matching hostSelector; otherwise the end of
     * the last element matching endSelector, or null when there is none.
     */
    function caretIn(hostSelector, endSelector) {
        var end = $(endSelector).last()[0];
        if (around(hostSelector)) {
            return range();
        }
        if (!end) {
            return null;
        }
        var endRange = document.createRange();
        endRange.selectNodeContents(end);
        endRange.collapse(false);
        return endRange;
    }

    function mark(name) {
        return $('<span>', {'class': AV.Storyline.Constants.MARK, 'data-mark': name})[0];
    }

    /** Puts a start mark and an end mark at the ends of a range. */
    function markRange(marked) {
        var start = marked.cloneRange(), end = marked.cloneRange();
        start.collapse(true);
        end.collapse(false);
        end.insertNode(mark('end'));
        start.insertNode(mark('start'));
    }

    /** The first (or, with last, the last) text node at the edge of node, or null if a non-text node comes first. */
    function edgeText(node, last) {
        while (node && node.nodeType === 1) {
            node = last ? node.lastChild : node.firstChild;
        }
        return node && node.nodeType === 3 ? node : null;
    }

    /**
     * Selects what lies between the start and end marks, or puts the caret at the end mark when
     * there is no start mark or toEnd is set, then removes the marks.
     */
    function restoreMarks(toEnd) {
        var $marks = $('.' + AV.Storyline.Constants.MARK);
        var start = $marks.filter('[data-mark=start]')[0], end = $marks.filter('[data-mark=end]')[0];
        if (!end) {
            $marks.remove();
            return;
        }
        var restored = document.createRange(), before = edgeText(end.previousSibling, true);
        if (before) {
            restored.setEnd(before, before.length);
        } else {
            restored.setEndBefore(end);
        }
        if (!start || toEnd) {
            restored.collapse(false);
        } else {
            var after = edgeText(start.nextSibling, false);
            if (after) {
                restored.setStart(after, 0);
            } else {
                restored.setStartAfter(start);
            }
        }
        $marks.remove();
        select(restored);
    }

    return {
        range: range,
        select: select,
        around: around,
        caretIn: caretIn,
        mark: mark,
        markRange: markRange,
        restoreMarks: restoreMarks
    };
})(jQuery);
