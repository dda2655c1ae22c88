// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * Creates players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * A player without DRM, with no extension renderers and a 5 second video joining time.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        return new SimpleExoPlayer(context, trackSelector, loadControl, null, 0, 5000L);
    }
}
