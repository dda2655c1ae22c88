/*
 * Names shared by the story page's scripts: the block types of a story's segments and production
 * cues (the JSON the Java side loads and gets back), and the ids and classes of the page's markup,
 * which the Java side's HtmlPatternMatcher and CopyPasteManager read from what is copied.
 */
var AV = window.AV || {};
AV.Storyline = AV.Storyline || {};

AV.Storyline.Constants = {
    // Block types. A text block is {type, text} with bold, italic and underline set only when true;
    // its type is TEXT for normal text, or the kind of text it holds.
    TEXT: 'text',
    PRESENTER: 'presenter',
    CLOSED_CAPTION: 'closedcaption',
    MACHINE_CONTROL: 'machinecontrol',
    LINEBREAK: 'linebreak',
    ANCHOR: 'anchor',
    PAGEBREAK: 'pagebreak',
    MCSTART: 'mcstart',
    // Not a block: segments follow each other with a segment break drawn between them.
    SEGMENTBREAK: 'segmentbreak',
    // Marks the caret or a selection while a part of the page is drawn again; never handed back.
    MARK: 'ipc_mark',

    // The style the Java side gets for normal text (WebViewTextStyleColorType).
    NORMAL: 'normal',

    // Markup. An anchor is <img class="anchor" id="anchor-N">, a cue is <div class="cue" id="anchor-N">.
    ANCHOR_ID_PREFIX: 'anchor-',
    STORY_BODY_ID: 'storyBody',
    SEGMENT: 'segment',
    LINE_WRAPPER: 'ipc_line_wrapper',
    LINE: 'ipc_line',
    SPACER: 'spacer',
    CUES_ID: 'productionCues',
    CUE: 'cue',
    CUE_HEADER: 'cue_header',
    CUE_BODY: 'cue_body',

    // Holds a style at a caret until text is typed; left out of what is handed back.
    ZERO_WIDTH_SPACE: '\u200B'
};
