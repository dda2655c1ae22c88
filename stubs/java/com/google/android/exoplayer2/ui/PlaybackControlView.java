// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.ui;

/**
 * The playback controls shown over the video; the app uses only its visibility listener.
 */
public final class PlaybackControlView {

    private PlaybackControlView() {
    }

    /**
     * Hears when the controls are shown or hidden.
     */
    public interface VisibilityListener {

        /**
         * visibility is View.VISIBLE or View.GONE.
         */
        void onVisibilityChange(int visibility);
    }
}
