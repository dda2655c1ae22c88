/*
 * PresenterHelper: what the presenter-mode view calls (INewsPresenterModeContentFragment.loadStory,
 * loadUrl("javascript:PresenterHelper.loadPresenter(...)")). The story is drawn read-only, normal,
 * presenter and closed-caption text each in the colours of its preference, whose values
 * (black_on_white, white_on_black, red_on_white, green_on_white, blue_on_white) are classes of
 * presenterMode.css. The Java side pages by scrolling one view height at a time (PresenterModeManager),
 * the view's height a whole number of lines; the story ends padded to a whole number of views so that
 * its last page can be scrolled to as well. No JavaScript interface is added to this view.
 */
var PresenterHelper = (function ($) {
    var C = AV.Storyline.Constants, Parser = AV.Storyline.Parser;
    var STORY_ID = 'presenterStory';

    /** Pads the story's end so that its height is a whole number of view heights. */
    function padToPages() {
        var story = document.getElementById(STORY_ID), view = window.innerHeight;
        if (!story || !view) {
            return;
        }
        story.style.paddingBottom = '0';
        var height = story.offsetHeight;
        story.style.paddingBottom = (Math.ceil(height / view) * view - height) + 'px';
    }

    // The Java side sets the view's height to whole lines once it has measured the first story.
    $(window).on('resize', padToPages);

    return {
        /**
         * segments as AndroidHelper.loadSegments gets them, or null while the story is not loaded;
         * the colours are preference values, fontSize the presenter-mode font size in pixels.
         */
        loadPresenter: function (segments, queueLocator, locale, normalColour, presenterColour, ccColour, fontSize) {
            var $story = $('<div>', {id: STORY_ID, 'class': normalColour}).append(Parser.renderSegments(segments || []));
            $story.find('.' + C.PRESENTER).addClass(presenterColour);
            $story.find('.' + C.CLOSED_CAPTION).addClass(ccColour);
            if (locale) {
                $story.attr('lang', locale);
            }
            document.body.style.fontSize = fontSize + 'px';
            $(document.body).empty().append($story);
            padToPages();
        }
    };
})(jQuery);
