package com.dratetro.avidcentral.component.player.controller.layer;

/**
 * Interface that defines the basic states of video controller layer.
 * We do not need the entire VideoController instance to use it correctly.
 */
public interface VideoControllerStateProvider {
    /**
     * ErrorLayer shows itself from isInvalid, and ThumbnailLayer hides itself once isPrepared is
     * true.
     */
    boolean isInvalid();
    boolean isPlaying();
    boolean isPrepared();
    boolean isWaiting();
    boolean isPaused();
    boolean isPreparing();
    boolean isFullScreen();
    int getCurrentPosition();
    int getDuration();
    int getBufferPercentage();
    int getId();
}
