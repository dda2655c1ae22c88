// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.source;

/**
 * Media the player can be prepared with.
 */
public interface MediaSource {
}
