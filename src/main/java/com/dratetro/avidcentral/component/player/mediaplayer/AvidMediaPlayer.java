/*
 * Wraps android.media.MediaPlayer behind a state pattern: each playback call is logged and then
 * forwarded to the current MediaPlayerState. State objects reach back through the private
 * StateContext to swap the platform player, replace the current state and raise events. State and
 * error listeners are copied under a lock before each notification, so callbacks can register or
 * unregister without disturbing the loop. A stored display surface is attached only once the state
 * reports prepared. mResumeEnabled is armed by errors and consumed once by resume. After release,
 * restore rebuilds the platform player and revives the object.
 */
package com.dratetro.avidcentral.component.player.mediaplayer;

import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.mediaplayer.state.MediaPlayerIdleState;
import com.dratetro.avidcentral.component.player.mediaplayer.state.MediaPlayerState;
import com.dratetro.avidcentral.component.player.mediaplayer.state.MediaPlayerStateContext;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import roboguice.util.temp.Ln;

/**
 * Custom implementation for API android.media.MediaPlayer.
 *
 */
@SuppressWarnings("CanBeFinal")
public class AvidMediaPlayer implements MediaPlayer {

    /**
     * Creation time in milliseconds, used only as the id in toString.
     */
    private final long timeCreation = System.currentTimeMillis();
    /**
     * Starts as the idle state and afterwards changes only through StateContext.setState.
     */
    private MediaPlayerState mState;

    @SuppressWarnings("CanBeFinal")
    private final List<MediaPlayerStateListener> stateListeners = new LinkedList<>();

    private final List<MediaPlayerErrorListener> errorListeners = new LinkedList<>();

    /**
     * Set by onError; cleared by prepare, reset, start and by a resume that goes through.
     */
    private boolean mResumeEnabled;

    private final AvidMediaInfoProducer mMediaUriProducer;
    /**
     * Not final because restore and StateContext.setMediaPlayer replace it.
     */
    private android.media.MediaPlayer mPlayer;

    /**
     * The holder and the surface are kept even before preparation so notifyPreparationEnd can
     * attach them later; if both are set, the holder wins.
     */
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;

    public AvidMediaPlayer(AvidMediaInfoProducer mediaUriProducer) {
        mMediaUriProducer = mediaUriProducer;
        mPlayer = new android.media.MediaPlayer();
        mState = new MediaPlayerIdleState(new StateContext(this));
    }

    public AvidMediaInfoProducer getMediaUriProducer() {
        return mMediaUriProducer;
    }

    /**
     * A null holder detaches output at once in any state. A non-null holder is stored and handed
     * to the platform player only when prepared, which also keeps the screen on while playing.
     */
    private void setDisplay(SurfaceHolder surfaceHolder) {
        Ln.d("{AMP}{AvidMediaPlayer} SET DISPLAY SURFACE: surfaceHolder=[%s], current state=[%s]",
                surfaceHolder, mState.getInformation());
        mSurfaceHolder = surfaceHolder;
        if (mSurfaceHolder == null) {
            mPlayer.setDisplay(null);
        } else {
            if (mState.isPrepared()) {
                mPlayer.setDisplay(mSurfaceHolder);
                mPlayer.setScreenOnWhilePlaying(true);
            }
        }
    }

    /**
     * Same deferral rule as setDisplay, without the screen-on flag.
     */
    @SuppressWarnings("unused")
    public void setSurface(Surface surface) {
        Ln.d("{AMP}{AvidMediaPlayer} SET SURFACE: surface=[%s], current state=[%s]", surface,
                mState.getInformation());
        mSurface = surface;
        if (mSurface == null) {
            mPlayer.setSurface(null);
        } else {
            if (mState.isPrepared()) {
                mPlayer.setSurface(mSurface);
            }
        }
    }

    @Override
    public void prepare() {
        prepare(true);
    }

    private void prepare(boolean enablePlayer) {
        Ln.d("{AMP}{AvidMediaPlayer} PREPARE: forced=[%s], current state=[%s]", enablePlayer,
                mState.getInformation());
        // Clearing the flag first means an error raised before this preparation cannot trigger a
        // resume afterwards.
        mResumeEnabled = false;
        mState.prepare(enablePlayer);
    }

    @Override
    public void reset() {
        Ln.d("{AMP}{AvidMediaPlayer} RESET: current state=[%s]", mState.getInformation());
        mResumeEnabled = false;
        mState.reset();
    }

    @Override
    public void start() {
        Ln.d("{AMP}{AvidMediaPlayer} START: current state=[%s]", mState.getInformation());
        mState.start();
        // Cleared after the state call, so if start throws, a pending resume stays armed.
        mResumeEnabled = false;
    }

    @Override
    public void pause() {
        Ln.d("{AMP}{AvidMediaPlayer} PAUSE: current state=[%s]", mState.getInformation());
        mState.pause();
    }

    public void resume() {
        Ln.d("{AMP}{AvidMediaPlayer} RESUME: resumeEnabled=[%s], current state=[%s]", mResumeEnabled,
                mState.getInformation());
        // Resume fires at most once per error because the flag is cleared before the state call.
        if (mResumeEnabled) {
            mResumeEnabled = false;
            mState.resume();
        }
    }

    @Override
    public void seekTo(int msec) {
        Ln.d("{AMP}{AvidMediaPlayer} SEEK START: requestedPosition=[%s], current state=[%s]", msec,
                mState.getInformation());
        mState.seekTo(msec);
    }

    @Override
    public void seekToFrame(int requestedFrame) {
        Ln.d("{AMP}{AvidMediaPlayer} SEEK TO FRAME: frame=[%s], current state=[%s]", requestedFrame,
                mState.getInformation());

        // Converts a frame index to milliseconds through the producer's frame rate; for example,
        // frame 50 at 25 fps gives 50 / 25 * 1000 = 2000 ms.
        int timeFromZeroInMillis = (int) (requestedFrame / getMediaUriProducer().getFPS() * TimeUnit.SECONDS.toMillis(1));
        mState.seekTo(timeFromZeroInMillis);
    }


    /**
     * Lets callers arm or disarm resume directly, outside the error path.
     */
    public void setResumeEnabled(boolean enabled) {
        mResumeEnabled = enabled;
    }

    public boolean isResumeEnabled() {
        return mResumeEnabled;
    }

    @Override
    public boolean isPreparing() {
        return mState.isPreparing();
    }

    @Override
    public boolean isPrepared() {
        return mState.isPrepared();
    }

    @Override
    public boolean isPlaying() {
        return mState.isPlaying();
    }

    public boolean isReleased() {
        return mState.isReleased();
    }

    @Override
    public int getDuration() {
        return mState.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mState.getCurrentPosition();
    }

    @Override
    @SuppressWarnings("unused")
    public int getBufferPercentage() {
        return mState.getBufferPercentage();
    }

    @Override
    @SuppressWarnings("unused")
    public int getVideoHeight() {
        return mState.getVideoHeight();
    }

    @Override
    @SuppressWarnings("unused")
    public int getVideoWidth() {
        return mState.getVideoWidth();
    }

    @Override
    public void release() {
        Ln.d("{AMP}{AvidMediaPlayer} RELEASE: current state=[%s]", mState.getInformation());
        // Listeners are dropped before the state releases, so a later restore starts with none
        // registered.
        stateListeners.clear();
        errorListeners.clear();
        mState.release();
    }

    @Override
    public void restore() {
        Ln.d("{AMP}{AvidMediaPlayer} RESTORE: current state=[%s]", mState.getInformation());
        // Restore is only legal from the released state; any other state throws
        // IllegalStateException.
        if (!mState.isReleased()) {
            throw new IllegalStateException();
        }
        // The new platform player is installed before the state restores, so the state sees it
        // through the context.
        mPlayer = new android.media.MediaPlayer();
        mState.restore();
    }

    @Override
    public void forceReload() {
        // Playing media is paused and then reset from preparing or prepared, and a released player
        // is restored first; every path ends in a forced prepare.
        if (mState.isPreparing() || mState.isPrepared()) {
            if (mState.isPlaying()) {
                mState.pause();
            }
            mState.reset();
        } else if (mState.isReleased()) {
            restore();
        }
        prepare(true);
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the player during garbage collection if no caller did.
        if (!isReleased()) release();
        super.finalize();
    }

    // Handling callbacks
    private boolean onError(int what, int extra) {
        Ln.e("{AMP}{AvidMediaPlayer} ERROR HANDLING: %s, listeners number=[%s], current state=[%s]",
                LogHelper.makeErrorLog(what, extra),
                errorListeners.size(),
                mState.getInformation());
        // Any error arms resume, so the next resume call re-enters playback through the state.
        mResumeEnabled = true;
        Error error = Error.MEDIA_ERROR_UNKNOWN;
        // The framework codes are mapped only on KitKat or later; below that, the error stays
        // unknown unless the next switch matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            switch (extra) {
                case android.media.MediaPlayer.MEDIA_ERROR_MALFORMED:
                    error = Error.MEDIA_ERROR_MALFORMED;
                    break;
                case android.media.MediaPlayer.MEDIA_ERROR_IO:
                    error = Error.MEDIA_ERROR_IO;
                    break;
                case android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    error = Error.MEDIA_ERROR_UNSUPPORTED;
                    break;
                case android.media.MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    error = Error.MEDIA_ERROR_TIMED_OUT;
                    break;
                default:
                    break;
            }
        }
        // An extra of 200 maps to unsupported on every API level and overrides the earlier
        // mapping.
        switch (extra) {
            case 200:
                error = Error.MEDIA_ERROR_UNSUPPORTED;
                break;
            default:
                break;
        }
        // Returns true only if at least one error listener was called; with no listeners the error
        // is reported as unhandled.
        boolean result = false;
        final List<MediaPlayerErrorListener> listeners;
        synchronized (errorListeners) {
            listeners = new LinkedList<>(errorListeners);
        }
        for (MediaPlayerErrorListener listener : listeners) {
            listener.onPlayerError(this, error);
            result = true;
        }
        return result;
    }

    private boolean onInfo(int what, int extra) {
        Ln.i("{AMP}{AvidMediaPlayer} INFO HANDLING: %s, current state=[%s]",
                LogHelper.makeInfoLog(what, extra),
                mState.getInformation());
        // Only buffering start and end become state events; other info codes are just logged, and
        // the method always returns true.
        switch (what) {
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:
                notifyPlayerStateListeners(StateEvent.PLAYBACK_BUFFERING_START);
                break;
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:
                notifyPlayerStateListeners(StateEvent.PLAYBACK_BUFFERING_END);
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyPlayerStateListeners(StateEvent stateEvent) {
        final List<MediaPlayerStateListener> listeners;
        // The copy is taken under the lock, so listeners can unregister during their own callback
        // without a concurrent modification.
        synchronized (stateListeners) {
            listeners = new LinkedList<>(stateListeners);
        }
        Ln.d("{AMP}{AvidMediaPlayer} NOTIFY STATE CHANGE: stateEvent=[%s], listener number=[%s], current state=[%s]",
                stateEvent,
                listeners.size(),
                mState.getInformation());
        for (MediaPlayerStateListener listener : listeners) {
            listener.onPlayerChangeStateEvent(this, stateEvent);
        }
    }

    // Listeners handling
    @Override
    public void registerStateListener(MediaPlayerStateListener listener) {
        synchronized (stateListeners) {
            // A listener that is already registered is ignored, so each one is notified once per
            // event.
            if (!stateListeners.contains(listener)) {
                Ln.d("{AMP}{AvidMediaPlayer} REGISTER STATE LISTENER: listener=[%s]", listener);
                stateListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterStateListener(MediaPlayerStateListener listener) {
        synchronized (stateListeners) {
            Ln.d("{AMP}{AvidMediaPlayer} UNREGISTER STATE LISTENER: listener=[%s]", listener);
            stateListeners.remove(listener);
        }
    }

    @Override
    public void registerErrorListener(MediaPlayerErrorListener listener) {
        synchronized (errorListeners) {
            if (!errorListeners.contains(listener)) {
                Ln.d("{AMP}{AvidMediaPlayer} REGISTER ERROR LISTENER: listener=[%s]", listener);
                errorListeners.add(listener);
            }
        }
    }

    @Override
    public void unregisterErrorListener(MediaPlayerErrorListener listener) {
        synchronized (errorListeners) {
            Ln.d("{AMP}{AvidMediaPlayer} UNREGISTER ERROR LISTENER: listener=[%s]", listener);
            errorListeners.remove(listener);
        }
    }

    @Override
    public String toString() {
        return "AvidMediaPlayer{" +
                "id=" + timeCreation +
                ", state=" + mState.getInformation() +
                '}';
    }

    /**
     * Gives state objects access to the outer player's private fields through an explicit
     * reference held by a static nested class.
     */
    private static class StateContext implements MediaPlayerStateContext {

        private AvidMediaPlayer amp;

        public StateContext(AvidMediaPlayer amp) {
            this.amp = amp;
        }

        @Override
        public android.media.MediaPlayer getMediaPlayer() {
            return amp.mPlayer;
        }

        @Override
        public void setMediaPlayer(android.media.MediaPlayer mediaPlayer) {
            amp.mPlayer = mediaPlayer;
        }

        @Override
        public AvidMediaInfoProducer getMediaInfoProducer() {
            return amp.mMediaUriProducer;
        }

        @Override
        public void setState(MediaPlayerState state) {
            Ln.d("{AMP}{AvidMediaPlayer} State is changed from [%s] to [%s]",
                    amp.mState.getClass().getSimpleName(),
                    state.getClass().getSimpleName());
            amp.mState = state;
        }

        @Override
        public MediaPlayerState getState() {
            return amp.mState;
        }

        @Override
        public boolean handleError(int what, int extra) {
            // Listeners get PLAYBACK_ERROR before the error listeners run.
            amp.notifyPlayerStateListeners(StateEvent.PLAYBACK_ERROR);
            return amp.onError(what, extra);
        }

        @Override
        public boolean handleInfo(int what, int extra) {
            return amp.onInfo(what, extra);
        }

        @Override
        public void notifyPreparationStart() {
            amp.notifyPlayerStateListeners(StateEvent.PREPARATION_START);
        }

        @Override
        public void notifyPreparationEnd() {
            // Reattaches the stored output before PREPARATION_END is sent; the setters attach only
            // if the state already reports prepared at this point.
            if (amp.mSurfaceHolder != null) {
                amp.setDisplay(amp.mSurfaceHolder);
            } else if (amp.mSurface != null) {
                amp.setSurface(amp.mSurface);
            }
            amp.notifyPlayerStateListeners(StateEvent.PREPARATION_END);
        }

        @Override
        public void notifySeekStart() {
            amp.notifyPlayerStateListeners(StateEvent.SEEK_START);
        }

        @Override
        public void notifySeekEnd() {
            amp.notifyPlayerStateListeners(StateEvent.SEEK_END);
        }

        @Override
        public void notifyPlayBackEnd() {
            amp.notifyPlayerStateListeners(StateEvent.PLAYBACK_END);
        }

        @Override
        public void notifyPlaybackStart() {
            amp.notifyPlayerStateListeners(StateEvent.PLAYBACK_START);
        }

        @Override
        public void notifyPlaybackPause() {
            amp.notifyPlayerStateListeners(StateEvent.PLAYBACK_PAUSE);
        }

        /**
         * Null means no correction is set; the getter then returns 0, and
         * hasCurrentPositionCorrection tells a stored 0 apart from none.
         */
        private Integer mCurrentPositionCorrection;

        @Override
        public void setCurrentPositionCorrection(int correction) {
            mCurrentPositionCorrection = correction;
        }

        @Override
        public int getCurrentPositionCorrection() {
            return mCurrentPositionCorrection == null ? 0 : mCurrentPositionCorrection;
        }

        @Override
        public boolean hasCurrentPositionCorrection() {
            return mCurrentPositionCorrection != null;
        }

    }
}
