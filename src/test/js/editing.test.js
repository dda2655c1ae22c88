// Editing a story: load, edit through what the Java side calls (BaseStoryFragment,
// INewsStoryBodyFragment, INewsProductionCuesFragment, CopyPasteManager), then retrieve what it parses.
const test = require('node:test');
const assert = require('node:assert');
const { openPage } = require('./page');

const text = (value, style = {}) => ({ type: 'text', text: value, ...style });
const LINEBREAK = { type: 'linebreak' };
const anchor = (id) => ({ type: 'anchor', id });
const ae = (id, anchortext) => ({ id, anchortext, primary: false, anchortype: '', version: '1' });

async function openBody(segments) {
  const page = await openPage();
  page.run(`AndroidHelper.loadSegments(${JSON.stringify(segments)},'NS:SHOW|Queue', 'en', true)`);
  page.run('AndroidHelper.bindBodyFocusListener()');
  return page;
}

async function openCues(aeset, keys) {
  const page = await openPage();
  page.run(`AndroidHelper.loadAeSet(${JSON.stringify(aeset)},${JSON.stringify(keys)},"NS:SHOW|Queue", "en", true)`);
  page.run('AndroidHelper.bindProductionCueFocusListener()');
  return page;
}

async function textStyle(page) {
  page.run('AndroidHelper.getWebViewTextStyleWithATimeout(1)');
  await new Promise((resolve) => page.window.setTimeout(resolve, 5));
  return JSON.parse(page.last('webviewtextstyle')[0]);
}

test('styles and typing: styles applied to the selection or at the caret, reported at the caret, a new line, handed back', async () => {
  const body = await openBody([[text('Floods hit the coast.'), LINEBREAK]]);
  body.document.getElementById('storyBody').focus();
  assert.deepStrictEqual(body.last('onfocus'), []);

  body.select(body.text('Floods'), 7, 10);
  body.run('AV.INews.Styling.applyBold()');
  body.run('AV.INews.Styling.applyPresenterStyle()');
  body.run('AV.INews.Styling.applyItalics()');
  body.run('AV.INews.Styling.applyUnderline()');
  body.run('AV.INews.Styling.applyUnderline()');
  assert.deepStrictEqual(await textStyle(body), { bold: true, italic: true, underline: false, contentType: 'presenter' });
  body.run('AV.INews.Styling.applyCCStyle()');
  assert.strictEqual((await textStyle(body)).contentType, 'closedcaption');
  body.run('AV.INews.Styling.applyBold()');
  body.run('AV.INews.Styling.applyNormalStyle()');
  assert.deepStrictEqual(body.segments(), [[text('Floods '), text('hit', { italic: true }), text(' the coast.'), LINEBREAK]]);

  body.select(body.text('coast'), 11);
  body.run('AV.INews.Styling.applyBold()');
  assert.strictEqual((await textStyle(body)).bold, true);
  const caret = body.window.getSelection().getRangeAt(0);
  caret.startContainer.insertData(caret.startOffset, ' Now');
  body.document.execCommand = (command) => { // as Chrome breaks a line where white space is kept
    assert.strictEqual(command, 'insertLineBreak');
    const range = body.window.getSelection().getRangeAt(0);
    range.startContainer.insertData(range.startOffset, '\n');
  };
  const typed = body.text('Now');
  body.select(typed, typed.length);
  const enter = new body.window.KeyboardEvent('keydown', { key: 'Enter', keyCode: 13, which: 13, bubbles: true, cancelable: true });
  typed.parentNode.dispatchEvent(enter);
  assert.ok(enter.defaultPrevented);
  assert.deepStrictEqual(body.segments(), [[text('Floods '), text('hit', { italic: true }), text(' the coast.'),
    text(' Now', { bold: true }), LINEBREAK, LINEBREAK]]);

  const cues = await openCues({ 4: ae(4, [text('VT1 PLAY')]) }, ['4']);
  cues.document.querySelector('.cue_body').focus();
  assert.deepStrictEqual(cues.last('onfocus'), []);
  cues.select(cues.text('VT1'), 0, 8);
  cues.run('AV.INews.Styling.applyMCStyle()');
  assert.deepStrictEqual(cues.aeset(), { 4: ae(4, [text('VT1 PLAY', { type: 'machinecontrol' })]) });
  cues.run('AV.INews.Styling.applyNormalStyleInCueView()');
  assert.deepStrictEqual(cues.aeset(), { 4: ae(4, [text('VT1 PLAY')]) });
});

test('production cues: inserted in the body or the cue view, removed from the body, both views handed back', async () => {
  const body = await openBody([[text('A'), anchor('12'), text('B'), LINEBREAK, text('C'), anchor('3'), LINEBREAK]]);
  const cues = await openCues({ 12: ae(12, [text('VT1')]), 3: ae(3, [text('GFX')]) }, ['12', '3']);
  // BaseStoryFragment passes each callback on to the other view.
  const toCueView = () => {
    const [id, queueLocator, previousId] = body.last('insertanchorintocueafteranchor');
    cues.run(`AndroidHelper.insertProductionCueInStoryCueOnly(${id}, '${queueLocator}', '${previousId}');`);
  };

  body.select(body.text('B'), 1);
  body.run("AndroidHelper.insertProductionCueInStoryBody(7, 'NS:SHOW|Queue');");
  assert.deepStrictEqual(body.last('insertanchorintocueafteranchor'), [7, 'NS:SHOW|Queue', 12]);
  toCueView();

  cues.select(cues.text('GFX'), 3);
  cues.run('AndroidHelper.insertProductionCueInStoryCue(8, "NS:SHOW|Queue");');
  assert.deepStrictEqual(cues.last('insertanchorintobodyafteranchor'), [8, 'NS:SHOW|Queue', 3]);
  const [id, queueLocator, previousId] = cues.last('insertanchorintobodyafteranchor');
  body.run(`AndroidHelper.insertProductionCueInStoryBodyOnly('${id}', '${queueLocator}', '${previousId}');`);

  body.select(body.text('A'), 0);
  body.run("AndroidHelper.insertProductionCueInStoryBody(9, 'NS:SHOW|Queue');");
  assert.deepStrictEqual(body.last('insertanchorintocueafteranchor'), [9, 'NS:SHOW|Queue', -1]);
  toCueView();

  body.document.getElementById('anchor-12').remove();
  body.document.getElementById('storyBody').dispatchEvent(new body.window.Event('input', { bubbles: true }));
  assert.deepStrictEqual(body.last('anchorremovedfrombody'), [12]);
  cues.run('AndroidHelper.removeProductionCueFromCueOnly(12);');

  assert.deepStrictEqual(body.segments(), [[anchor('9'), text('AB'), anchor('7'), LINEBREAK, text('C'), anchor('3'), anchor('8'), LINEBREAK]]);
  const empty = (id) => ({ id, anchortext: [LINEBREAK], primary: false, anchortype: '' });
  const aeset = cues.aeset();
  assert.deepStrictEqual([...cues.document.querySelectorAll('.cue')].map((cue) => cue.id), ['anchor-9', 'anchor-7', 'anchor-3', 'anchor-8']);
  assert.deepStrictEqual(aeset, { 3: ae(3, [text('GFX')]), 7: empty(7), 8: empty(8), 9: empty(9) });
});

test('paste: cut, copy and paste reported, then CopyPasteManager\'s inserts land at the caret and are handed back', async () => {
  const body = await openBody([[text('Floods hit.'), LINEBREAK], [text('Sport.'), LINEBREAK]]);
  const events = ['cut', 'copy', 'paste'].map((type) => new body.window.Event(type, { bubbles: true, cancelable: true }));
  events.forEach((event) => body.text('Floods').dispatchEvent(event));
  assert.deepStrictEqual(body.calls.map((call) => call[0]), ['cutpressed', 'copypressed', 'pastepressed']);
  assert.deepStrictEqual(events.map((event) => event.defaultPrevented), [false, false, true]);

  body.select(body.text('Floods'), 6, 10);
  body.run("AndroidHelper.insertNode('Tom & Jerry\\nsaid');");
  body.run("AndroidHelper.insertNode('<b style=\"color: red\">bold &amp; <i>brave</i></b>');");
  body.run("AndroidHelper.insertNode('<div class=\"ipc_line_wrapper\" contenteditable=\"false\"><div class=\"ipc_line\"><span class=\"spacer\"></span><span class=\"segmentbreak\"></span><span class=\"spacer\"></span></div></div>');");
  body.run("AndroidHelper.insertBreak('pagebreak');");
  body.run("AndroidHelper.insertNode('<u>x<img class=\"anchor\" id=\"anchor-3\"></u>');");
  body.run('AndroidHelper.insertNotification()');
  assert.deepStrictEqual(body.last('lastinsertnotification'), []);
  assert.deepStrictEqual(body.segments(), [
    [text('FloodsTom & Jerry'), LINEBREAK, text('said'), text('bold & ', { bold: true }),
      text('brave', { bold: true, italic: true })],
    [{ type: 'pagebreak' }, text('x', { underline: true }), text('.'), LINEBREAK],
    [text('Sport.'), LINEBREAK],
  ]);

  const cues = await openCues({ 5: ae(5, [text('GFX')]) }, ['5']);
  cues.select(cues.text('GFX'), 3);
  cues.run("AndroidHelper.insertNodeIntoProductionCue('<span class=\"machinecontrol\">VT2</span>');");
  assert.deepStrictEqual(cues.aeset(), { 5: ae(5, [text('GFX'), text('VT2', { type: 'machinecontrol' })]) });
});
