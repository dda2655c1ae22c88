/*
 * Handles the paused phase of the player state machine. start and resume try to begin playback
 * and, on success, switch the context to a started state. pause does nothing, and completion only
 * notifies again. A flag set at construction makes the reported position read 0 once playback has
 * finished.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import roboguice.util.temp.Ln;

public class MediaPlayerPausedState extends MediaPlayerPreparedState {

    /**
     * Set from the constructor argument; MediaPlayerStartedState passes true when it moves here on
     * completion, and false when pausing.
     */
    private boolean mCompleted;

    public MediaPlayerPausedState(MediaPlayerStateContext pContext, int pInitBufferPercent, boolean pCompleted) {
        super(pContext, pInitBufferPercent);
        mCompleted = pCompleted;
    }

    @Override
    public void start() {
        Ln.d("{AMP}{AvidMediaPlayer} Before start: %s", getInformation());
        getMediaPlayer().start();
        // Checking isPlaying right after start catches a start that silently failed. On that path
        // no started state or playback-start notification is issued, and a fresh idle player takes
        // over instead.
        if(!getMediaPlayer().isPlaying()) {
            // start() had no effect: recreate the media player and prepare it again
            getMediaPlayer().release();
            getContext().setMediaPlayer(new MediaPlayer());
            getContext().setState(new MediaPlayerIdleState(getContext()));
            getContext().getState().prepare(false);
        } else {
            Ln.d("{AMP}{AvidMediaPlayer} After start: %s", getInformation());
            // The last buffer percentage is carried into the started state rather than reset.
            getContext().setState(new MediaPlayerStartedState(getContext(), getBufferPercentage()));
            getContext().notifyPlaybackStart();
        }
    }

    @Override
    public void pause() {
        // Already paused
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public int getCurrentPosition() {
        // Example: after a 60000 ms clip completes, 0 is reported instead of the end position
        // until the state changes.
        return mCompleted ? 0 : super.getCurrentPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Already paused and at end
        getContext().notifyPlayBackEnd();
    }
}
