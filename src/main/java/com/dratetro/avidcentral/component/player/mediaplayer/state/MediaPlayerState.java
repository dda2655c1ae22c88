/*
 * Operations each media player state implements, including player error callbacks through
 * MediaPlayer.OnErrorListener; the prepared states replace themselves on the context in start,
 * pause, reset and completion.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import java.util.Map;

public interface MediaPlayerState extends MediaPlayer.OnErrorListener {

    void restore();

    void prepare(boolean pForced);

    void start();

    void pause();

    void seekTo(int pPosition);

    void reset();

    void resume();

    void release();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPlaying();

    boolean isReleased();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    int getVideoWidth();

    int getVideoHeight();

    Map<String, Object> getInformation();
}
