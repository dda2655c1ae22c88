/*
 * Holds the player after an error and keeps the framework what and extra codes that caused it.
 * Commands that would start work, prepare and resume, report the stored error again through the
 * context, while start, pause and seekTo do nothing and status queries report not ready with zero
 * times. Only reset and release leave this state: reset returns to a new idle state and release to
 * the end state.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public class MediaPlayerErrorState implements MediaPlayerState {
    private MediaPlayerStateContext context;
    private final int what;
    private final int extra;

    public MediaPlayerErrorState(MediaPlayerStateContext context, int what, int extra) {
        this.context = context;
        this.what = what;
        this.extra = extra;

        MediaPlayer mediaPlayer = this.context.getMediaPlayer();
        // Like the common state, this state becomes the only error listener and clears the other
        // callbacks so earlier states get no more events.
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnInfoListener(null);
        mediaPlayer.setOnSeekCompleteListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        mediaPlayer.setOnCompletionListener(null);
    }

    ////////////////////////////////////
    // MediaPlayer.OnErrorListener    //
    ////////////////////////////////////
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Further errors are swallowed and reported as handled, so the stored codes stay those of
        // the first error and no new error state is created.
        return true;
    }

    ////////////////////////////////////
    // MediaPlayerState Impl. //
    ////////////////////////////////////

    @Override
    public void prepare(boolean forced) {
        // Sending the original codes again lets a caller that retries preparation learn once more
        // why it cannot proceed.
        this.context.handleError(this.what, this.extra);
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
    public void resume() {
        this.context.handleError(this.what, this.extra);
    }

    @Override
    public void seekTo(int pos) {
        //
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
        return false;
    }

    @Override
    public void reset() {
        this.context.getMediaPlayer().reset();
        // The one-argument constructor asks for initialization, so the next prepare fetches media
        // info and sets the data source again.
        this.context.setState(new MediaPlayerIdleState(context));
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
    public void release() {
        this.context.getMediaPlayer().release();
        this.context.setState(new MediaPlayerEndState(context));
    }

    @Override
    public void restore() {
        //
    }

    @Override
    public int getVideoWidth() {

        AvidMediaInfoProducer.AvidMediaInfo mediaInfo = this.context.getMediaInfoProducer().get();
        // Reads the producer's current info through get instead of calling produce; -1 when there
        // is none.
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

        info.put("n", MediaPlayerErrorState.class.getSimpleName());

        return info;
    }
}
