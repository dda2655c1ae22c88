// Presenter mode: the story loaded as INewsPresenterModeContentFragment.loadStory calls the page, and
// the page kept to the view heights PresenterModeManager scrolls by.
const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const path = require('node:path');
const { openPage } = require('./page');

const SEGMENTS = [
  [{ type: 'text', text: 'Good evening.' }, { type: 'anchor', id: '12' }, { type: 'linebreak' },
    { type: 'presenter', text: '[ON CAM]', bold: true }, { type: 'linebreak' }],
  [{ type: 'text', text: 'Floods hit the coast.' }, { type: 'closedcaption', text: 'Floods hit' }, { type: 'linebreak' },
    { type: 'pagebreak' }, { type: 'text', text: 'More later.' }],
];
// The text colour preference's values (res/values/common.xml).
const COLOURS = [...fs.readFileSync(path.resolve(__dirname, '../../main/res/values/common.xml'), 'utf8')
  .matchAll(/<string name="PREF_\w+_entry">(\w+_on_\w+)<\/string>/g)].map((match) => match[1]);

// INewsPresenterModeContentFragment.loadStory's URL after "javascript:".
const toJsString = (value) => JSON.stringify(String(value)).replace(/%/g, '\\u0025');
const loadPresenter = (segments, normal, presenter, cc, fontSize) => `PresenterHelper.loadPresenter(${JSON.stringify(segments)},`
  + ['NS:SHOW.RUNDOWN|Queue', 'en', normal, presenter, cc, fontSize].map(toJsString).join(', ') + ')';

test('story read in the colours of each text colour preference, at the presenter font size, line height kept', async () => {
  const { document, window, run } = await openPage('presenter');
  run(loadPresenter(SEGMENTS, 'white_on_black', 'red_on_white', 'blue_on_white', 24));

  const story = document.getElementById('presenterStory');
  const colours = (element) => [window.getComputedStyle(element).color, window.getComputedStyle(element).backgroundColor];
  assert.deepStrictEqual([document.body.style.fontSize, document.body.style.lineHeight], ['24px', '2em']);
  assert.strictEqual(story.getAttribute('lang'), 'en');
  assert.strictEqual(document.querySelector('[contenteditable=true]'), null);
  assert.match(story.textContent, /^Good evening\.\[ON CAM\]Floods hit the coast\.Floods hitMore later\.$/);
  assert.deepStrictEqual([story.querySelectorAll('img.anchor').length, story.querySelectorAll('img.segmentbreak, img.pagebreak').length], [1, 2]);
  assert.deepStrictEqual(colours(story), ['rgb(255, 255, 255)', 'rgb(0, 0, 0)']);
  assert.deepStrictEqual(colours(story.querySelector('span.presenter.red_on_white')), ['rgb(208, 0, 0)', 'rgb(255, 255, 255)']);
  assert.deepStrictEqual(colours(story.querySelector('span.closedcaption.blue_on_white')), ['rgb(0, 0, 208)', 'rgb(255, 255, 255)']);

  assert.deepStrictEqual(COLOURS, ['black_on_white', 'white_on_black', 'red_on_white', 'green_on_white', 'blue_on_white']);
  const drawn = COLOURS.map((colour) => {
    run(loadPresenter(SEGMENTS, colour, colour, colour, 18));
    return colours(document.querySelector('span.presenter'));
  });
  assert.ok(drawn.every(([, background]) => background !== 'rgba(0, 0, 0, 0)'), drawn);
  assert.strictEqual(new Set(drawn.map(String)).size, COLOURS.length);

  run(loadPresenter(null, 'black_on_white', 'red_on_white', 'green_on_white', 18));
  assert.strictEqual(document.getElementById('presenterStory').textContent, '');
});

test('story padded to whole view heights, so its last page scrolls to a page offset, again when the view is resized', async () => {
  const { document, window, run } = await openPage('presenter');
  Object.defineProperty(window.HTMLElement.prototype, 'offsetHeight', {
    get() { return this.id === 'presenterStory' ? 2520 + (parseFloat(this.style.paddingBottom) || 0) : 0; },
  });
  window.innerHeight = 1008;
  run(loadPresenter(SEGMENTS, 'black_on_white', 'red_on_white', 'green_on_white', 18));
  const story = document.getElementById('presenterStory');
  assert.strictEqual(story.style.paddingBottom, '504px');

  window.innerHeight = 720;
  window.dispatchEvent(new window.Event('resize'));
  assert.strictEqual(story.style.paddingBottom, '360px');
});
