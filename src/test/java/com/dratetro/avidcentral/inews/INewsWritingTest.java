/*
 * Drives the app's story-writing flows end to end against a ServerProcess. The flows are editing
 * and saving a body, cancelling an edit, changing the slug, approving, creating a story, text
 * size, autosave, pasting and error toasts. Each test opens a server in try-with-resources, sets
 * app and walks the screens with the shared steps. It then waits either for a request in the
 * server's log or for a script sent to one of the story's two pages. Page 0 is the body and page 1
 * holds the cues, and the test answers their retrieve requests through the app's JavaScript
 * interfaces.
 */
package com.dratetro.avidcentral.inews;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.inews.uis.activity.INewsEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = INewsSteps.RecordingWebView.class)
public class INewsWritingTest extends INewsSteps {


    /**
     * The body page's answer to retrieveSegments: one paragraph of text followed by cue anchor 1.
     * waitForSaveAndReopen then looks for this text after the save.
     */
    private static final String EDITED = "[[{\"type\":\"text\",\"text\":\"Crews left the warehouse at dusk.\"},{\"type\":\"anchor\",\"id\":\"1\"}]]";

    @Test
    public void aStorysBodyIsEditedAndSavedFromTheCheckmark() throws Exception {
        // try-with-resources closes the server when the test ends, whether it passes or fails.
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            editStory("FIRE DOWNTOWN");
            // Waits until page 1, the cue page, has been given its cue set.
            waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            // The edit buttons bar: the body's buttons once the page has focus, the caret's style, a style tap.
            callPage(webView(0), "webviewfocusretrieverjsinterface", "onfocus");
            // Focus in the body shows the p button and hides the mc button.
            assertEquals(View.VISIBLE, app.host.current().findViewById(R.id.p_btn).getVisibility());
            assertEquals(View.GONE, app.host.current().findViewById(R.id.mc_btn).getVisibility());
            // The caret's style is bold in presenter text, so the b and p buttons show purple
            // while n stays gray.
            callPage(webView(0), "webviewtextstyleretrieverjsinterface", "webviewtextstyle",
                    "{\"bold\":true,\"italic\":false,\"underline\":false,\"contentType\":\"presenter\"}");
            assertEquals(R.drawable.b_purple, image(R.id.b_btn));
            assertEquals(R.drawable.p_purple, image(R.id.p_btn));
            assertEquals(R.drawable.n_gray, image(R.id.n_btn));
            app.host.current().findViewById(R.id.b_btn).performClick();
            app.host.pump();
            // A bold tap is passed to the body page as a styling script.
            waitForScript(0, "javascript:AV.INews.Styling.applyBold()");

            // The first shown ImageButton in the toolbar is the checkmark that starts the save.
            Toolbar toolbar = find(app.host.current().getWindow().getDecorView(), Toolbar.class);
            find(toolbar, ImageButton.class).performClick();
            app.host.pump();
            // The save asks both pages for their content, and givePageContent answers with EDITED
            // and a cue set.
            givePageContent();
            waitForSaveAndReopen(server, 0, "Crews left the warehouse at dusk.");
        }
    }

    @Test
    public void cancellingAnEditAsksToDiscardAndUnlocksTheBody() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            editStory("FIRE DOWNTOWN");

            // Back during an edit asks whether to discard; the dialog is found by its message
            // view.
            app.host.current().onBackPressed();
            app.host.pump();
            AlertDialog discard = waitForDialog(R.id.message);
            discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            // Discarding must unlock the story without saving it: an unlock request, a 200 for the
            // body section, and no story POST.
            waitForLog(server, "POST /api/inews/queue/story/unlock/");
            waitForEditEnd();
            assertTrue(server.log().contains("section=body -> 200"));
            assertFalse(server.log().contains("POST /api/inews/queue/story/story/"));
        }
    }

    @Test
    public void theSlugIsChangedFromTheMenu() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openStory("FIRE DOWNTOWN");
            waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            app.tapMenuItem(app.host.current(), R.id.btn_edit_slug);
            AlertDialog slug = waitForDialog(R.id.editSlugTextField);
            // The slug dialog opens holding the current slug.
            assertEquals("FIRE DOWNTOWN", ((EditText) slug.findViewById(R.id.editSlugTextField)).getText().toString());
            ((EditText) slug.findViewById(R.id.editSlugTextField)).setText("FIRE UPTOWN");
            slug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            waitForLog(server, "POST /api/inews/queue/story/story/");

            // Back on the queue list, the row must show the new slug.
            app.host.current().onBackPressed();
            waitForRow("FIRE UPTOWN");
        }
    }

    @Test
    public void approvingSetsWhoEndorsedTheStoryAndAnUnchangedSwitchCancels() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openStory("FIRE DOWNTOWN");
            waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            app.tapMenuItem(app.host.current(), R.id.btn_approve);
            final AlertDialog approve = waitForDialog(R.id.approve_switcher);
            SwitchCompat approved = (SwitchCompat) approve.findViewById(R.id.approve_switcher);
            // The switch starts off for a story not yet approved.
            assertFalse(approved.isChecked());
            approved.setChecked(true);
            approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            waitForLog(server, "POST /api/inews/queue/story/story/");

            // A tap while the save is still under way is ignored, as the approve flow runs once at a time.
            final AlertDialog again = tapApproveUntilANewDialog(approve);
            // The reopened dialog is a new one and shows the approval just saved. Tapping OK with
            // the switch unchanged gives the lock back instead of saving.
            assertTrue(approve != again && ((SwitchCompat) again.findViewById(R.id.approve_switcher)).isChecked());
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            waitForLog(server, "POST /api/inews/queue/story/unlock/");
        }
    }

    @Test
    public void anApprovalWhoseSaveIsRefusedCanBeStartedAgain() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openStory("FIRE DOWNTOWN");
            waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            app.tapMenuItem(app.host.current(), R.id.btn_approve);
            final AlertDialog approve = waitForDialog(R.id.approve_switcher);
            // The editor gives the form lock back from another client, so the server refuses the save.
            postAs(server, "editor:editor-pass",
                    "/api/inews/queue/story/unlock/NEWSROOM-A:SHOW.RUNDOWN%7CQueue/00000001:00000001?section=form", "{}");
            ((SwitchCompat) approve.findViewById(R.id.approve_switcher)).setChecked(true);
            approve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            // The save is refused with 409, and the approve dialog must still open again
            // afterwards.
            waitForLog(server, "-> 409");
            tapApproveUntilANewDialog(approve);
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aStoryIsCreatedBeforeTheSelectedOneOnATablet() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openStory("WEATHER");
            // On the story screen, the floating button creates a story and brings up its slug
            // dialog.
            tapFloatingButton();
            AlertDialog slug = waitForDialog(R.id.editSlugTextField);
            ((EditText) slug.findViewById(R.id.editSlugTextField)).setText("TRAFFIC");
            slug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();
            waitForLog(server, "POST /api/inews/queue/story/story/");

            app.waitFor("TRAFFIC before WEATHER", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    ListView stories = listWith("TRAFFIC");
                    // The new story must sit directly above the selected one: TRAFFIC's position
                    // plus 1 is WEATHER's.
                    return stories != null && position(stories.getAdapter(), "TRAFFIC") + 1 == position(stories.getAdapter(), "WEATHER");
                }
            });
        }
    }

    @Test
    public void theTextSizeIsStoredAndGivenToTheBodyAndTheCuePages() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openStory("FIRE DOWNTOWN");
            waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            app.tapMenuItem(app.host.current(), R.id.btn_textsize);
            AlertDialog size = waitForDialog(R.id.dialog_seekbar);
            ((SeekBar) size.findViewById(R.id.dialog_seekbar)).setProgress(5); // the sixth of the sizes, 24
            size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.host.pump();

            // The chosen size is stored and given to each page. The cue page gets 2 px less than
            // the body, 22 for 24.
            assertEquals(24, PreferencesRepository.getStoryTextSize(app.host.current()));
            assertEquals("javascript:document.body.style.fontSize = \"24px\"", shadowOf(webView(0)).getLastEvaluatedJavascript());
            assertEquals("javascript:document.body.style.fontSize = \"22px\"", shadowOf(webView(1)).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void withAutosaveBackSavesTheStoryAndEndsTheEdit() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            editStory("FIRE DOWNTOWN");
            waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            // commit writes the preference at once, so the back press below already sees autosave
            // on.
            PreferenceManager.getDefaultSharedPreferences(app.host.current()).edit()
                    .putBoolean(app.host.current().getString(R.string.PREF_autosave), true).commit();

            // With autosave on, back saves the story instead of asking whether to discard.
            app.host.current().onBackPressed();
            app.host.pump();
            givePageContent();
            waitForSaveAndReopen(server, 0, "Crews left the warehouse at dusk.");
        }
    }

    @Test
    public void pastedTextCuesAndBreaksAreGivenToThePage() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            editStory("FIRE DOWNTOWN");
            waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            // The page reports the copy (the app forgets cues an earlier cut kept), then the copied HTML is on the clipboard.
            callPage(webView(0), "webviewpastepressedjsinterface", "copypressed");
            ClipboardManager clipboard = (ClipboardManager) app.host.current().getSystemService(Context.CLIPBOARD_SERVICE);
            // The pasted HTML holds text, a cue-anchor image and a page-break image.
            clipboard.setPrimaryClip(ClipData.newHtmlText("story", "Road closed.",
                    "<div>Road closed.</div><img class=\"anchor\" src=\"anchor-1\"><img name=\"pagebreak\">"));

            callPage(webView(0), "webviewpastepressedjsinterface", "pastepressed");
            // Pasting sends the text, the cue, the break and a closing notification to the body
            // page, each as its own script.
            assertTrue(waitForScript(0, "javascript:AndroidHelper.insertNode(").contains("Road closed."));
            assertTrue(waitForScript(0, "javascript:AndroidHelper.insertProductionCueInStoryBody(").startsWith(
                    "javascript:AndroidHelper.insertProductionCueInStoryBody(0, '00000001:00000001')"));
            waitForScript(0, "javascript:AndroidHelper.insertBreak('pagebreak')");
            waitForScript(0, "javascript:AndroidHelper.insertNotification()");

            // The page has put the pasted cue in as cue 0; the app copies cue 1's text into it.
            clearScripts();
            // The scripts were cleared just before, so the waits below see only the retrieve
            // requests this notification causes.
            callPage(webView(0), "webviewjsconnector", "lastinsertnotification");
            waitForScript(0, "javascript:AndroidHelper.retrieveSegments(");
            waitForScript(1, "javascript:AndroidHelper.retrieveAeSet(");
            // The body now holds anchors 0 and 1, and cue 0 has no text yet.
            callPage(webView(0), "storycontentretrieverjsinterface", "storysegments",
                    "[[{\"type\":\"text\",\"text\":\"Road closed.\"},{\"type\":\"anchor\",\"id\":\"0\"},{\"type\":\"anchor\",\"id\":\"1\"}]]");
            callPage(webView(1), "storycontentretrieverjsinterface", "storyaesets",
                    "{\"0\":{\"id\":0,\"anchortext\":[],\"primary\":false,\"anchortype\":\"normal\",\"version\":\"1\"},"
                    + "\"1\":{\"id\":1,\"anchortext\":[{\"type\":\"text\",\"text\":\"SOT: chief on scene\"}],\"primary\":true,\"anchortype\":\"normal\",\"version\":\"1\"}}");
            // The cue set given back to page 1 has cue 0 holding cue 1's text.
            waitForScript(1, "{\"0\":{\"id\":0,\"anchortext\":[{\"type\":\"text\",\"text\":\"SOT: chief on scene\"}]");
        }
    }

    @Test
    public void editErrorsAreToasted() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openStory("SPARE SPORTS");
            waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            tapFloatingButton();
            // SPARE SPORTS has its body locked for editing by producer, so the edit is refused
            // with this toast.
            app.waitForToast(app.host.current().getString(R.string.exc_story_body_is_edit_locked, "producer"));

            app.host.current().onBackPressed();
            tapRow("FIRE DOWNTOWN");
            editOpenStory();
            // The story has cues 1 and 2, so 253 of the 255 cue ids are free: the insert button is
            // tapped until they have run out.
            callPage(webView(0), "webviewfocusretrieverjsinterface", "onfocus");
            final String tooMany = app.host.current().getString(R.string.exc_too_many_anchors_msg);
            // Each poll that finds no toast taps insert once more, so the loop ends when the app
            // refuses another cue.
            app.waitFor("the toast " + tooMany, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (ShadowToast.showedToast(tooMany)) {
                        return true;
                    }
                    app.host.current().findViewById(R.id.insert_anchor_btn).performClick();
                    return false;
                }
            });
        }
    }

    // ---- steps -------------------------------------------------------------------------------

    private void openStory(String slug) {
        // Goes from sign-in to a story: the system, then SHOW, RUNDOWN and the story's row.
        openSystem("Newsroom A");
        tapRow("SHOW");
        tapRow("RUNDOWN");
        tapRow(slug);
    }

    /**
     * Waits for the save on the server, the edit's end and the story shown again with the saved
     * text on its page (n), then opens the story again from the queue and waits for the text there.
     */
    private void waitForSaveAndReopen(ServerProcess server, int n, String saved) {
        waitForLog(server, "POST /api/inews/queue/story/story/");
        waitForEditEnd();
        waitForScript(n, saved);
        app.host.current().onBackPressed();
        tapRow("FIRE DOWNTOWN");
        // Waiting again after reopening checks that the saved text came back from the server, not
        // only from the edit screen.
        waitForScript(n, saved);
    }

    /** Taps Approve until an approve dialog other than the given one shows, and returns it. */
    private AlertDialog tapApproveUntilANewDialog(final AlertDialog approve) {
        // Each poll that finds no new dialog taps Approve again, because a tap made while the
        // previous save is running does nothing.
        app.waitFor("the approve dialog again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != approve && dialog.isShowing() && dialog.findViewById(R.id.approve_switcher) != null) {
                    return true;
                }
                app.tapMenuItem(app.host.current(), R.id.btn_approve);
                return false;
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Forgets what both pages were given, so that the next wait sees only what comes after. */
    private void clearScripts() {
        ((RecordingWebView) extract(webView(0))).scripts.clear();
        ((RecordingWebView) extract(webView(1))).scripts.clear();
    }

    /** The drawable resource an edit bar button shows. */
    private int image(int button) {
        // The resource id Robolectric records for the drawable the button shows, to compare with
        // R.drawable ids.
        return shadowOf(((ImageButton) app.host.current().findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the screen's floating button (edit a story, create one) once it is shown. */
    private void tapFloatingButton() {
        app.waitFor("the floating button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<FloatingActionButton> buttons = new ArrayList<>();
                all(app.host.current().getWindow().getDecorView(), FloatingActionButton.class, buttons);
                for (FloatingActionButton button : buttons) {
                    if (button.isShown()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Taps the first shown floating button in tree order.
        find(app.host.current().getWindow().getDecorView(), FloatingActionButton.class).performClick();
        app.host.pump();
    }

    private void waitForEditEnd() {
        app.waitFor("the end of editing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Editing has ended once the current activity is no longer the edit screen.
                return !(app.host.current() instanceof INewsEditActivity);
            }
        });
    }

    /** Answers the app's retrieveSegments and retrieveAeSet as the edit pages do. */
    private void givePageContent() throws Exception {
        // Both retrieve requests must have been sent before they are answered: segments from the
        // body page, then the cue set from page 1.
        waitForScript(0, "javascript:AndroidHelper.retrieveSegments(");
        waitForScript(1, "javascript:AndroidHelper.retrieveAeSet(");
        callPage(webView(0), "storycontentretrieverjsinterface", "storysegments", EDITED);
        callPage(webView(1), "storycontentretrieverjsinterface", "storyaesets",
                "{\"1\":{\"id\":1,\"anchortext\":[{\"type\":\"text\",\"text\":\"SOT: chief on scene\"}],\"primary\":true,\"anchortype\":\"normal\",\"version\":\"1\"}}");
    }

    /**
     * Opens the story and taps its edit button, up to the edit screen's body on its page.
     */
    private void editStory(String slug) {
        openStory(slug);
        editOpenStory();
    }

    /** Taps the edit button of the story on the screen, up to the edit screen's body on its page. */
    private void editOpenStory() {
        // The story page must be loaded before edit is tapped. Once the edit screen starts, page 0
        // is its body, which is waited for next.
        waitForScript(0, "javascript:AndroidHelper.loadSegments(");
        tapFloatingButton();
        app.host.waitForActivity(INewsEditActivity.class, AppDriver.TIMEOUT);
        waitForScript(0, "javascript:AndroidHelper.loadSegments(");
    }
}
