/*
 * Shared base for states whose MediaPlayer is already prepared. The constructor registers the new
 * object as the player's info, seek-complete, buffering and completion listener, so callbacks go
 * to the prepared state constructed last. Seek and buffering flags set by those callbacks feed
 * isPreparing. The reported position subtracts a correction kept on the context and stays pinned
 * to a pending seek target until the player catches up. Duration and video size prefer the media
 * info producer's values and fall back to the player's own when those are marked unknown.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.MediaPlayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;

import java.util.Map;

public abstract class MediaPlayerPreparedState extends MediaPlayerCommonState implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

    /**
     * Set in seekTo and cleared in onSeekComplete; while set, getCurrentPosition reports the seek
     * target.
     */
    private boolean mSeeking;

    private boolean mBuffering;

    /**
     * Wall-clock millis of the last seek completion, used for a one-second grace window in
     * getCurrentPosition.
     */
    private long mLastSeekCompleteTime;

    /**
     * Target of the latest seek, or null once a non-negative corrected position has been returned
     * without pinning.
     */
    private Integer mSeekPosition;

    /**
     * Baseline for the position correction computed on the first rendering-start event.
     */
    private int mInitialCurrentPosition;

    protected int mBufferPercent;

    public MediaPlayerPreparedState(MediaPlayerStateContext pContext, int pInitBufferPercent) {
        super(pContext);
        mBufferPercent = pInitBufferPercent;
        // This runs before the listeners are registered and before subclass constructors assign
        // their fields. In MediaPlayerPausedState, mCompleted is still false here, so the base
        // calculation is used.
        mInitialCurrentPosition = this.getCurrentPosition();

        getMediaPlayer().setOnInfoListener(this);
        getMediaPlayer().setOnSeekCompleteListener(this);
        getMediaPlayer().setOnBufferingUpdateListener(this);
        getMediaPlayer().setOnCompletionListener(this);
    }

    @Override
    public void prepare(boolean forced) {
        // Already prepared
        getContext().notifyPreparationStart();
        getContext().notifyPreparationEnd();
    }

    @Override
    public void seekTo(int pPosition) {
        mSeeking = true;
        mSeekPosition = pPosition;
        getContext().notifySeekStart();
        getMediaPlayer().seekTo(pPosition);
    }

    @Override
    public void reset() {
        // Playback is paused before MediaPlayer.reset, then the context moves to a new idle state.
        if(getMediaPlayer().isPlaying()) {
            getMediaPlayer().pause();
        }
        getMediaPlayer().reset();
        getContext().setState(new MediaPlayerIdleState(getContext()));
    }

    @Override
    public boolean isPreparing() {
        // A paused player never reports preparing, even with a seek or buffering pending.
        return getMediaPlayer().isPlaying() && (mSeeking || mBuffering);
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        return getMediaPlayer().isPlaying();
    }

    @Override
    public int getDuration() {
        AvidMediaInfoProducer.AvidMediaInfo avidMediaInfo = getContext().getMediaInfoProducer().get();
        // If the producer reports UNKNOWN_DURATION, MediaPlayer.getDuration() is used; otherwise
        // the producer's long value is cast to int.
        return avidMediaInfo.getDuration() == AvidMediaInfoProducer.AvidMediaInfo.UNKNOWN_DURATION ? getMediaPlayer().getDuration() : (int)avidMediaInfo.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        int currentPosition = getMediaPlayer().getCurrentPosition();
        int correctedCurrentPosition = currentPosition - getContext().getCurrentPositionCorrection();
        // Example with correction 200 and a seek to 5000: while mSeeking is set, or while raw
        // equals 5000, the result is 5000. After completion, raw 5300 gives corrected 5100, which
        // clears the target and is returned. Raw 150 gives corrected -50: within 1000 ms of seek
        // completion 5000 is returned, otherwise raw 150 is returned uncorrected.
        if (mSeekPosition != null && (mSeeking || currentPosition == mSeekPosition)) {
            currentPosition = mSeekPosition;
        } else {
            if (correctedCurrentPosition < 0) {
                if (mSeekPosition != null && System.currentTimeMillis() - mLastSeekCompleteTime < 1000) {
                    currentPosition = mSeekPosition;
                }
            } else {
                mSeekPosition = null;
                currentPosition = correctedCurrentPosition;
            }
        }
        return currentPosition;
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public int getVideoWidth() {
        AvidMediaInfoProducer.AvidMediaInfo avidMediaInfo = getContext().getMediaInfoProducer().get();
        return avidMediaInfo.getVideoWidth() == AvidMediaInfoProducer.AvidMediaInfo.UNKNOWN_VIDEO_WIDTH ? getMediaPlayer().getVideoWidth() : avidMediaInfo.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        AvidMediaInfoProducer.AvidMediaInfo avidMediaInfo = getContext().getMediaInfoProducer().get();
        return avidMediaInfo.getVideoHeight() == AvidMediaInfoProducer.AvidMediaInfo.UNKNOWN_VIDEO_HEIGHT ? getMediaPlayer().getVideoHeight() : avidMediaInfo.getVideoHeight();
    }

    @Override
    public Map<String, Object> getInformation() {
        Map<String, Object> info = super.getInformation();
        info.put("icp", mInitialCurrentPosition);
        info.put("cp", getCurrentPosition());
        info.put("rcp", getMediaPlayer().getCurrentPosition());
        info.put("cpc", getContext().getCurrentPositionCorrection());
        info.put("d", getDuration());
        info.put("pl", isPlaying());
        info.put("pr", isPreparing());
        info.put("s", mSeeking);
        info.put("b", mBuffering);
        info.put("bp", mBufferPercent);
        return info;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Stored as reported and handed to the next prepared state on transitions.
        mBufferPercent = percent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // The correction is set only once per context, as the position seen now minus the
                // construction baseline. Example: 1200 - 1000 gives 200, which later position
                // reads subtract.
                if(!getContext().hasCurrentPositionCorrection()) {
                    getContext().setCurrentPositionCorrection(getCurrentPosition() - mInitialCurrentPosition);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mBuffering = true;
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mBuffering = false;
                break;
        }

        // Every info event, including the three tracked ones, is forwarded to the context, whose
        // answer is returned to the player.
        return getContext().handleInfo(what, extra);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // The timestamp and flag are updated before notifying, so any position read by the
        // listeners already sees the completed seek.
        mLastSeekCompleteTime = System.currentTimeMillis();
        mSeeking = false;
        getContext().notifySeekEnd();
    }
}
