/*
 * Base fragment that hosts an ExoPlayer view, reads a media info producer, a segments provider and
 * an intent payload from its arguments, and wires up a player controller and a segments layer over
 * the seek bar. onCreate builds the controller once, and setRetainInstance keeps it across
 * rotation. onCreateView inflates the view and builds the layer. onResume binds the player,
 * attaches the layer and installs a system UI listener and, on non-tablet screens, an orientation
 * listener; onPause undoes these. Subclasses plug in through makeOrientationEventListener and
 * onSystemUiVisibilityChange.
 */
package com.dratetro.avidcentral.component.player.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.controller.ExoPlayerController;
import com.dratetro.avidcentral.component.player.controller.PlayerController;
import com.dratetro.avidcentral.component.player.controller.logging.LoggingSegmentsLayer;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import roboguice.util.temp.Ln;

public abstract class ExoPlayerFragment extends Fragment
        implements PlayerController.FullScreenDispatcher {

    protected static final String TAG = "{VideoPlayer}{ExoPlayerFragment}";

    /**
     * Bundle key for the Serializable AvidMediaInfoProducer; onSaveInstanceState writes under the
     * same key.
     */
    public static final String MEDIA_URI_PRODUCER =
            "com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_URI_PRODUCER";
    public static final String MEDIA_SEGMENTS_PROVIDER =
            "com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_SEGMENTS_PROVIDER";

    protected LoggingSegmentsProvider segmentsProvider;
    protected AvidMediaInfoProducer mediaUriProducer;
    protected SimpleExoPlayerView simpleExoPlayerView;
    /**
     * Built once in onCreate, so with the instance retained it outlives view recreation; it is
     * bound to the view in onResume and unbound in onPause.
     */
    private PlayerController<SimpleExoPlayerView, SimpleExoPlayer> playerController;
    private LoggingSegmentsLayer loggingSegmentsLayer;
    /**
     * Replaced on each onResume and on each configuration change, and the old listener is disabled
     * first so two listeners are never enabled at once.
     */
    private OrientationEventListener mOrientationEventListener;
    private IntentPayload intentPayload;

    protected PlayerController<SimpleExoPlayerView, SimpleExoPlayer> getPlayerController() {
        return playerController;
    }

    protected IntentPayload getIntentPayload() {
        return intentPayload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.d("%s onCreate<INPUT>: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);

        // Save the fragment during screen
        // rotation changes
        setRetainInstance(true);

        // Reads only the creation arguments, which must be set, because loadParameters
        // dereferences the bundle without a null check.
        Bundle sis = getArguments();
        loadParameters(sis);

        // The application context does not tie the controller to one activity, which matters
        // because the retained controller outlives activity recreation.
        playerController = new ExoPlayerController(
                getContext().getApplicationContext(), intentPayload, mediaUriProducer, this);

        Ln.d("%s onCreate<OUTPUT>: uriProducer=[%s]", TAG, mediaUriProducer);
    }

    /**
     * Each value is cast to its type, so a wrong type throws ClassCastException and a missing key
     * gives null. The assert runs only when assertions are enabled, so the segments provider and
     * payload, and possibly the producer, can be null here.
     */
    private void loadParameters(Bundle sis) {
        mediaUriProducer = (AvidMediaInfoProducer) sis.getSerializable(MEDIA_URI_PRODUCER);
        assert mediaUriProducer != null;

        segmentsProvider = (LoggingSegmentsProvider) sis.getSerializable(MEDIA_SEGMENTS_PROVIDER);
        // The literal key must stay equal to the one used in onSaveInstanceState.
        intentPayload = (IntentPayload) sis.getSerializable("com.dratetro.avidcentral.media.intent.INTENT_PAYLOAD");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Ln.d("%s onCreateView<INPUT>: savedInstanceState=[%s]", TAG, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_exo_video_player, container, false);

        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        assert simpleExoPlayerView != null;
        simpleExoPlayerView.requestFocus();

        SeekBar progressView = (SeekBar) simpleExoPlayerView.findViewById(R.id.exo_progress);
        assert progressView != null;
        // The layer works on the controller's exo_progress seek bar, so the layout must contain a
        // SeekBar with that id inside the player view.
        loggingSegmentsLayer =
                new LoggingSegmentsLayer(getContext(), progressView, mediaUriProducer, segmentsProvider);

        Ln.d("%s onCreateView<OUTPUT>: view=[%s]", TAG, view);

        return view;
    }

    @Override
    public void onResume() {
        Ln.d("%s onResume", TAG);
        super.onResume();

        // The player is bound before the layer is attached and the listeners are set; onPause
        // undoes the same steps.
        playerController.bindPlayer(simpleExoPlayerView);
        loggingSegmentsLayer.attach();
        // A new forwarding listener is made on each resume and cleared again in onPause.
        simpleExoPlayerView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityChangeListener(this));

        // Disables any listener kept from an earlier resume before it is replaced, so it does not
        // keep receiving sensor events.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        // Tablets get no orientation listener; on other screens the subclass hook decides, and its
        // default returns null.
        mOrientationEventListener = isTablet() ? null : makeOrientationEventListener();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * Unbinds the player and detaches the listeners set up in {@link #onResume()}.
     */
    @Override
    public void onPause() {
        Ln.d("%s onPause", TAG);
        super.onPause();

        playerController.unbindPlayer();
        if (loggingSegmentsLayer != null) {
            loggingSegmentsLayer.detach();
        }

        // Clearing the listener stops the view from calling back into this fragment while it is
        // paused.
        simpleExoPlayerView.setOnSystemUiVisibilityChangeListener(null);

        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }

    }

    /**
     * Called when Controller is visible.
     */
    @Override
    public void onControllerShow() {}

    /**
     * Called when Controller is hidden.
     */
    @Override
    public void onControllerHide() {}


    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same three keys that loadParameters reads, so each value must be Serializable
        // to go into the bundle.
        outState.putSerializable(MEDIA_URI_PRODUCER, mediaUriProducer);
        outState.putSerializable(MEDIA_SEGMENTS_PROVIDER, segmentsProvider);
        outState.putSerializable("com.dratetro.avidcentral.media.intent.INTENT_PAYLOAD", intentPayload);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Ln.d("%s onConfigurationChanged: newConfig=[%s]", TAG, newConfig);

        super.onConfigurationChanged(newConfig);

        // Screen size is part of the configuration, so isTablet is checked again and the listener
        // rebuilt the same way as in onResume.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        mOrientationEventListener = isTablet() ? null : makeOrientationEventListener();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
    }

    /**
     * Returning null means no orientation tracking; subclasses override this to supply a listener.
     */
    protected OrientationEventListener makeOrientationEventListener() {
        return null;
    }

    protected void showPlaybackController() {
        if (simpleExoPlayerView != null) {
            simpleExoPlayerView.showController();
        }
    }

    /**
     * Does nothing by default; SystemUiVisibilityChangeListener forwards each status and
     * navigation bar change here for subclasses to handle.
     */
    protected void onSystemUiVisibilityChange(int visibility) { }

    /**
     * A static nested class that holds an explicit reference to the fragment and passes each
     * visibility change to its protected hook.
     */
    private static final class SystemUiVisibilityChangeListener implements
            View.OnSystemUiVisibilityChangeListener {

        private ExoPlayerFragment playerFragment;

        private SystemUiVisibilityChangeListener(ExoPlayerFragment player) {
            super();
            this.playerFragment = player;
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            playerFragment.onSystemUiVisibilityChange(visibility);
        }

    }

    /**
     * LARGE and XLARGE count as tablet, while NORMAL, SMALL and any other value do not; for
     * example, a screenLayout whose size bits equal SCREENLAYOUT_SIZE_LARGE returns true.
     */
    protected boolean isTablet() {
        int screenSize = getDeviseSize();
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return true;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            default:
                return false;
        }
    }

    /**
     * Masks screenLayout down to its size bits and returns the matching size constant. An
     * undefined or unlisted size maps to NORMAL, so isTablet treats it as a phone.
     */
    private int getDeviseSize() {
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE ? Configuration.SCREENLAYOUT_SIZE_XLARGE :
                (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                        Configuration.SCREENLAYOUT_SIZE_LARGE ? Configuration.SCREENLAYOUT_SIZE_LARGE :
                        (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                Configuration.SCREENLAYOUT_SIZE_NORMAL ? Configuration.SCREENLAYOUT_SIZE_NORMAL :
                                (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                                        Configuration.SCREENLAYOUT_SIZE_SMALL ? Configuration.SCREENLAYOUT_SIZE_SMALL :
                                        Configuration.SCREENLAYOUT_SIZE_NORMAL;
    }

}
