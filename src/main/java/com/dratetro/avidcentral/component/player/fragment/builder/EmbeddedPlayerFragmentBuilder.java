/*
 * Builds the embedded player fragment and defines it. The builder collects a media info producer,
 * a segments provider, an alert dialog and an activation flag, and build() packs them into the
 * fragment's argument Bundle under fixed string keys. The nested fragment tracks orientation. When
 * a phone turns from portrait to landscape while the player is active, or the activity is
 * recreated in landscape while the player is on screen, it starts FullScreenActivity with a
 * FullScreenPlayerFragmentBuilder that carries the same producer and provider. The fields mActive
 * and mPrevOrientation carry state between startFullScreenActivity and onConfigurationChanged.
 */
package com.dratetro.avidcentral.component.player.fragment.builder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.MediaAlertDialog;
import com.dratetro.avidcentral.component.player.fragment.LoggingUtils;
import com.dratetro.avidcentral.component.player.fragment.PlayerFragment;
import com.dratetro.avidcentral.component.player.fullscreen.FragmentBuilder;
import com.dratetro.avidcentral.component.player.fullscreen.FullScreenActivity;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

import roboguice.util.temp.Ln;

public class EmbeddedPlayerFragmentBuilder implements FragmentBuilder<PlayerFragment> {

    private static final long serialVersionUID = 9093775353746809944L;

    private AvidMediaInfoProducer uriProducer;
    private LoggingSegmentsProvider segmentsProvider;
    private MediaAlertDialog mediaAlertDialog;
    /**
     * build() copies this into the ACTIVE argument. As a primitive it is false until setActivated
     * is called.
     */
    private boolean mActivated;

    public EmbeddedPlayerFragmentBuilder(AvidMediaInfoProducer uriProducer) {
        this.uriProducer = uriProducer;
    }

    public EmbeddedPlayerFragmentBuilder setSegmentsProvider(LoggingSegmentsProvider segmentsProvider) {
        this.segmentsProvider = segmentsProvider;
        return this;
    }

    public EmbeddedPlayerFragmentBuilder setMediaAlertDialog(MediaAlertDialog mediaAlertDialog) {
        this.mediaAlertDialog = mediaAlertDialog;
        return this;
    }

    public EmbeddedPlayerFragmentBuilder setActivated(Boolean mActivated) {
        this.mActivated = mActivated;
        return this;
    }

    @Override
    public PlayerFragment build() {
        // Each call creates a fresh fragment and Bundle, so one builder can be built from more
        // than once. Optional values that were never set are stored as null.
        PlayerFragment fragment = new EmbeddedPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_SEGMENTS_PROVIDER", segmentsProvider);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_URI_PRODUCER", uriProducer);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_ALERT_DIALOG", mediaAlertDialog);
        arguments.putBoolean("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.ACTIVE", mActivated);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static final class EmbeddedPlayerFragment extends PlayerFragment {

        /**
         * Holds the last orientation seen. It stays UNDEFINED until onActivityCreated reads the
         * real value, so a change that arrives before then never matches portrait-to-landscape.
         */
        private int mPrevOrientation = Configuration.ORIENTATION_UNDEFINED;
        /**
         * A forced start of full screen clears this flag. The end of the next
         * onConfigurationChanged sets it again, so exactly one configuration change is skipped
         * before rotation can open full screen again.
         */
        private boolean mActive = true;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            this.mPrevOrientation = getActivity().getResources().getConfiguration().orientation;
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Ln.d(dh("onConfigurationChanged", "prevOrientation=[%s], newOrientation=[%s]",
                    LoggingUtils.determineConfigurationOrientation(mPrevOrientation),
                    LoggingUtils.determineConfigurationOrientation(newConfig)));
            // Rotating from portrait to landscape opens the full screen player
            boolean startFullScreen = false;
            // Example: previous PORTRAIT, new LANDSCAPE, with isActive() and mActive both true,
            // gives true. A LANDSCAPE to LANDSCAPE change, or the first change after a forced
            // toggle, gives false.
            if (isActive() && mActive && mPrevOrientation == Configuration.ORIENTATION_PORTRAIT && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                startFullScreen = true;
            }
            // The orientation is stored before any launch, so the next change is compared against
            // this one even when no activity starts.
            mPrevOrientation = newConfig.orientation;
            // On tablets, rotation never opens full screen automatically.
            if (startFullScreen && !isTablet()) {
                startFullScreenActivity(false);
            }
            super.onConfigurationChanged(newConfig);
            // Rotation handling is re-armed after every change, including the one skipped after a
            // forced toggle.
            mActive = true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The controls are shown when playback is stopped or paused, or still preparing, so a
            // player that is not playing is not left without controls.
            if (!getMediaPlayer().isPlaying() || getMediaPlayer().isPreparing()) {
                getMediaPlayerController().show();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Any requested orientation is cleared here so that the activity follows the device
            // orientation again.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // If the activity is being recreated for a configuration change,
            // onConfigurationChanged is not reached. This check catches the rotation instead when
            // the new configuration is already landscape, the device is not a tablet and some part
            // of the player view is on screen.
            if (getActivity().isChangingConfigurations() && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet()
                    && isPlayerVisible()) {
                startFullScreenActivity(false);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The observer is inherited and may be unset, so it is notified only when present.
            if (observer != null) {
                observer.onPlayerDestroy();
            }
        }

        private boolean isPlayerVisible() {
            Rect bounds = new Rect();
            View view = getView();
            // Returns true only when the view exists and some part of it lies in the visible
            // screen area, as getGlobalVisibleRect reports.
            return view != null && view.getGlobalVisibleRect(bounds);
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public void toggleFullScreen() {
            // A user toggle passes forced=true. The full screen fragments read this flag and start
            // with their orientation lock set.
            startFullScreenActivity(true);
        }

        private void startFullScreenActivity(boolean forced) {
            Activity a = getActivity();
            Ln.d(dh("startFullScreenActivity", "forced=[%s], activity=[%s]", forced, a));
            // When the fragment is detached from its activity, nothing starts and mActive stays
            // unchanged.
            if (a != null) {
                Intent i = new Intent(a, FullScreenActivity.class);
                // The full screen builder gets the original dialog from getOriginalAlertDialog,
                // not the wrapping MediaAlertDialog held by this fragment.
                i.putExtra("com.dratetro.avidcentral.FullScreenActivity.FragmentBuilder", new FullScreenPlayerFragmentBuilder(mMediaUriProducer).setSegmentsProvider(
                        mSegmentsProvider).setMediaAlertDialog(mMediaAlertDialog.getOriginalAlertDialog()));
                i.putExtra("com.dratetro.avidcentral.FullScreenActivity.ForcedInitialization", forced);
                // Resume is enabled on the player only when it is playing at the moment of the
                // switch.
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().setResumeEnabled(true);
                }
                startActivity(i);
                // forced=true leaves mActive false. A start triggered by rotation (forced=false)
                // keeps it true.
                mActive = !forced;
            }
        }
    }
}
