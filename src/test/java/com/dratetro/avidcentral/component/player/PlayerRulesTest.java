/*
 * Runs AvidMediaPlayer on Robolectric's ShadowMediaPlayer to pin its state changes, its error
 * reporting and its frame seeking. Each test registers clip data or a failure for a URL with the
 * shadow, then builds a player fed by ClipInfoProducer. The player's listeners append every state
 * event and error to shared lists, which the assertions read. The helpers poll by sleeping briefly
 * and idling the main looper. Playback time advances only when a test idles the main looper, so
 * the positions the tests assert are exact.
 */
package com.dratetro.avidcentral.component.player;

import com.dratetro.avidcentral.component.player.mediaplayer.AvidMediaPlayer;
import com.dratetro.avidcentral.component.player.mediaplayer.MediaPlayer.Error;
import com.dratetro.avidcentral.component.player.mediaplayer.MediaPlayer.StateEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    /**
     * Robolectric's media player never opens these URLs; they only key the media info or the
     * exception registered for them.
     */
    private static final String CLIP = "https://mc.example.com/media/clip.mp4";
    private static final String MISSING = "https://mc.example.com/media/missing.mp4";

    /**
     * Thread-safe lists, because the await helpers read them while the listener callbacks append
     * to them.
     */
    private final List<StateEvent> events = new CopyOnWriteArrayList<>();
    private final List<Error> errors = new CopyOnWriteArrayList<>();

    @Test
    public void playerGoesFromIdleToPreparedStartedPausedEndedReleasedAndBack() {
        // MediaInfo(4000, 100) describes a clip lasting 4000 ms whose preparation takes 100 ms of
        // looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(4000, 100));
        AvidMediaPlayer player = listenedPlayer(new ClipInfoProducer(CLIP, 25));

        assertFalse(player.isPrepared());
        player.prepare();
        awaitPrepared(player);
        assertFalse(player.isPlaying());

        player.start();
        assertTrue(player.isPlaying());
        // Idling the main looper for 1000 ms advances the shadow's playback clock, so the paused
        // position is exactly 1000.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        player.pause();
        assertFalse(player.isPlaying());
        assertEquals(1000, player.getCurrentPosition());

        player.start();
        // Resuming at 1000 and idling 3000 ms reaches the 4000 ms end: the player reports
        // PLAYBACK_END, stays prepared and rewinds to 0.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertFalse(player.isPlaying());
        assertTrue(player.isPrepared());
        assertEquals(0, player.getCurrentPosition());
        // The second start adds PLAYBACK_START again but no further preparation events.
        assertEquals(Arrays.asList(StateEvent.PREPARATION_START, StateEvent.PREPARATION_END,
                StateEvent.PLAYBACK_START, StateEvent.PLAYBACK_PAUSE, StateEvent.PLAYBACK_START,
                StateEvent.PLAYBACK_END), events);

        // A finished player starts again without being prepared anew.
        player.start();
        assertTrue(player.isPlaying());

        // After release the player is not playing; restore makes it unreleased but unprepared, so
        // it has to be prepared again.
        player.release();
        assertTrue(player.isReleased());
        assertFalse(player.isPlaying());
        player.restore();
        assertFalse(player.isReleased());
        assertFalse(player.isPrepared());
        player.prepare();
        awaitPrepared(player);
    }

    @Test
    public void aFailedPlayerReportsItsErrorUntilResetAndThenPreparesAgain() {
        // Setting MISSING as the data source throws this IOException inside the shadow.
        ShadowMediaPlayer.addException(DataSource.toDataSource(MISSING), new IOException("404"));
        ShadowMediaPlayer.MediaInfo clip = new ShadowMediaPlayer.MediaInfo(4000, 0);
        // 500 ms into playback the shadow raises an error whose what is MEDIA_ERROR_UNKNOWN and
        // whose extra is MEDIA_ERROR_IO.
        clip.scheduleErrorAtOffset(500, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                android.media.MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), clip);
        ClipInfoProducer producer = new ClipInfoProducer(MISSING, 25);
        AvidMediaPlayer player = listenedPlayer(producer);

        // The source cannot be opened: the error is reported, and preparing again only repeats it.
        player.prepare();
        // The data-source failure is reported as MEDIA_ERROR_UNKNOWN, together with a
        // PLAYBACK_ERROR state event, and it leaves the player neither prepared nor preparing.
        awaitErrors(1);
        assertEquals(Arrays.asList(Error.MEDIA_ERROR_UNKNOWN), errors);
        assertTrue(events.contains(StateEvent.PLAYBACK_ERROR));
        assertFalse(player.isPrepared());
        assertFalse(player.isPreparing());
        // Without a reset, the second prepare repeats the error before it returns: the count is
        // already 2 without any waiting.
        player.prepare();
        assertEquals(2, errors.size());

        // After a reset the player fetches the media again; an I/O error during playback stops it.
        producer.url = CLIP;
        // The url switch just above is taken up by the prepare that follows this reset.
        player.reset();
        player.prepare();
        awaitPrepared(player);
        player.start();
        // Idling 500 ms reaches the scheduled error. Its extra, MEDIA_ERROR_IO, is what gets
        // reported, at index 2 after the two earlier failures.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(Error.MEDIA_ERROR_IO, errors.get(2));
        assertFalse(player.isPlaying());
        // A playback error leaves the player stopped and unprepared, so it also needs a reset and
        // a prepare, as the last lines show.
        assertFalse(player.isPrepared());

        player.reset();
        player.prepare();
        awaitPrepared(player);
    }

    @Test
    public void seekingToAFrameLandsOnItsTimeAtTheClipsFrameRate() {
        // A 10000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AvidMediaPlayer player = listenedPlayer(new ClipInfoProducer(CLIP, 29.97));
        player.prepare();
        awaitPrepared(player);

        // 101 frames at 29.97 fps are 3370.04 ms, truncated to 3370.
        player.seekToFrame(101);
        // Idling lets the seek finish on the main looper, which is when SEEK_END is reported.
        ShadowLooper.idleMainLooper();
        assertEquals(3370, player.getCurrentPosition());
        assertTrue(events.contains(StateEvent.SEEK_END));
        player.start();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // Playing 1000 ms from 3370 gives 4370, so the position counts milliseconds, not frames.
        assertEquals(4370, player.getCurrentPosition());
    }

    /**
     * The create listener is set before the player is constructed, so any Android media player it
     * creates gets the emulated behaviour. The two listeners then feed the shared lists.
     */
    private AvidMediaPlayer listenedPlayer(AvidMediaInfoProducer producer) {
        // Android's players refuse calls their state does not allow, e.g. any call after release.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        AvidMediaPlayer player = new AvidMediaPlayer(producer);
        player.registerStateListener((p, event) -> events.add(event));
        player.registerErrorListener((p, error) -> errors.add(error));
        return player;
    }

    /** Preparation starts on the player's own worker thread, then completes on the main looper. */
    private static void awaitPrepared(AvidMediaPlayer player) {
        // At most 1000 rounds of a 5 ms sleep plus 10 ms of looper time, about 5 s of real time
        // and 10 s of simulated time, before the assertion fails.
        for (int i = 0; i < 1000 && !player.isPrepared(); i++) {
            pause();
            ShadowLooper.idleMainLooper(10, MILLISECONDS);
        }
        assertTrue(player.isPrepared());
    }

    /**
     * Unlike awaitPrepared this does not assert; the callers check the error list themselves.
     */
    private void awaitErrors(int count) {
        for (int i = 0; i < 1000 && errors.size() < count; i++) {
            pause();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Restores the interrupt flag instead of swallowing it, so the caller can still see the
     * interrupt.
     */
    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The media info the server would report for one clip: its url and frame rate. */
    private static final class ClipInfoProducer implements AvidMediaInfoProducer, AvidMediaInfoProducer.AvidMediaInfo {
        /**
         * Not final, so a test can point the producer at another URL between prepares.
         */
        private String url;
        private final double fps;

        ClipInfoProducer(String url, double fps) {
            this.url = url;
            this.fps = fps;
        }

        /**
         * Acts as both the producer and the info it produces, and returns itself whatever
         * forceFetch is. Every fetch therefore sees the current url and fps.
         */
        @Override public AvidMediaInfo get() { return this; }
        @Override public AvidMediaInfo produce(boolean forceFetch) { return this; }
        /**
         * The url doubles as the UID, so switching the url also changes the identity.
         */
        @Override public String getUID() { return url; }
        @Override public double getFPS() { return fps; }
        /**
         * Duration, size and render job are left unknown or null; only the url and the frame rate
         * carry data.
         */
        @Override public long getDuration() { return UNKNOWN_DURATION; }
        @Override public String getUrl() { return url; }
        @Override public String getRenderJobUrl() { return null; }
        @Override public int getVideoWidth() { return UNKNOWN_VIDEO_WIDTH; }
        @Override public int getVideoHeight() { return UNKNOWN_VIDEO_HEIGHT; }
    }
}
