// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.trackselection;

/**
 * A track selector whose video selections come from the given factory.
 */
public class DefaultTrackSelector extends TrackSelector {

    private final TrackSelection.Factory adaptiveVideoTrackSelectionFactory;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveVideoTrackSelectionFactory) {
        this.adaptiveVideoTrackSelectionFactory = adaptiveVideoTrackSelectionFactory;
    }
}
