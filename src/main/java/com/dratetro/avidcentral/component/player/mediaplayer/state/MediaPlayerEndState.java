package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * State after the android MediaPlayer has been released. The released player can do nothing, so
 * every playback call is ignored; restore is the only way back, to the idle state.
 */
public class MediaPlayerEndState implements MediaPlayerState {
    private static final String TAG = "{MediaPlayerEndState}";

    private MediaPlayerStateContext context;

    public MediaPlayerEndState(MediaPlayerStateContext context) {
        // The released player's listeners are left alone: it sends no more callbacks.
        this.context = context;
    }

    ////////////////////////////////////
    // MediaPlayer.OnErrorListener    //
    ////////////////////////////////////
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // An error from a released player has nothing left to stop, so it is only marked handled.
        return true;
    }

    ////////////////////////////
    // MediaPlayerState Impl. //
    ////////////////////////////

    @Override
    public void restore() {
        // The caller has installed a fresh android player in the context by now; the idle state
        // registers its listeners on that player and needs a data source again.
        Ln.d("%s restore: mediaPlayer=[%s]", TAG, this.context.getMediaPlayer());
        this.context.setState(new MediaPlayerIdleState(context));
    }

    @Override
    public void prepare(boolean forced) {
        Ln.d("%s prepare: ignored, the player is released: forced=[%s]", TAG, forced);
    }

    @Override
    public void start() {
        //
    }

    @Override
    public void pause() {
        //
    }

    @Override
    public void seekTo(int pos) {
        //
    }

    @Override
    public void reset() {
        //
    }

    @Override
    public void resume() {
        //
    }

    @Override
    public void release() {
        // Already released
    }

    @Override
    public boolean isPreparing() {
        return false;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isReleased() {
        return true;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        AvidMediaInfoProducer.AvidMediaInfo mediaInfo = this.context.getMediaInfoProducer().get();
        // Uses the media info held by the producer, or -1 when get() returns null.
        return mediaInfo == null ? -1 : mediaInfo.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        AvidMediaInfoProducer.AvidMediaInfo mediaInfo = this.context.getMediaInfoProducer().get();
        return mediaInfo == null ? -1 : mediaInfo.getVideoHeight();
    }

    @Override
    public Map<String, Object> getInformation() {
        Map<String, Object> info = new LinkedTreeMap<>();

        info.put("n", MediaPlayerEndState.class.getSimpleName());

        return info;
    }
}
