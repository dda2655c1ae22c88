/*
 * Declares the player contract used by this package: playback commands, listener registration,
 * status queries, release and restore, plus the event and error values handed to listeners.
 */
package com.dratetro.avidcentral.component.player.mediaplayer;

public interface MediaPlayer {

    void prepare();

    void forceReload();

    void start();

    void pause();

    void seekTo(int msec);

    void seekToFrame(int frame);

    void reset();

    // MediaListeners
    void registerStateListener(MediaPlayerStateListener listener);

    void unregisterStateListener(MediaPlayerStateListener listener);

    void registerErrorListener(MediaPlayerErrorListener listener);

    void unregisterErrorListener(MediaPlayerErrorListener listener);

    // Information
    boolean isPlaying();

    boolean isPreparing();

    boolean isPrepared();

    int getBufferPercentage();

    int getDuration();

    int getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    // Release
    void release();

    // Restore
    void restore();


    // Listeners
    interface MediaPlayerErrorListener {
        /**
         * Listeners receive the player that raised the callback, so one listener can watch several
         * players.
         */
        void onPlayerError(MediaPlayer player, Error error);
    }

    interface MediaPlayerStateListener {
        /**
         * Every StateEvent value arrives through this single method instead of one method per
         * event.
         */
        void onPlayerChangeStateEvent(MediaPlayer player, MediaPlayer.StateEvent event);
    }

    // Enum
    enum StateEvent {
        PREPARATION_START,
        PREPARATION_END,
        PLAYBACK_BUFFERING_START,
        PLAYBACK_BUFFERING_END,
        SEEK_START,
        SEEK_END,
        PLAYBACK_END,
        PLAYBACK_START,
        PLAYBACK_PAUSE,
        PLAYBACK_ERROR
    }

    /**
     * A fixed set of error kinds, separate from the integer what and extra codes of the framework
     * player.
     */
    enum Error {
        MEDIA_ERROR_UNKNOWN,
        MEDIA_ERROR_IO,
        MEDIA_ERROR_MALFORMED,
        MEDIA_ERROR_UNSUPPORTED,
        MEDIA_ERROR_TIMED_OUT
    }
}
