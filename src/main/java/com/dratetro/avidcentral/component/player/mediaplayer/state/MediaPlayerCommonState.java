/*
 * Base for player states that share one framework MediaPlayer through a MediaPlayerStateContext.
 * The constructor makes the new state the only error listener and clears the other callbacks, so a
 * previous state stops receiving events; subclasses register the callbacks they need after calling
 * super. On error the context moves to MediaPlayerErrorState before the error is passed on, and
 * release moves it to MediaPlayerEndState.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public abstract class MediaPlayerCommonState implements MediaPlayerState {
    private MediaPlayerStateContext context;
    private final MediaPlayer mediaPlayer;

    public MediaPlayerCommonState(MediaPlayerStateContext context) {
        this.context = context;
        this.mediaPlayer = context.getMediaPlayer();

        this.mediaPlayer.setOnErrorListener(this);
        this.mediaPlayer.setOnPreparedListener(null);
        this.mediaPlayer.setOnInfoListener(null);
        this.mediaPlayer.setOnSeekCompleteListener(null);
        this.mediaPlayer.setOnBufferingUpdateListener(null);
        this.mediaPlayer.setOnCompletionListener(null);
    }

    ///////////////////////
    // Getters / Setters //
    ///////////////////////
    protected MediaPlayerStateContext getContext() {
        return context;
    }

    protected MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    ////////////////////////////////////
    // MediaPlayer.OnErrorListener    //
    ////////////////////////////////////
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The state is switched first, so handleError already sees the error state; its result
        // goes back to the framework, where true marks the error as handled.
        this.context.setState(new MediaPlayerErrorState(this.context, what, extra));

        return this.context.handleError(what, extra);
    }

    ////////////////////////////
    // MediaPlayerState Impl. //
    ////////////////////////////

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public void release() {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

        this.mediaPlayer.release();

        this.context.setState(new MediaPlayerEndState(context));
    }

    @Override
    public void restore() {
        //
    }

    @Override
    public Map<String, Object> getInformation() {
        Map<String, Object> info = new LinkedTreeMap<>();

        // getClass gives the concrete subclass name, so log lines show which state is active.
        info.put("n", getClass().getSimpleName());

        return info;
    }

}
