package com.dratetro.avidcentral.component.player.listener;

import android.content.Context;

/**
 * Interface for error listener.
 *
 */
public interface PlayerErrorListener {
    /**
     * Enum for error types in media player
     */
    public enum ErrorType {
        RENDER_ERROR,
        SOURCE_ERROR,
        UNEXPECTED_ERROR,
        SERVER_ERROR,
        UNSUPPORTED_ERROR
    }

    /**
     * The errors argument carries a string resource id; ExoPlayerLifecycleManager passes
     * R.string.playback_error_message.
     */
    void onError(Context context, ErrorType errorType, int errors);
}
