/*
 * Overlays playback controls on a MediaPlayer. The class is a FrameLayout that stacks a thumbnail
 * layer, an activity indicator layer and a controls layer inside an anchor view group. It listens
 * to the player's state and error events and turns them into layer updates posted through a
 * Handler. The layers read state back through the VideoControllerStateProvider methods and send
 * user commands to handleLayerAction, which drives the player. A player must be bound before any
 * layer action or key toggle reaches it, and an anchor must be set before show does anything. A
 * local broadcast carrying a frame number asks for a seek; if the player is not yet prepared, the
 * frame is stored and applied at PLAYBACK_START.
 */
package com.dratetro.avidcentral.component.player.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.controller.layer.ActivityIndicatorLayer;
import com.dratetro.avidcentral.component.player.controller.layer.ControllerLayer;
import com.dratetro.avidcentral.component.player.controller.layer.LayerActionListener;
import com.dratetro.avidcentral.component.player.controller.layer.ThumbnailLayer;
import com.dratetro.avidcentral.component.player.controller.layer.VideoControllerStateProvider;
import com.dratetro.avidcentral.component.player.mediaplayer.MediaPlayer;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

import roboguice.util.temp.Ln;

/**
 * <p>
 * Layer based video controller.
 *  Has following layers
 *  <li>Thumbnail Layer</li>
 *  <li>Activity Indicator Layer</li>
 *  <li>Controller Layer</li>
 * </p>
 *
 */
public class VideoController extends FrameLayout implements MediaPlayer.MediaPlayerStateListener, MediaPlayer.MediaPlayerErrorListener, VideoControllerStateProvider, LayerActionListener {

    /**
     * Callbacks to the hosting screen: show and hide notices, a full-screen toggle and an error
     * dialog. Every use of it is guarded against null, so the controller also works without one.
     */
    public interface DisplayDispatcher {
        void onControllerShow();

        void onControllerHide();

        void toggleFullScreen();

        void showError(int messageResId, DialogInterface.OnClickListener onClickListener);

        boolean isFullScreen();
    }

    // Log specific properties
    private final long id = System.currentTimeMillis();
    // Seek to frame handling
    private final int DEFAULT_SEEK_FRAME = -1;
    /**
     * Frame asked for by SEEK_TO_FRAME before the player was prepared; -1 means none is pending.
     * It is consumed and set back to -1 at PLAYBACK_START.
     */
    private int seekToFrame = DEFAULT_SEEK_FRAME;
    private SeekToFrameReceiver seekToFrameReceiver;

    // Support modules
    private final Handler mHandler = new Handler();
    /**
     * Fed from onTouchEvent and drives VideoControllerGestureListener, which calls back into show,
     * start and pause.
     */
    private final GestureDetector mGestureDetector;

    // Display elements
    private ThumbnailLayer mThumbnailLayer;
    private ActivityIndicatorLayer mActivityIndicatorLayer;
    private ControllerLayer mControllerLayer;
    private DisplayDispatcher mDisplayDispatcher;

    // Dynamic internals
    private ViewGroup mAnchor;
    private MediaPlayer mPlayer;
    /**
     * True only while this view is a child of mAnchor, so setAnchorView knows whether it must
     * remove itself from the old anchor first.
     */
    private boolean mAnchored;
    /**
     * Makes release run its teardown only once; later calls only log.
     */
    private boolean mReleased;
    private boolean mInvalid;
    /**
     * Set by start and pause and re-read from the player by UpdateControllerStateInvoker. SEEK_END
     * uses it to hide the indicator while paused; isPaused does not read it.
     */
    private boolean mPaused;

    @Override
    public String toString() {
        return "VideoController{" +
                "id=" + id +
                ", released=" + mReleased +
                ", paused=" + mPaused +
                ", anchored=" + mAnchored +
                ", player=" + mPlayer +
                ", displayDispatcher=" + mDisplayDispatcher +
                '}';
    }

    /**
     * Creates the three layers and makes this controller the state provider of each, but the
     * action listener of the controls layer only. The seek-to-frame receiver registered here is
     * unregistered only in invalidate, not in release.
     */
    public VideoController(Context context, AvidMediaInfoProducer mediaInfoProducer, LoggingSegmentsProvider loggingSegmentsProvider) {
        super(context);
        // Dynamic components
        mGestureDetector = new GestureDetector(context, new VideoControllerGestureListener(this));

        // Display components
        mThumbnailLayer = new ThumbnailLayer(context, null);
        mThumbnailLayer.setControllerStateProvider(this);
        mActivityIndicatorLayer = new ActivityIndicatorLayer(context);
        mActivityIndicatorLayer.setControllerStateProvider(this);
        mControllerLayer = new ControllerLayer(context, mediaInfoProducer, loggingSegmentsProvider);
        mControllerLayer.setControllerStateProvider(this);
        mControllerLayer.setLayerActionListener(this);

        // Register Seek to Frame Broadcast Receiver
        seekToFrameReceiver = new SeekToFrameReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(seekToFrameReceiver, new IntentFilter("com.dratetro.avidcentral.media.intent.ACTION_SEEK_TO_FRAME"));
    }

    /**
     * Besides requesting a redraw, this tears the controller down: it unbinds the player, leaves
     * the anchor, drops the dispatcher and unregisters the broadcast receiver.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        unbindMediaPlayer();
        setAnchorView(null);
        setDisplayDispatcher(null);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(seekToFrameReceiver);
    }

    /**
     * Unbinds any previous player first, so this controller is never registered with two players.
     * It then refreshes all layers so they show the new player's state. The player must be
     * non-null, since it is dereferenced right away.
     */
    public void bindMediaPlayer(MediaPlayer player) {
        Ln.d("{AMP}{VC:%s} Bind Media Player: player=[%s]", id, player);
        unbindMediaPlayer();
        mPlayer = player;
        mPlayer.registerStateListener(this);
        mPlayer.registerErrorListener(this);
        mThumbnailLayer.refresh();
        mActivityIndicatorLayer.refresh();
        mControllerLayer.refresh();
    }

    public void unbindMediaPlayer() {
        if (mPlayer != null) {
            Ln.d("{AMP}{VC:%s} Unbind Media Player: player=[%s]", id, mPlayer);
            mPlayer.unregisterStateListener(this);
            mPlayer.unregisterErrorListener(this);
            mPlayer = null;
        }
    }

    /**
     * Detaches the layers and leaves the old anchor, then rebuilds only when a new anchor is
     * given. Passing null leaves mAnchored false, so show becomes a no-op until an anchor is set
     * again.
     */
    public void setAnchorView(ViewGroup anchorView) {
        Ln.d("{AMP}{VC:%s} Set anchor view: anchorView=[%s]", id, anchorView);
        // Detach display components
        mThumbnailLayer.detach();
        mActivityIndicatorLayer.detach();
        mControllerLayer.detach();
        // Clear anchor
        if (mAnchored) {
            mAnchor.removeView(VideoController.this);
        }
        mAnchored = false;
        mAnchor = anchorView;
        // Empties this layout so the layers start from no children when they are re-attached.
        removeAllViews();
        // Attach to a new anchor
        if (mAnchor != null) {
            mThumbnailLayer.attach(VideoController.this);
            mActivityIndicatorLayer.attach(VideoController.this);
            mControllerLayer.attach(VideoController.this);
            // The controller fills its anchor in both directions.
            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mAnchor.addView(this, tlp);
            mAnchored = true;
        }
    }

    /**
     * Refreshes the controls layer only when a dispatcher arrives, because isFullScreen, which the
     * layer reads, depends on the dispatcher.
     */
    public void setDisplayDispatcher(DisplayDispatcher displayDispatcher) {
        mDisplayDispatcher = displayDispatcher;
        if (mDisplayDispatcher != null) {
            mControllerLayer.refresh();
        }
    }

    @Override
    public void onPlayerChangeStateEvent(MediaPlayer mediaPlayer, MediaPlayer.StateEvent stateEvent) {
        Ln.i("{AMP}{VC:%s} Player state event listener: stateEvent=[%s], mediaPlayer=[%s]", id, stateEvent, mediaPlayer);
        switch (stateEvent) {
            case PREPARATION_START:
            case PLAYBACK_BUFFERING_START:
                mHandler.post(new StartWaitingInvoker(this));
                break;

            case PREPARATION_END:
                // autoPlay is true here, so playback starts as soon as preparation ends.
                mHandler.post(new StopWaitingInvoker(this, true));
                break;

            case PLAYBACK_BUFFERING_END:
                // forced is true, so the indicator hides after buffering even if the player still
                // reports preparing.
                mHandler.post(new StopWaitingInvoker(this, false, true));
                break;

            case PLAYBACK_START:
                // Applies a deferred frame seek. Example: a broadcast for frame 250 arrives while
                // unprepared, so 250 is stored and prepare is called. PREPARATION_END then starts
                // playback, and PLAYBACK_START sends SEEK_TO_FRAME 250, which pauses and seeks.
                // seekToFrame then goes back to -1.
                if (seekToFrame != DEFAULT_SEEK_FRAME) {
                    handleLayerAction(LayerActionListener.LayerActionType.SEEK_TO_FRAME, seekToFrame);
                    seekToFrame = DEFAULT_SEEK_FRAME;
                }
                break;

            case PLAYBACK_END:
                mHandler.post(new UpdateControllerStateInvoker(this, true));
                break;

            case SEEK_START:
                // The indicator is posted 100 ms later, and StartWaitingInvoker shows it only if
                // the player is preparing by then.
                mHandler.postDelayed(new StartWaitingInvoker(this), 100);
                break;

            case SEEK_END:
                // Hides the indicator only if the player is playing or was paused through this
                // controller. mPlayer is dereferenced here without a null check.
                if (mPlayer.isPlaying() || mPaused) {
                    mHandler.post(new StopWaitingInvoker(this, false));
                }
                break;
        }
    }

    @Override
    public void onPlayerError(MediaPlayer mediaPlayer, MediaPlayer.Error error) {
        // Posted like the state events; ErrorHandler either resets at once or asks the dispatcher
        // for a dialog first.
        mHandler.post(new ErrorHandler(this, error));
    }

    @Override
    public void handleLayerAction(LayerActionListener.LayerActionType actionType, Object data) {
        Ln.i("{AMP}{VC:%s} Handling layer action: actionType=[%s], data=[%s]", id, actionType, data);
        switch (actionType) {
            case PREPARE:
                mPlayer.prepare();
                break;
            case PLAY:
                start();
                mControllerLayer.show();
                break;
            case PAUSE:
                pause();
                mControllerLayer.show();
                break;
            case SEEK:
                mPlayer.seekTo((Integer) data);
                mControllerLayer.show();
                break;
            case SEEK_TO_FRAME:
                // While unprepared, a request only records the frame, and prepare is called only
                // if preparation isn't already running. Repeated requests therefore keep the
                // latest frame and never call prepare twice.
                if (!mPlayer.isPrepared()) {
                    seekToFrame = (Integer) data;
                    if (!mPlayer.isPreparing()){
                        mPlayer.prepare();
                    }
                } else {
                    // Pausing through the PAUSE action also sets mPaused and shows the controls
                    // before the exact-frame seek.
                    handleLayerAction(LayerActionListener.LayerActionType.PAUSE, data);
                    mPlayer.seekToFrame((Integer) data);
                }
                break;
            case FULL_SCREEN:
                doToggleFullscreen();
                break;
            case HIDE:
                if (mDisplayDispatcher != null) {
                    mDisplayDispatcher.onControllerHide();
                }
                break;
            case RESET:
                reset();
                break;
        }
    }

    /**
     * Detaches from the anchor, drops the dispatcher and unregisters from the player. It does not
     * unregister the broadcast receiver.
     */
    public void release() {
        Ln.i("{AMP}{VC:%s} Release Media Controller", id);
        if (mReleased) {
            Ln.d("{AMP}{VC:%s} Media Controller is already released", id);
        } else {
            mReleased = true;
            setAnchorView(null);
            mDisplayDispatcher = null;
            if (mPlayer != null) {
                mPlayer.unregisterStateListener(VideoController.this);
                mPlayer.unregisterErrorListener(VideoController.this);
                mPlayer = null;
            }
        }
    }

    /**
     * Does nothing while no anchor is set. Otherwise it refreshes the thumbnail and indicator,
     * shows the controls and notifies the dispatcher.
     */
    public void show() {
        Ln.i("{AMP}{VC:%s} Show Media Controller", id);
        if (!mAnchored) {
            Ln.d("{AMP}{VC:%s} Show Media Controller: An anchor is undefined", id);
        } else {
            mThumbnailLayer.refresh();
            mActivityIndicatorLayer.refresh();
            mControllerLayer.show();
            if (mDisplayDispatcher != null) {
                mDisplayDispatcher.onControllerShow();
            }
        }
    }

    public void hide() {
        Ln.i("{AMP}{VC:%s} Hide Media Controller", id);
        mControllerLayer.hide();
    }

    public void start() {
        Ln.i("{AMP}{VC:%s} Media Controller starts playback", id);
        mPlayer.start();
        mPaused = false;
    }

    public void pause() {
        Ln.i("{AMP}{VC:%s} Media Controller pauses playback", id);
        mPlayer.pause();
        mPaused = true;
    }

    /**
     * Reached from the RESET action and from ErrorHandler. It resets the player if one is bound,
     * clears the paused and invalid flags, and shows the controls again.
     */
    private void reset() {
        Ln.d("{AMP}{VC:%s} Reset state of Media Controller: %s", id, this);
        if (mPlayer == null) {
            Ln.d("{AMP}{VC:%s} Reset state of Media Controller: PLAYER IS UNSET. IT'S IMPOSSIBLE BECAUSE THIS CODE MAY BE CALLED ONLY IF MEDIAPLAYER ERROR OCCURS ", id);
        } else {
            mPlayer.reset();
        }
        mPaused = false;
        mInvalid = false;
        show();
    }

    public boolean isShowing() {
        return mControllerLayer.isShown();
    }

    @Override
    public boolean isPaused() {
        // Derived from the player, not from mPaused: it is true only when the player is prepared
        // and not playing, and false with no player or before preparation.
        return mPlayer != null && mPlayer.isPrepared() && !mPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mPlayer != null && mPlayer.isPrepared();
    }

    @Override
    public boolean isWaiting() {
        // Same as isPreparing; buffering after preparation does not count as waiting.
        return mPlayer != null && mPlayer.isPreparing();
    }

    @Override
    public boolean isFullScreen() {
        return mDisplayDispatcher != null && mDisplayDispatcher.isFullScreen();
    }

    @Override
    public int getCurrentPosition() {
        // Without a player, the layers see position, duration and buffer as 0.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferPercentage();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isPreparing() {
        return mPlayer != null && mPlayer.isPreparing();
    }

    @Override
    public boolean isInvalid() {
        return mInvalid;
    }

    private void doToggleFullscreen() {
        if (mDisplayDispatcher != null) {
            mDisplayDispatcher.toggleFullScreen();
        }
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        return super.showContextMenuForChild(originalView);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The controls layer is enabled or disabled together with this view.
        mControllerLayer.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Ln.d("{AMP}{VC:%s} onTouchEvent: event=[%s]", id, event);
        // The detector's answer for the down event decides whether this view receives the rest of
        // that gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        Ln.d("{AMP}{VC:%s} Media Controller trackball event: event=[%s]", id, event);
        mControllerLayer.show();
        // Shows the controls but returns false, so the trackball event is not consumed.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Ln.d("{AMP}{VC:%s} Media Controller dispatches KeyEvent: player=[%s], event=[%s]", id, mPlayer, event);
        // Starts true, so with no player every key is consumed. Play and pause keys are also
        // consumed on key-up and on repeats, even though they act only on the first down.
        boolean handled = true;
        if (mPlayer != null) {
            int keyCode = event.getKeyCode();
            // Example: holding space sends repeats with count 1, 2 and so on, which are ignored,
            // so playback toggles once per press.
            final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE) {
                if (uniqueDown) {
                    if (mPlayer.isPlaying()) {
                        pause();
                    } else {
                        start();
                    }
                    mControllerLayer.show();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (uniqueDown && !mPlayer.isPlaying()) {
                    start();
                    mControllerLayer.show();
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (uniqueDown && mPlayer.isPlaying()) {
                    pause();
                    mControllerLayer.show();
                }
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                    || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
                // Volume keys go to default dispatch without showing the controls.
                return super.dispatchKeyEvent(event);
            } else if (keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                // Back and menu hide the controls on their first down and are consumed here
                // instead of being passed to default dispatch.
                if (uniqueDown) {
                    hide();
                }
            } else {
                // Any other key shows the controls, and default dispatch decides whether it is
                // handled.
                mControllerLayer.show();
                handled = super.dispatchKeyEvent(event);
            }
        }
        return handled;
    }

    /**
     * Without a dispatcher, the controller resets at once. Otherwise an error dialog is shown, and
     * its click listener performs the reset.
     */
    private static class ErrorHandler implements Runnable {
        private final VideoController controller;
        private final MediaPlayer.Error error;

        ErrorHandler(VideoController controller, MediaPlayer.Error error) {
            this.controller = controller;
            this.error = error;
        }

        @Override
        public void run() {
            Ln.d("{AMP}{VC:%s}{ErrorHandler}: Handle an error=[%s]", controller.id, error);
            if (controller.mDisplayDispatcher == null) {
                controller.reset();
            } else {
                controller.mDisplayDispatcher.showError(R.string.playback_error_message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ln.d("{AMP}{VC:%s}{ErrorHandler}: Reset controller", controller.id);
                        controller.reset();
                    }
                });
            }
        }
    }

    /**
     * Syncs mPaused with the player and refreshes the thumbnail and indicator. Example: after
     * PLAYBACK_END the player is not playing, so mPaused becomes true. With showControllerLayer
     * set, it shows the controls and notifies the dispatcher instead of only refreshing them.
     */
    private static class UpdateControllerStateInvoker implements Runnable {
        private VideoController controller;
        private final boolean showControllerLayer;

        public UpdateControllerStateInvoker(VideoController videoController, boolean showControllerLayer) {
            this.controller = videoController;
            this.showControllerLayer = showControllerLayer;
        }

        @Override
        public void run() {
            Ln.d("{AMP}{VC:%s}{UpdateControllerStateInvoker}: Refresh controller state", controller.id);
            controller.mPaused = !controller.isPlaying();
            controller.mThumbnailLayer.refresh();
            controller.mActivityIndicatorLayer.refresh();
            if (showControllerLayer) {
                controller.mControllerLayer.show();
                if (controller.mDisplayDispatcher != null) {
                    controller.mDisplayDispatcher.onControllerShow();
                }
            } else {
                controller.mControllerLayer.refresh();
            }
        }
    }

    private static class StartWaitingInvoker implements Runnable {
        private VideoController controller;

        public StartWaitingInvoker(VideoController controller) {
            this.controller = controller;
        }

        @Override
        public void run() {
            Ln.d("{AMP}{VC:%s}{StartWaitingInvoker}: Show waiter", controller.id);
            // Shows the indicator when the player is still preparing, or when no player is bound,
            // since a null player fails this test.
            if (controller.mPlayer != null && !controller.mPlayer.isPreparing()) {
                Ln.d("{AMP}{VC:%s}{StartWaitingInvoker} Show waiter: The operation is not allowed because player is already not preparing playback", controller.id);
            } else {
                controller.mThumbnailLayer.refresh();
                controller.mActivityIndicatorLayer.show();
                controller.mControllerLayer.refresh();
            }
        }
    }

    /**
     * Hides the indicator unless there is no player, or the player is still preparing and forced
     * is false. With autoPlay it first starts playback through start, which also clears mPaused.
     */
    private static class StopWaitingInvoker implements Runnable {
        private VideoController controller;
        private boolean autoPlay, forced;

        public StopWaitingInvoker(VideoController controller, boolean autoPlay) {
            // Defaults to not forced, so a still-preparing player keeps the indicator.
            this(controller, autoPlay, false);
        }

        public StopWaitingInvoker(VideoController controller, boolean autoPlay, boolean forced) {
            this.controller = controller;
            this.autoPlay = autoPlay;
            this.forced = forced;
        }

        @Override
        public void run() {
            Ln.d("{AMP}{VC:%s}{StopWaitingInvoker}: Hide waiter. Input: autoPlay=[%s], forced=[%s]", controller.id, autoPlay, forced);
            if (controller.mPlayer == null || (controller.mPlayer.isPreparing() && !forced)) {
                Ln.d("{AMP}{VC:%s}{StopWaitingInvoker} Hide waiter: the operation is not allowed because of player is preparing playback", controller.id);
            } else {
                if (autoPlay) {
                    controller.start();
                }
                controller.mThumbnailLayer.refresh();
                controller.mActivityIndicatorLayer.hide();
                controller.mControllerLayer.refresh();
            }
        }
    }

    /**
     * An inner class, so it reads the controller's id and mPlayer.
     */
    private class SeekToFrameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("{AMP}{VC:%s} Seek player to: intent=[%s]", id, intent);

            // A missing extra yields -1 and is ignored, as is any request while no player is
            // bound. A frame of -1 cannot be requested this way.
            int frame = intent.getIntExtra("com.dratetro.avidcentral.media.intent.EXTRA_DATA", DEFAULT_SEEK_FRAME);
            if (frame != DEFAULT_SEEK_FRAME && mPlayer != null) {
                handleLayerAction(LayerActionType.SEEK_TO_FRAME, frame);
            }
        }
    }

}
