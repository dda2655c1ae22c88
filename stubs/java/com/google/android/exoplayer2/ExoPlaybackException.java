// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2;

/**
 * A playback failure; type tells whether the media source or a renderer failed.
 */
public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
