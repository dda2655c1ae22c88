/*
 * Exercises the Interplay asset player under Robolectric against a ServerProcess. Each test signs
 * in and opens an asset through InterplayDriver, then drives the player's views directly:
 * pause/play, the seek bar listener, the full-screen button and toolbar next/previous. It checks
 * outcomes through shown text, drawable resource ids, toasts and request lines in the server log.
 * Time-dependent behaviour such as controller hiding is advanced by idling the main looper for set
 * durations.
 */
package com.dratetro.avidcentral.interplay;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.dratetro.avidcentral.AppDriver;
import com.dratetro.avidcentral.component.player.fullscreen.FullScreenActivity;
import com.dratetro.avidcentral.host.ServerProcess;
import com.dratetro.avidcentral.interplay.uis.activity.InterplayDrawerBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterplayPlayerTest {

    /**
     * Player view ids live in the player component's R, not this module's, hence the full
     * qualification.
     */
    private static final int PAUSE = com.dratetro.avidcentral.component.player.R.id.pause;
    private static final int FULL_SCREEN = com.dratetro.avidcentral.component.player.R.id.fullscreen;
    private static final int CURRENT_TIME = com.dratetro.avidcentral.component.player.R.id.time_current;

    @Test
    public void anAssetPlaysFromItsRenderJobSeeksPausesAndItsControllerHides() throws Exception {
        try (ServerProcess server = new ServerProcess("2.5")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");

            // Play waits until the duration field reads 01:30, and by then the log must show a
            // render job created and then fetched as job-1.
            interplay.play(asset, "01:30");
            String log = server.log();
            assertTrue(log, log.contains("POST /api/media/renderjob/create -> 200"));
            assertTrue(log, log.contains("GET /api/media/renderjob/job-1 -> 200"));

            SeekBar seekBar = (SeekBar) asset.findViewById(com.dratetro.avidcentral.component.player.R.id.mediacontroller_progress);
            // The seek is driven through the listener the player registered, in the start, change,
            // stop order of a real drag.
            SeekBar.OnSeekBarChangeListener seeking = shadowOf(seekBar).getOnSeekBarChangeListener();
            seeking.onStartTrackingTouch(seekBar);
            // Progress 500 is expected to land at 00:45, half of the 01:30 duration.
            seeking.onProgressChanged(seekBar, 500, true);
            seeking.onStopTrackingTouch(seekBar);
            interplay.app.waitFor("the seek", () -> "00:45".equals(interplay.text(asset, CURRENT_TIME)));

            // This click pauses, since the asset is playing; the button then shows the play
            // drawable.
            asset.findViewById(PAUSE).performClick();
            interplay.app.host.pump();
            assertEquals(com.dratetro.avidcentral.component.player.R.drawable.ic_action_play_over_video,
                    shadowOf(((ImageButton) asset.findViewById(PAUSE)).getDrawable()).getCreatedFromResId());
            // After five idle seconds while paused, the time has not moved and the controller is
            // still shown, so it does not hide while paused.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("00:45", interplay.text(asset, CURRENT_TIME));
            assertTrue(asset.findViewById(PAUSE).isShown());

            // A second click resumes playback; two seconds later the time has left 00:45 but the
            // controller is still visible.
            asset.findViewById(PAUSE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotEquals("playing again", "00:45", interplay.text(asset, CURRENT_TIME));
            assertTrue(asset.findViewById(PAUSE).isShown());
            // Two more seconds, four in all since resuming, and the controller has hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse("the controller hides while playing", asset.findViewById(PAUSE).isShown());
        }
    }

    @Test
    public void theToolbarStepsToTheNextAndPreviousAssetsAndTheRenderJobIsDeleted() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Sound Bite");
            interplay.play(asset, "00:15");

            // Next and previous are enabled only once the asset's neighbours arrive, so
            // tapWhenEnabled waits for that first.
            interplay.tapWhenEnabled(R.id.btn_next);
            interplay.waitForAsset("Live Feed");
            // Leaving the played asset must delete its render job, job-1.
            interplay.app.waitFor("the render job deleted", () -> server.log().contains("DELETE /api/media/renderjob/job-1 -> 200"));

            interplay.tapWhenEnabled(R.id.btn_next);
            // The asset after Live Feed has no preview, so its error text is shown on screen
            // rather than as a toast.
            interplay.app.waitForText(InterplayDrawerBaseActivity.class,
                    RuntimeEnvironment.getApplication().getString(R.string.mcf_error_no_preview_available));

            interplay.tapWhenEnabled(R.id.btn_prev);
            interplay.waitForAsset("Live Feed");
        }
    }

    @Test
    public void thePlayerGoesFullScreenFromItsButtonAndBackAndOnAPhoneByRotating() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Package");
            interplay.play(asset, "01:30");

            // The button opens FullScreenActivity, and its own full-screen button returns to the
            // asset screen.
            asset.findViewById(FULL_SCREEN).performClick();
            FullScreenActivity fullScreen = interplay.app.host.waitForActivity(FullScreenActivity.class, AppDriver.TIMEOUT);
            // The full-screen activity can exist before its layout does, so the test waits for the
            // button to be found.
            interplay.app.waitFor("the full screen player", () -> fullScreen.findViewById(FULL_SCREEN) != null);
            fullScreen.findViewById(FULL_SCREEN).performClick();
            interplay.app.host.waitForActivity(InterplayDrawerBaseActivity.class, AppDriver.TIMEOUT);
            interplay.waitForAsset("Harbour Fire Package");

            // Switching to landscape and recreating the activity simulates a phone rotation, which
            // must open the full-screen player on its own.
            RuntimeEnvironment.setQualifiers("+land");
            asset.recreate();
            interplay.app.host.waitForActivity(FullScreenActivity.class, AppDriver.TIMEOUT);
        }
    }

    @Test
    public void aFailedPlaybackShowsItsToast() throws Exception {
        try (ServerProcess server = new ServerProcess("2.7")) {
            InterplayDriver interplay = new InterplayDriver(server);
            interplay.openInterplay();
            Activity asset = interplay.openAsset("Projects", "Evening News", "Harbour Fire Rushes");
            // the server is gone: there is no media to render or to read
            server.close();

            asset.findViewById(PAUSE).performClick();
            interplay.app.waitForToast(RuntimeEnvironment.getApplication().getString(
                    com.dratetro.avidcentral.component.player.R.string.playback_error_message));
        }
    }
}
