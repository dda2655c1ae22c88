/*
 * Builds the embedded ExoPlayer-based player fragment and defines it. build() puts the media info
 * producer, segments provider and intent payload into the argument Bundle. The nested fragment
 * shows the playback controller on every resume and releases the player on destroy. It opens
 * FullScreenActivity with a FullScreenExoPlayerFragmentBuilder carrying the same producer,
 * provider and payload in two cases: when the user toggles full screen, or when the activity is
 * recreated in landscape while the player is visible.
 */
package com.dratetro.avidcentral.component.player.fragment.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment;
import com.dratetro.avidcentral.component.player.fullscreen.FragmentBuilder;
import com.dratetro.avidcentral.component.player.fullscreen.FullScreenActivity;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

public class ExoEmbeddedPlayerFragmentBuilder implements FragmentBuilder<ExoPlayerFragment> {

    /**
     * The producer is final, so the only way to set it is the constructor.
     */
    private final AvidMediaInfoProducer uriProducer;
    private LoggingSegmentsProvider segmentsProvider;
    private IntentPayload intentPayload;

    public ExoEmbeddedPlayerFragmentBuilder(AvidMediaInfoProducer uriProducer) {
        this.uriProducer = uriProducer;
    }

    public ExoEmbeddedPlayerFragmentBuilder setSegmentsProvider(LoggingSegmentsProvider segmentsProvider) {
        this.segmentsProvider = segmentsProvider;
        return this;
    }

    public ExoEmbeddedPlayerFragmentBuilder setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
        return this;
    }

    @Override
    public ExoPlayerFragment build() {
        // Every call builds a new fragment and Bundle. A provider or payload that was never set is
        // stored as null.
        ExoPlayerFragment fragment = new ExoEmbeddedPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_URI_PRODUCER", uriProducer);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_SEGMENTS_PROVIDER", segmentsProvider);
        arguments.putSerializable("com.dratetro.avidcentral.media.intent.INTENT_PAYLOAD", intentPayload);
        fragment.setArguments(arguments);
        return fragment;
    }


    public static final class ExoEmbeddedPlayerFragment extends ExoPlayerFragment {

        private int mPrevOrientation = Configuration.ORIENTATION_UNDEFINED;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mPrevOrientation = getActivity().getResources().getConfiguration().orientation;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The controller is shown on every resume, whatever the playback state.
            showPlaybackController();
        }

        @Override
        public void onPause() {
            super.onPause();
            // Clears any requested orientation so the activity can rotate freely again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // This covers rotations that recreate the activity. It opens full screen only when the
            // new configuration is landscape, the device is not a tablet and some part of the
            // player view is on screen.
            if(getActivity().isChangingConfigurations() && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet()
                    && isPlayerVisible()) {
                startFullScreenActivity(false);
            }
        }

        private boolean isPlayerVisible() {
            Rect bounds = new Rect();
            View view = getView();
            // True only if the view exists and getGlobalVisibleRect reports some part of it on
            // screen.
            return view != null && view.getGlobalVisibleRect(bounds);
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void toggleFullScreen() {
            // A user toggle is forced. FullScreenExoPlayerFragment then starts with its
            // orientation lock set.
            startFullScreenActivity(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // The player is released only while the lifecycle manager still holds one, so a player
            // that was never created or was already released is skipped.
            if(getPlayerController().getPlayerLifecycleManager().getPlayer()!=null){
                getPlayerController().getPlayerLifecycleManager().releasePlayer();
            }
        }

        private void startFullScreenActivity(boolean forced) {
            Activity a = getActivity();
            // Nothing happens if the fragment is no longer attached to an activity.
            if (a != null) {
                Intent i = new Intent(a, FullScreenActivity.class);
                // The inherited producer and segments provider and the current intent payload are
                // handed to the full screen builder.
                i.putExtra("com.dratetro.avidcentral.FullScreenActivity.FragmentBuilder", new FullScreenExoPlayerFragmentBuilder(mediaUriProducer).setSegmentsProvider(
                        segmentsProvider).setIntentPayload(getIntentPayload()));
                // FullScreenExoPlayerFragment reads this flag through the activity intent to
                // decide whether its orientation listener starts locked.
                i.putExtra("com.dratetro.avidcentral.FullScreenActivity.ForcedInitialization", forced);
                startActivity(i);
            }
        }
    }
}
