/*
 * What a state relies on: it holds the current MediaPlayer and current state, both replaced by
 * states during transitions. It keeps a position correction that prepared states set once and
 * subtract from raw positions, exposes media info, and receives notifications and forwarded info
 * and error codes.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;

public interface MediaPlayerStateContext {

    void setCurrentPositionCorrection(int pPositionCorrection);

    int getCurrentPositionCorrection();

    boolean hasCurrentPositionCorrection();

    MediaPlayer getMediaPlayer();

    void setMediaPlayer(MediaPlayer mediaPlayer);

    MediaPlayerState getState();

    void setState(MediaPlayerState pState);

    AvidMediaInfoProducer getMediaInfoProducer();

    void notifyPreparationStart();

    void notifyPreparationEnd();

    void notifySeekStart();

    void notifySeekEnd();

    void notifyPlaybackStart();

    void notifyPlaybackPause();

    void notifyPlayBackEnd();

    boolean handleInfo(int what, int extra);

    boolean handleError(int what, int extra);
}
