// Opens a story view's page as WebViewUtils builds it (the includes of WebViewUtilsIncludesResolver
// for STORY_BODY and PROD_CUE, from src/main/assets), with stand-ins for the Java JavaScript
// interfaces that record each call; or, with presenter, the presenter-mode page
// (PresenterModeWebView: PRESENTER_MODE includes, body line height and class, no interfaces).
const path = require('node:path');
const { pathToFileURL } = require('node:url');
const { JSDOM } = require('jsdom');

const ASSETS = path.resolve(__dirname, '../../main/assets');
const COMMON = ['libs/jquery-2.1.0.min', 'INews.Common', 'INews.Styling', 'Storyline.Constants',
  'Storyline.HtmlToJsonUtil', 'Storyline.HtmlToJson', 'Storyline.Parser'];
const INTERFACES = {
  scrolltoanchorjsinterface: ['shouldscrolltoanchor'],
  storycontentretrieverjsinterface: ['storysegments', 'storyaesets'],
  storyanchorjsinterface: ['insertanchorintobodyafteranchor', 'insertanchorintocueafteranchor', 'anchorremovedfrombody'],
  webviewtextstyleretrieverjsinterface: ['webviewtextstyle'],
  webviewfocusretrieverjsinterface: ['onfocus'],
  webviewpastepressedjsinterface: ['cutpressed', 'copypressed', 'pastepressed'],
  webviewjsconnector: ['lastinsertnotification'],
};
const VIEWS = {
  story: { scripts: [...COMMON, 'Storyline.AE', 'AndroidHelper'], styles: ['storyBody', 'breaks'],
    body: "style='font-size:18px'", interfaces: INTERFACES },
  presenter: { scripts: [...COMMON, 'PresenterHelper'], styles: ['presenterMode'],
    body: "style='font-size:18px; line-height:2.0em' class='storyBodyWhiteOnBlack'", interfaces: {} },
};

async function openPage(view = 'story') {
  const { scripts, styles, body, interfaces } = VIEWS[view];
  const head = scripts.map((name) => `<script type="text/javascript" src="js/${name}.js"></script>`)
    .concat(styles.map((name) => `<link rel="stylesheet" type="text/css" href="css/${name}.css">`)).join('\n');
  const calls = [];
  const dom = new JSDOM(`<html>\n<head>\n${head}\n</head>\n<body ${body}>\n</body>\n</html>`, {
    url: pathToFileURL(`${ASSETS}/`).href,
    runScripts: 'dangerously',
    resources: 'usable',
    beforeParse(window) {
      for (const [name, methods] of Object.entries(interfaces)) {
        window[name] = Object.fromEntries(methods.map((method) => [method, (...args) => calls.push([method, ...args])]));
      }
    },
  });
  const { window } = dom;
  await new Promise((resolve) => window.addEventListener('load', resolve));
  return {
    window,
    document: window.document,
    calls,
    /** Runs what the Java side puts after "javascript:". */
    run: (script) => window.eval(script),
    /** The arguments of the last call of an interface method. */
    last: (method) => calls.filter((call) => call[0] === method).pop()?.slice(1),
    /** Selects from offset start to offset end (a caret without end) of a text node. */
    select(node, start, end = start) {
      const range = window.document.createRange();
      range.setStart(node, start);
      range.setEnd(node, end);
      window.getSelection().removeAllRanges();
      window.getSelection().addRange(range);
    },
    /** The text node holding text. */
    text(text) {
      const walker = window.document.createTreeWalker(window.document.body, 4);
      while (walker.nextNode()) if (walker.currentNode.nodeValue.includes(text)) return walker.currentNode;
      throw new Error(`no text ${text}`);
    },
    segments() {
      window.eval('AndroidHelper.retrieveSegments()');
      return JSON.parse(this.last('storysegments')[0]);
    },
    aeset() {
      window.eval('AndroidHelper.retrieveAeSet()');
      return JSON.parse(this.last('storyaesets')[0]);
    },
  };
}

module.exports = { openPage };
