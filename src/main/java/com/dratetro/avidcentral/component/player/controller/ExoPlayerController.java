/*
 * Ties a SimpleExoPlayer, created by a lifecycle manager in the constructor, to a
 * SimpleExoPlayerView, and handles player, click, controller-visibility, layer and error events.
 * bindPlayer attaches the player to the view, wires the fullscreen button, registers this object
 * as a player listener and registers a local broadcast receiver for seek-to-frame requests.
 * unbindPlayer undoes that wiring and needs an earlier bindPlayer call. Prepare, play, pause, seek
 * and seek-to-frame all go through handleLayerAction, which the broadcast receiver, the state
 * callbacks and the error path also call. Playback state changes toggle the view's overlay frame
 * as a buffering indicator, and errors are shown as a Toast positioned over the player view on the
 * main thread.
 */
package com.dratetro.avidcentral.component.player.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.builder.RelativeToastBuilder;
import com.dratetro.avidcentral.component.player.controller.layer.LayerActionListener;
import com.dratetro.avidcentral.component.player.listener.PlayerErrorListener;
import com.dratetro.avidcentral.component.player.manager.ExoPlayerLifecycleManager;
import com.dratetro.avidcentral.component.player.manager.PlayerLifecycleManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;

import roboguice.util.temp.Ln;

/**
 * Implementation of {@link PlayerController} and Event Listeners for {@link com.google.android.exoplayer2.SimpleExoPlayer}
 */
public class ExoPlayerController implements
        PlayerController<SimpleExoPlayerView, SimpleExoPlayer>,
        ExoPlayer.EventListener,
        View.OnClickListener,
        PlaybackControlView.VisibilityListener,
        LayerActionListener,
        PlayerErrorListener {

    private static final String TAG = "{VideoPlayer}{ExoPlayerController}";

    private final Context context;
    private final @Nullable IntentPayload intentPayload;
    private final @NonNull AvidMediaInfoProducer mMediaUriProducer;

    /**
     * This dispatcher is asked for the current fullscreen state and is told when the controller
     * shows or hides and when the fullscreen button is pressed.
     */
    private final @NonNull PlayerController.FullScreenDispatcher fullScreenDispatcher;

    private @NonNull PlayerLifecycleManager<SimpleExoPlayer> playerLifecycleManager;
    private SimpleExoPlayerView simpleExoPlayerView;
    private ImageButton mFullscreenButton;

    /**
     * The receiver is created once in the constructor. It is registered in each bindPlayer call
     * and unregistered in unbindPlayer.
     */
    private SeekToFrameReceiver seekToFrameReceiver;

    public ExoPlayerController(@NonNull Context context,
                               @Nullable IntentPayload intentPayload,
                               @NonNull AvidMediaInfoProducer mediaUriProducer,
                               @NonNull FullScreenDispatcher fullScreenDispatcher) {

        Ln.d("%s constructor: context=[%s]", TAG, context);

        this.context = context;
        this.intentPayload = intentPayload;
        this.mMediaUriProducer = mediaUriProducer;
        this.fullScreenDispatcher = fullScreenDispatcher;

        this.playerLifecycleManager = new ExoPlayerLifecycleManager(context, mediaUriProducer, this);
        this.playerLifecycleManager.initializePlayer(!fullScreenDispatcher.isFullScreen());


        seekToFrameReceiver = new SeekToFrameReceiver();
    }

    @Override
    @NonNull
    public PlayerLifecycleManager<SimpleExoPlayer> getPlayerLifecycleManager() {
        return this.playerLifecycleManager;
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return this.playerLifecycleManager.getPlayer();
    }

    @Override
    public void bindPlayer(@NonNull SimpleExoPlayerView playerView) {

        Ln.d("%s bindPlayer<INPUT>: simpleExoPlayerView=[%s]", TAG, playerView);

        this.simpleExoPlayerView = playerView;
        assert  playerLifecycleManager.getPlayer() != null;
        // Setting null first makes the view run its attach steps again, even when the same player
        // instance is passed a second time.
        this.simpleExoPlayerView.setPlayer(null);
        this.simpleExoPlayerView.setPlayer(playerLifecycleManager.getPlayer());

        // The thumbnail is loaded only while the player is idle, meaning nothing has been prepared
        // yet.
        if (getPlayer().getPlaybackState() == ExoPlayer.STATE_IDLE)
            loadThumbnail();

        mFullscreenButton = (ImageButton) simpleExoPlayerView.findViewById(R.id.fullscreen);
        assert mFullscreenButton != null;
        refreshFullScreenButton();
        mFullscreenButton.setOnClickListener(this);

        // The player listener and the broadcast receiver registered here are both removed in
        // unbindPlayer.
        playerLifecycleManager.getPlayer().addListener(this);
        simpleExoPlayerView.setControllerVisibilityListener(this);

        LocalBroadcastManager.getInstance(context).registerReceiver(seekToFrameReceiver, new IntentFilter("com.dratetro.avidcentral.media.intent.ACTION_SEEK_TO_FRAME"));

        // This hides the buffering overlay and turns the playback controls back on.
        setBufferingProgressBarVisible(View.INVISIBLE);

        playerLifecycleManager.refreshPlayer();

        Ln.d("%s bindPlayer<OUTPUT>", TAG);
    }

    @Override
    public void unbindPlayer() {
        Ln.d("%s unbindPlayer: player=[%s]", TAG, playerLifecycleManager.getPlayer());

        // Calling this without an earlier bindPlayer would throw, because simpleExoPlayerView and
        // mFullscreenButton would still be null.
        this.simpleExoPlayerView.setControllerVisibilityListener(null);
        this.simpleExoPlayerView = null;

        mFullscreenButton.setOnClickListener(null);
        mFullscreenButton = null;

        LocalBroadcastManager.getInstance(context).unregisterReceiver(seekToFrameReceiver);

        if (playerLifecycleManager.getPlayer() != null)
            playerLifecycleManager.getPlayer().removeListener(this);

    }

    private void loadThumbnail() {

        Ln.d("%s loadThumbnail", TAG);

        ImageView thumb = (ImageView) simpleExoPlayerView.findViewById(R.id.thumbnail_image);
        // The image loads only when a payload exists and it contains the thumbnail link. Otherwise
        // the ImageView is left as it is.
        if (intentPayload != null && intentPayload.containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_THUMBNAIL")) {
            Picasso.with(context).load(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_THUMBNAIL")).into(thumb);
        }

    }

    @UiThread
    private void hideThumbnail() {
        Ln.d("%s hideThumbnail", TAG);

        // A missing thumbnail view, or one that is not an ImageView, is logged and otherwise
        // ignored.
        try {
            ImageView thumb = (ImageView) simpleExoPlayerView.findViewById(R.id.thumbnail_image);
            thumb.setVisibility(View.GONE);
        } catch (ClassCastException | NullPointerException e) {
            Ln.e("There is no thumbnail", TAG);
        }
    }

    /*
    ==============================================================================================================================
    Fullscreen
    ==============================================================================================================================
    */
    @Override
    public void onVisibilityChange(int visibility) {

        if (fullScreenDispatcher != null) {
            // Both INVISIBLE and GONE count as the controller hiding.
            if (visibility != View.VISIBLE)
                fullScreenDispatcher.onControllerHide();
            else
                fullScreenDispatcher.onControllerShow();
        }

    }

    @Override
    public boolean isFullScreen() {
        return fullScreenDispatcher != null && fullScreenDispatcher.isFullScreen();
    }

    @Override
    public boolean isPlaying() {
        return getPlayer() != null && getPlayer().getPlayWhenReady();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.fullscreen) {
            Ln.d("%s onClick<FULLSCREEN>", TAG);

            if (fullScreenDispatcher != null) {
                fullScreenDispatcher.toggleFullScreen();
                // The icon is refreshed after the toggle so that it matches the new fullscreen
                // state.
                refreshFullScreenButton();
            }
        }

    }

    private void refreshFullScreenButton() {

        // The default icon offers to enter fullscreen, and it is swapped for the return icon while
        // in fullscreen.
        int ic_media_fullscreen = R.drawable.ic_action_full_screen;

        if (isFullScreen()) {
            ic_media_fullscreen = R.drawable.ic_action_return_from_full_screen;
        }

        mFullscreenButton.setImageResource(ic_media_fullscreen);

    }

    private class SeekToFrameReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Ln.d("%s SeekToFrameReceiver<onReceive>: intent=[%s]", TAG, intent);

            // -1 marks a missing extra, and such broadcasts are ignored.
            int frame = intent.getIntExtra("com.dratetro.avidcentral.media.intent.EXTRA_DATA", -1);

            if (frame != -1)
                handleLayerAction(LayerActionType.SEEK_TO_FRAME, frame);

        }
    }

        /*
    ==============================================================================================================================
    Layers Callbacks
    ==============================================================================================================================
    */

    @Override
    public void handleLayerAction(LayerActionType action, Object data) {

        Ln.d("%s handleLayerAction: action=[%s], data=[%s]", TAG, action, data);

        // Every action is skipped when there is no player.
        if (getPlayer() != null) {
            switch (action) {
                case PREPARE:
                    // The overlay is shown and the controls are turned off before preparing
                    // starts.
                    setBufferingProgressBarVisible(View.VISIBLE);
                    playerLifecycleManager.preparePlayer();
                    break;
                case PAUSE:
                    simpleExoPlayerView.showController();
                    getPlayer().setPlayWhenReady(false);
                    break;
                case PLAY:
                    getPlayer().setPlayWhenReady(true);
                    break;
                case SEEK_TO_FRAME:
                    // An idle player is prepared first so that the seek below has media to act on.
                    if (getPlayer().getPlaybackState() == ExoPlayer.STATE_IDLE)
                        handleLayerAction(LayerActionType.PREPARE, null);

                    // The frame number is divided by the frame rate and scaled to milliseconds.
                    // For example, frame 75 at 25 fps gives 3 * 1000 = 3000 ms. The data must be
                    // an Integer, or the cast throws.
                    int pos = (int) ((((int) data) / mMediaUriProducer.getFPS())
                            * TimeUnit.SECONDS.toMillis(1));
                    // Playback is paused before the seek so the player stays on the requested
                    // frame.
                    handleLayerAction(LayerActionType.PAUSE, data);
                    handleLayerAction(LayerActionType.SEEK, pos);
                    break;
                case SEEK:
                    // SEEK also expects Integer data, so another type makes this cast throw
                    // ClassCastException.
                    getPlayer().seekTo((int) data);
                    simpleExoPlayerView.showController();
                    break;
            }
        }
    }

    /*
    ==============================================================================================================================
    Error Listeners
    ==============================================================================================================================
    */

    @Override
    public void onError(final Context context, final ErrorType error, final int messageId) {

        // The work is posted to the main looper because the view and Toast calls below must run on
        // the UI thread, whichever thread reported the error.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {

                setBufferingProgressBarVisible(View.INVISIBLE);

                handleLayerAction(LayerActionType.PAUSE, null);

                // build() throws if simpleExoPlayerView is null, for example after unbindPlayer.
                Toast t = RelativeToastBuilder.newBuilder()
                        .setRelativeView(simpleExoPlayerView)
                        .setMessageId(messageId == 0 ? R.string.playback_error_message : messageId)
                        .setShiftHeight(simpleExoPlayerView.getBottom() - simpleExoPlayerView.findViewById(R.id.mc_main_control_panel).getTop())
                        .build();

                // build() returns null when the player view is not visible on screen.
                if (t != null)
                    t.show();
            }
        });

    }

    private void setBufferingProgressBarVisible(int visibility) {
        // The controls are turned off while the overlay is visible and turned back on when it is
        // hidden.
        simpleExoPlayerView.setUseController(visibility != View.VISIBLE);
        simpleExoPlayerView.getOverlayFrameLayout().setVisibility(visibility);
    }
        /*
    ==============================================================================================================================
    Event Listeners
    ==============================================================================================================================
    */

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Ln.d("%s onTimelineChanged", TAG);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        Ln.d("%s onTracksChanged", TAG);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Ln.d("%s onLoadingChanged: isLoading=[%s]", TAG, isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                Ln.d("%s onPlayerStateChanged: state=[STATE_IDLE], playWhenReady=[%s]", TAG, playWhenReady);
                // Idle with playWhenReady set means playback was asked for while nothing was
                // prepared, so the thumbnail is removed and PREPARE runs.
                if (playWhenReady) {
                    hideThumbnail();
                    handleLayerAction(LayerActionType.PREPARE, null);
                } else {
                    setBufferingProgressBarVisible(View.INVISIBLE);
                }
                break;
            case ExoPlayer.STATE_BUFFERING:
                Ln.d("%s onPlayerStateChanged: state=[STATE_BUFFERING], playWhenReady=[%s]", TAG, playWhenReady);
                setBufferingProgressBarVisible(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY:
                Ln.d("%s onPlayerStateChanged: state=[STATE_READY], playWhenReady=[%s]", TAG, playWhenReady);
                setBufferingProgressBarVisible(View.INVISIBLE);
                // When ready but paused, the controls are shown so the user can resume.
                if (!playWhenReady)
                    simpleExoPlayerView.showController();
                break;
            case ExoPlayer.STATE_ENDED:
                Ln.d("%s onPlayerStateChanged: state=[STATE_ENDED], playWhenReady=[%s], currentPosition=[%s], bufferedPercentage=[%s], bufferedPosition=[%s]", TAG, playWhenReady, getPlayer().getCurrentPosition(), getPlayer().getBufferedPercentage(), getPlayer().getBufferedPosition());
                // At the end of the media, the player is paused and moved back to position 0,
                // ready to play again.
                handleLayerAction(LayerActionType.PAUSE, null);
                handleLayerAction(LayerActionType.SEEK, 0);
                break;
            default:
                return;
        }

    }



    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Ln.e("%s onPlayerError: error=[%s]", TAG, error);

        ErrorType errorType;

        // Source and renderer errors get their own ErrorType, and every other error type becomes
        // UNEXPECTED_ERROR.
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                errorType = ErrorType.SOURCE_ERROR;
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorType = ErrorType.RENDER_ERROR;
                break;
            default:
                errorType = ErrorType.UNEXPECTED_ERROR;
        }

        // The same generic playback error message is shown for every error type.
        onError(context, errorType, R.string.playback_error_message);

    }

    @Override
    public void onPositionDiscontinuity() {
        Ln.d("%s onPositionDiscontinuity", TAG);
    }
}
