/*
 * Covers browsing and reading end to end against a ServerProcess: folder, queue and story
 * listings, paging a HAL queue, switching systems from the drawer, password-locked items, split
 * story pages on tablets, and video playback with its render job. Most tests build an AppDriver,
 * open Newsroom A and tap down through rows. They then check views of the current activity,
 * scripts kept by the RecordingWebView shadow, or lines of the server's log. The version passed to
 * ServerProcess differs by test, 2.5 or 2.7.
 */
package com.dratetro.avidcentral.inews;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.inews.domain.location.INewsLocation;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.uis.activity.INewsDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadow.api.Shadow.extract;

/**
 * Installs RecordingWebView, whose list of loaded scripts the helpers search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = INewsSteps.RecordingWebView.class)
public class INewsReadingTest extends INewsSteps {

    @Test
    public void aJsonServerListsItsFoldersQueuesAndAQueuesStories() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            waitForRow("SHOW");
            assertIconsShown();

            // After a reload the top level also lists WIRES, which is waited for before going on.
            app.tapMenuItem(app.host.current(), R.id.btn_reload);
            waitForRow("WIRES");
            tapRow("SHOW");
            waitForRow("ARCHIVE");
            assertIconsShown();
            tapRow("RUNDOWN");
            waitForRow("FIRE DOWNTOWN");

            // A story row shows its page number, its presenter, a non-empty date and an icon; the
            // lock icon is set only for a locked story such as EMBARGOED RESULTS.
            View fire = rowView("FIRE DOWNTOWN");
            assertEquals("A1", ((TextView) fire.findViewById(R.id.pageNumber)).getText().toString());
            assertEquals("TAL", ((TextView) fire.findViewById(R.id.presenter)).getText().toString());
            assertTrue(((TextView) fire.findViewById(R.id.date)).getText().length() > 0);
            assertNotNull(fire.findViewById(R.id.icon).getBackground());
            assertNull(fire.findViewById(R.id.locked_icon).getBackground());
            assertNotNull(rowView("EMBARGOED RESULTS").findViewById(R.id.locked_icon).getBackground());
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aHalQueueOnATabletLoadsItsNextPageAtTheEndOfTheList() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("WIRES");
            tapRow("AP");
            waitForRow("WIRE 25");
            final ListView stories = listWith("WIRE 25");
            // The first page holds 25 stories; the next page adds 5 more, making 30.
            assertEquals(25, stories.getAdapter().getCount());

            // Selecting index 24, the last row, is what brings on loading at the end of the list.
            stories.setSelection(24);
            app.waitFor("the next page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return position(stories.getAdapter(), "WIRE 30") >= 0;
                }
            });
            assertEquals(30, stories.getAdapter().getCount());
        }
    }

    @Test
    public void theDrawerOpensAnotherSystemWhichAsksForItsOwnCredentials() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            waitForRow("SHOW");

            Toolbar toolbar = find(app.host.current().getWindow().getDecorView(), Toolbar.class);
            // Clicking the toolbar's first ImageButton opens the drawer.
            find(toolbar, ImageButton.class).performClick();
            drawFrames();
            // Newsroom B asks for credentials other than those already signed in.
            tapSystem("Newsroom B");

            // The user name field identifies the dialog as the credentials dialog.
            AlertDialog credentials = waitForDialog(com.dratetro.avidcentral.framework.R.id.auth_dialog_userNameET);
            ((EditText) credentials.findViewById(com.dratetro.avidcentral.framework.R.id.auth_dialog_userNameET)).setText("desk");
            ((EditText) credentials.findViewById(com.dratetro.avidcentral.framework.R.id.auth_dialog_userPasswordET)).setText("desk-pass");
            credentials.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // NOTES in the list shows that Newsroom B opened with the desk account.
            waitForRow("NOTES");
        }
    }

    @Test
    public void lockedQueuesAndStoriesAskForTheirPasswordOrSayWhoHoldsThem() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("LATE");
            // LATE does not open; a toast with the locked-queue title is shown instead.
            app.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.easy_locked_queue_dialog_title));

            tapRow("ARCHIVE");
            // A wrong password first, then the right one; only the second opens ARCHIVE.
            enterPassword("wrong-key");
            enterPassword("archive-key");
            waitForRow("LAST YEAR'S FLOODS");

            // Goes back up from ARCHIVE before RUNDOWN is tapped.
            app.host.current().onBackPressed();
            tapRow("RUNDOWN");
            tapRow("EMBARGOED RESULTS");
            enterPassword("embargo");
            // The embargoed story's text reaches the first web view only after its password.
            waitForScript(0, "Results under embargo");
        }
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aStoryOnATabletHandsItsBodyAndCuesToItsPagesWhichScrollTogether() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("RUNDOWN");
            tapRow("FIRE DOWNTOWN");

            // The body's segments go to web view 0, and the loadAeSet script with the SOT and GFX
            // lines goes to web view 1.
            String segments = waitForScript(0, "javascript:AndroidHelper.loadSegments(");
            assertTrue(segments, segments.contains("Fire crews are still at the warehouse") && segments.contains("'00000001:00000001'"));
            String aeset = waitForScript(1, "javascript:AndroidHelper.loadAeSet(");
            assertTrue(aeset, aeset.contains("SOT: chief on scene") && aeset.contains("GFX: road map"));

            // Acts as the first page calling the app through scrolltoanchorjsinterface with anchor
            // 2 at the top; the app then has the other page scroll to the same anchor, and the
            // reverse follows.
            callPage(webView(0), "scrolltoanchorjsinterface", "shouldscrolltoanchor", "2", "top");
            waitForScript(1, "javascript:AndroidHelper.scrollToAnchor('2');");
            callPage(webView(1), "scrolltoanchorjsinterface", "shouldscrolltoanchor", "1", "top");
            waitForScript(0, "javascript:AndroidHelper.scrollToAnchor('1');");
        }
    }

    @Test
    public void aStoryWithVideoRendersItForThePlayerAndEndsTheRenderJobOnLeaving() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            app = new AppDriver(server);
            openSystem("Newsroom A");
            tapRow("SHOW");
            tapRow("RUNDOWN");
            tapRow("WEATHER");
            app.waitFor("the player", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Waits until the player's pause control is on screen.
                    View play = app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.pause);
                    return play != null && play.isShown();
                }
            });
            // Clicking starts playback; the render job the app creates for it is checked in the
            // server log below.
            app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.pause).performClick();
            // the story's clip: 750 frames at 25 fps
            final TextView length = (TextView) app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.time);
            app.waitFor("the rendered media's length", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // 750 frames at 25 fps are 30 s, shown as 00:30.
                    return "00:30".contentEquals(length.getText());
                }
            });
            assertTrue(server.log().contains("POST /api/media/renderjob/create -> 200"));
            TextView position = (TextView) app.host.current().findViewById(com.dratetro.avidcentral.component.player.R.id.time_current);
            String started = position.getText().toString();
            // Three simulated seconds on the main looper must change the shown position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNotEquals(started, position.getText().toString());

            // Leaving the story ends the render job, which the server logs as a DELETE of job-1.
            app.host.current().onBackPressed();
            app.waitFor("the render job's end", new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return server.log().contains("DELETE /api/media/renderjob/job-1 -> 200");
                }
            });
        }
    }
}
