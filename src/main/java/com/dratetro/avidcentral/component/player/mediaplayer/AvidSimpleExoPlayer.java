/*
 * Extends ExoPlayer's SimpleExoPlayer so that the duration it reports comes from the media info
 * producer passed at construction, not from the loaded media; all other behaviour is inherited.
 */
package com.dratetro.avidcentral.component.player.mediaplayer;

import android.content.Context;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public class AvidSimpleExoPlayer extends SimpleExoPlayer
{

    private AvidMediaInfoProducer mMediaUriProducer;

    public AvidSimpleExoPlayer(Context context, TrackSelector trackSelector, LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, int extensionRendererMode, long allowedVideoJoiningTimeMs, AvidMediaInfoProducer mediaUriProducer)
    {
        super(context, trackSelector, loadControl, drmSessionManager, extensionRendererMode, allowedVideoJoiningTimeMs);
        mMediaUriProducer = mediaUriProducer;
    }

    /**
     * Returns whatever the producer reports, with no check on whether media has been loaded.
     */
    @Override
    public long getDuration()
    {
        return mMediaUriProducer.getDuration();
    }
}
