/*
 * AV.Storyline.AE: the production cue view. A story's aeset (anchor id -> {id, anchortext,
 * primary, anchortype, version}) is shown as a list of cues, each a div.cue with the id of its
 * anchor, a header showing the anchor's number and its text (anchortext, blocks as in the body).
 */
var AV = window.AV || {};
AV.Storyline = AV.Storyline || {};

AV.Storyline.AE = (function ($) {
    var C = AV.Storyline.Constants;

    /** A cue; the ae's other fields are kept on it so that they are handed back unchanged. */
    function cue(key, ae, editable) {
        var rest = $.extend({}, ae);
        delete rest.anchortext;
        var $body = $('<div>', {'class': C.CUE_BODY}).append(AV.Storyline.Parser.renderBlocks(ae.anchortext || []));
        if (editable) {
            $body.attr('contenteditable', 'true');
        }
        return $('<div>', {'class': C.CUE, id: C.ANCHOR_ID_PREFIX + key, 'data-ae': JSON.stringify(rest)}).append(
            $('<div>', {'class': C.CUE_HEADER, contenteditable: 'false'}).text(key), $body)[0];
    }

    /** The cue list of an aeset, in the order of keys. */
    function render(aeset, keys, editable) {
        var $root = $('<div>', {id: C.CUES_ID, 'data-editable': String(!!editable)});
        $.each(keys, function (i, key) {
            $root.append(cue(key, aeset[key], editable));
        });
        return $root[0];
    }

    /** The anchor id of a cue, as a string. */
    function idOf(element) {
        return element.id.substring(C.ANCHOR_ID_PREFIX.length);
    }

    /** The aeset shown under root. */
    function read(root) {
        var aeset = {};
        $(root).children('.' + C.CUE).each(function () {
            var ae = JSON.parse($(this).attr('data-ae'));
            ae.anchortext = AV.Storyline.HtmlToJson.readBlocks($(this).children('.' + C.CUE_BODY)[0], false);
            aeset[idOf(this)] = ae;
        });
        return aeset;
    }

    /** Adds an empty cue after the cue previousId, or first when there is none; returns it. */
    function insert(root, id, previousId) {
        var ae = {id: Number(id), anchortext: [{type: C.LINEBREAK}], primary: false, anchortype: ''};
        var element = cue(String(id), ae, $(root).attr('data-editable') === 'true');
        var previous = document.getElementById(C.ANCHOR_ID_PREFIX + previousId);
        if (previous) {
            $(previous).after(element);
        } else {
            $(root).prepend(element);
        }
        return element;
    }

    return {
        render: render,
        read: read,
        idOf: idOf,
        insert: insert
    };
})(jQuery);
