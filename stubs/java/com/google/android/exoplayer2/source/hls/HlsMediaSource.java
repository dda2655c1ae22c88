// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), written for this project: only what this
// app calls. FeatureToggle keeps the Exo player off, so nothing here plays media.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An HTTP Live Streaming playlist at a URI, read through the data sources of a factory.
 */
public final class HlsMediaSource implements MediaSource {

    /**
     * Hears about loads; may be null.
     */
    public interface EventListener {
    }

    private final Uri manifestUri;

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          EventListener eventListener) {
        this.manifestUri = manifestUri;
    }

    @Override
    public String toString() {
        return "HlsMediaSource{" + manifestUri + "}";
    }
}
