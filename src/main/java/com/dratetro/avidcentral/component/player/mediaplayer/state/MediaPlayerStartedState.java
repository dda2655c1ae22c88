/*
 * Playing state. pause pauses the player and moves to a paused state that is not marked completed;
 * completion moves to a paused state marked completed. start does nothing, and resume only repeats
 * the playback-start notification.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

public class MediaPlayerStartedState extends MediaPlayerPreparedState {

    public MediaPlayerStartedState(MediaPlayerStateContext pContext, int pInitBufferPercent) {
        super(pContext, pInitBufferPercent);
    }

    @Override
    public void start() {
        // Already started
    }

    @Override
    public void pause() {
        getMediaPlayer().pause();
        getContext().setState(new MediaPlayerPausedState(getContext(), mBufferPercent, false));
        getContext().notifyPlaybackPause();
    }

    @Override
    public void resume() {
        // Already resumed
        getContext().notifyPlaybackStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player itself is not paused here; the state swap marks the end.
        getContext().setState(new MediaPlayerPausedState(getContext(), mBufferPercent, true));
        getContext().notifyPlayBackEnd();
    }
}
