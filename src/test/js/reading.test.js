// Reading a story: the body's segments and the production cues rendered by the page's scripts, as
// the Java side loads them (INewsStoryBodyFragment, INewsProductionCuesFragment), and scrolling.
const test = require('node:test');
const assert = require('node:assert');
const { openPage } = require('./page');

const SEGMENTS = [
  [{ type: 'text', text: 'Good evening.' }, { type: 'anchor', id: '12' }, { type: 'linebreak' },
    { type: 'presenter', text: '[ON CAM]' }, { type: 'linebreak' }],
  [{ type: 'text', text: 'Floods ', bold: true }, { type: 'text', text: 'hit the coast.' },
    { type: 'closedcaption', text: 'Floods hit', italic: true }, { type: 'linebreak' }, { type: 'pagebreak' },
    { type: 'text', text: 'More later.', underline: true }, { type: 'anchor', id: '3' }, { type: 'linebreak' }],
];
const AESET = {
  12: { id: 12, anchortext: [{ type: 'machinecontrol', text: 'VT1 PLAY' }, { type: 'linebreak' }, { type: 'text', text: 'Tape 12' }],
    primary: true, anchortype: '', version: '2' },
  3: { id: 3, anchortext: [{ type: 'mcstart', idref: '0' }, { type: 'text', text: 'Lower third' }],
    primary: false, anchortype: 'M', version: '1' },
};

// HtmlPatternMatcher.getAnchorID on an element's markup.
const anchorIdOf = (html) => /anchor-.*?"/.exec(html)?.[0].slice(7, -1) ?? '';

test('story body: segments, breaks and anchors as the Java side reads them, scrolling to and from anchors', async () => {
  const page = await openPage();
  const { document, window } = page;
  page.run(`AndroidHelper.loadSegments(${JSON.stringify(SEGMENTS)},'NS:SHOW.RUNDOWN|Queue', 'en', false)`);

  const body = document.getElementById('storyBody');
  assert.strictEqual(body.getAttribute('contenteditable'), null);
  assert.strictEqual(body.getAttribute('lang'), 'en');
  assert.strictEqual(body.querySelectorAll('.segment').length, 2);
  const [segmentBreak, pageBreak] = body.querySelectorAll('div.ipc_line_wrapper[contenteditable=false] > div.ipc_line');
  assert.match(segmentBreak.innerHTML, /^<span class="spacer"[^>]*><\/span><img class="segmentbreak" name="segmentbreak" [^>]*><span class="spacer"[^>]*><\/span>$/);
  assert.ok(pageBreak.querySelector('img.pagebreak[name=pagebreak]'));
  assert.deepStrictEqual([...body.querySelectorAll('img:not([name])')].map((img) => anchorIdOf(img.outerHTML)), ['12', '3']);
  assert.strictEqual(body.querySelector('b').textContent, 'Floods ');
  assert.strictEqual(body.querySelector('span.presenter').textContent, '[ON CAM]');
  assert.strictEqual(body.querySelector('span.closedcaption > i').textContent, 'Floods hit');
  assert.strictEqual(body.querySelector('u').textContent, 'More later.');
  assert.deepStrictEqual(page.segments(), SEGMENTS);

  Object.defineProperty(segmentBreak, 'clientWidth', { value: 300 });
  Object.defineProperty(segmentBreak.querySelector('img'), 'offsetWidth', { value: 20 });
  page.run('AndroidHelper.redrawSegmentAnsPageBreaks();');
  assert.deepStrictEqual([...segmentBreak.querySelectorAll('.spacer')].map((spacer) => spacer.style.width), ['140px', '140px']);

  const anchor = document.getElementById('anchor-3');
  anchor.getBoundingClientRect = () => ({ top: 120, left: 0, right: 0, bottom: 0, width: 0, height: 0 });
  const scrolls = [];
  window.scrollTo = (x, y) => scrolls.push([x, y]);
  page.run("AndroidHelper.scrollToAnchor('3');");
  assert.deepStrictEqual(scrolls, [[0, 120]]);
  anchor.click();
  assert.deepStrictEqual(page.last('shouldscrolltoanchor'), ['3', '120']);

  page.run('AndroidHelper.loadEmptyBody()');
  assert.deepStrictEqual(page.segments(), [[{ type: 'linebreak' }]]);
});

test('production cues: listed in the aeset keys\' order, handed back unchanged, scrolling from a cue', async () => {
  const page = await openPage();
  const { document } = page;
  page.run(`AndroidHelper.loadAeSet(${JSON.stringify(AESET)},["12","3"],"NS:SHOW.RUNDOWN|Queue", "en", false)`);

  const cues = [...document.querySelectorAll('#productionCues > .cue')];
  assert.deepStrictEqual(cues.map((cue) => [cue.id, cue.querySelector('.cue_header').textContent]), [['anchor-12', '12'], ['anchor-3', '3']]);
  assert.strictEqual(document.querySelector('[contenteditable=true]'), null);
  assert.strictEqual(cues[0].querySelector('span.machinecontrol').textContent, 'VT1 PLAY');
  assert.ok(cues[1].querySelector('span.mcstart[contenteditable=false]'));
  assert.deepStrictEqual(page.aeset(), AESET);

  cues[0].querySelector('.cue_header').click();
  assert.strictEqual(page.last('shouldscrolltoanchor')[0], '12');

  page.run('AndroidHelper.loadEmptyProductionCueBody()');
  assert.deepStrictEqual(page.aeset(), {});
});
