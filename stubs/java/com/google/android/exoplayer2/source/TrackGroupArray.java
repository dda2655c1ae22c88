// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.source;

/**
 * The track groups of the prepared media; the app only passes it through its listener.
 */
public final class TrackGroupArray {
}
