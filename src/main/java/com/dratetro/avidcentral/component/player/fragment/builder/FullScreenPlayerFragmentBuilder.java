/*
 * Builds the full screen fragment for the non-Exo player, which FullScreenActivity hosts when the
 * embedded player switches to full screen. build() stores the producer, segments provider and
 * alert dialog and always marks the fragment active. The fragment switches system UI flags as the
 * controller shows and hides. An orientation listener finishes the activity once the device rests
 * near upright portrait. If the intent's ForcedInitialization extra is set, that close stays
 * blocked until the device has been held clearly rotated for 400 ms. Both toggleFullScreen and the
 * listener go through stopFullScreenActivity, which enables resume on a playing player before
 * finishing. Most hooks log through Ln when debug logging is on.
 */
package com.dratetro.avidcentral.component.player.fragment.builder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.MediaAlertDialog;
import com.dratetro.avidcentral.component.player.fragment.LoggingUtils;
import com.dratetro.avidcentral.component.player.fragment.PlayerFragment;
import com.dratetro.avidcentral.component.player.fullscreen.FragmentBuilder;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

import roboguice.util.temp.Ln;

public class FullScreenPlayerFragmentBuilder implements FragmentBuilder<PlayerFragment> {

    private static final long serialVersionUID = -9024870874457026214L;

    /**
     * The layout extends behind both bars, and both bars are hidden. onControllerHide applies this
     * full set.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    private AvidMediaInfoProducer uriProducer;
    private LoggingSegmentsProvider segmentsProvider;
    private MediaAlertDialog mediaAlertDialog;

    public FullScreenPlayerFragmentBuilder(AvidMediaInfoProducer uriProducer) {
        this.uriProducer = uriProducer;
    }

    public FullScreenPlayerFragmentBuilder setSegmentsProvider(LoggingSegmentsProvider segmentsProvider) {
        this.segmentsProvider = segmentsProvider;
        return this;
    }

    public FullScreenPlayerFragmentBuilder setMediaAlertDialog(MediaAlertDialog mediaAlertDialog) {
        this.mediaAlertDialog = mediaAlertDialog;
        return this;
    }

    @Override
    public PlayerFragment build() {
        // Each call produces a separate fragment and Bundle. Unset optional values are stored as
        // null.
        PlayerFragment fragment = new FullScreenPlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_SEGMENTS_PROVIDER", segmentsProvider);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_URI_PRODUCER", uriProducer);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.MEDIA_ALERT_DIALOG", mediaAlertDialog);
        // The full screen fragment is always built active, whatever the embedded builder's flag
        // held.
        arguments.putBoolean("com.dratetro.avidcentral.component.player.fragment.PlayerFragment.ACTIVE", true);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static final class FullScreenPlayerFragment extends PlayerFragment {
        @Override
        protected void onSystemUiVisibilityChange(int visibility) {
            super.onSystemUiVisibilityChange(visibility);
            // When the FULLSCREEN bit is cleared, the status bar has come back, so the media
            // controller is shown to match.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                getMediaPlayerController().show();
            }
        }

        @Override
        public void onControllerShow() {
            Activity activity = getActivity();
            Ln.d(dh("onControllerShow", "activity=[%s]", activity));
            if (activity != null) {
                Ln.d(dh("onControllerShow", "System Ui Visibility=[%s]", LoggingUtils.recognizeSystemUiVisibilityFlags(3, activity.getWindow().getDecorView()
                        .getSystemUiVisibility())));
                View decorView = activity.getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // The status bar comes back, but both layout flags are kept so the content keeps
                // its full-screen size. Once the bar is visible, this branch is skipped, so
                // repeated calls change nothing.
                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }

        @Override
        public void onControllerHide() {
            Activity activity = getActivity();
            Ln.d(dh("onControllerHide", "activity=[%s]", activity));
            if (activity != null) {
                Ln.d(dh("onControllerHide", "System Ui Visibility=[%s]", LoggingUtils.recognizeSystemUiVisibilityFlags(3, activity.getWindow().getDecorView().getSystemUiVisibility())));
                // Hides the bars and lays out behind them using the shared flag set.
                activity.getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN_FLAGS);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            View decorView = getActivity().getWindow().getDecorView();
            // The debug strings are built only when debug logging is enabled.
            if(Ln.isDebugEnabled()) {
                Ln.d(
                        dh("onResume", "System Ui Visibility=[%s], Window System Ui Visibility=[%s]",
                                LoggingUtils.recognizeSystemUiVisibilityFlags(3, decorView.getSystemUiVisibility()),
                                LoggingUtils.recognizeSystemUiVisibilityFlags(3, decorView.getWindowSystemUiVisibility())));
                Ln.d(
                        dh("onResume", "decorView < width=[%s], height=[%s] >, window < width=[%s], height=[%s] >", decorView.getWidth(), decorView.getHeight(), getActivity().getWindow()
                                .getAttributes().width,
                                getActivity().getWindow().getAttributes().height));
            }
            // The controller is shown when nothing is playing or the player is still preparing, so
            // the user gets the controls instead of a bare screen.
            if (!getMediaPlayer().isPlaying() || getMediaPlayer().isPreparing()) {
                getMediaPlayerController().show();
            }
        }

        @Override
        public boolean isFullScreen() {
            return true;
        }

        @Override
        public void toggleFullScreen() {
            stopFullScreenActivity();
        }

        @Override
        protected OrientationEventListener makeOrientationEventListener() {
            // Set by the embedded fragment: true for a user toggle, false for a rotation. The
            // default is false, which leaves the listener unlocked.
            final boolean forced = getActivity().getIntent().getBooleanExtra("com.dratetro.avidcentral.FullScreenActivity.ForcedInitialization", false);
            return new OrientationEventListener(getActivity()) {
                private static final int HANDLER_UNLOCKED = 0;
                private static final int HANDLER_FULLSCREEN_DEACTIVATION = 1;
                // True blocks the portrait close. It turns false only when the delayed unlock
                // message is handled.
                private boolean locked = forced;
                // Created on the current thread's looper, so handleMessage runs on the same thread
                // that made the listener.
                private Handler handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case HANDLER_UNLOCKED:
                                locked = false;
                                break;
                            case HANDLER_FULLSCREEN_DEACTIVATION:
                                stopFullScreenActivity();
                                break;
                        }
                    }
                };

                @Override
                public void disable() {
                    // Removing both pending messages keeps a delayed unlock or close from arriving
                    // after the listener is disabled.
                    super.disable();
                    handler.removeMessages(HANDLER_UNLOCKED);
                    handler.removeMessages(HANDLER_FULLSCREEN_DEACTIVATION);
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    // An unknown orientation, such as a flat device, cancels both timers.
                    if (orientation == ORIENTATION_UNKNOWN) {
                        handler.removeMessages(HANDLER_UNLOCKED);
                        handler.removeMessages(HANDLER_FULLSCREEN_DEACTIVATION);
                    } else if (locked) {
                        // The unlock band, 60 to 300 degrees, is narrower than the band used once
                        // unlocked (36 to 324). This means a toggle made in portrait needs a real
                        // turn before portrait can close the screen. Example: a reading of 270
                        // schedules unlock at +400 ms, and a reading of 355 before then cancels
                        // it.
                        if ((orientation >= 60 && orientation <= 300)) {
                            // Phone was once moved - we're unlocked now.
                            if (!handler.hasMessages(HANDLER_UNLOCKED)) {
                                // Reset and check if stable after some ms.
                                handler.sendEmptyMessageDelayed(HANDLER_UNLOCKED, 400);
                            }
                        } else {
                            // Stop LANDSCAPE locked check
                            handler.removeMessages(HANDLER_UNLOCKED);
                        }
                    } else {
                        // Wait a few ms - if stable to PORTRAIT, close fullscreen activity.
                        if (orientation > 35 && orientation < 325) {
                            // Stop PORTRAIT locked check
                            handler.removeMessages(HANDLER_FULLSCREEN_DEACTIVATION);
                        } else if (!handler.hasMessages(HANDLER_FULLSCREEN_DEACTIVATION)) {
                            // The close starts only for readings of 35 or less, or 325 or more,
                            // and it stays pending through further readings in that range.
                            // Example: 5, then 340, then nothing else for 800 ms finishes the
                            // activity. A reading of 120 during the wait cancels the close.
                            handler.sendEmptyMessageDelayed(HANDLER_FULLSCREEN_DEACTIVATION, 800);
                        }
                    }
                }
            };
        }

        private void stopFullScreenActivity() {
            Activity a = getActivity();
            Ln.d(dh("stopFullScreenActivity", "activity=[%s]", a));
            if (a != null) {
                // Resume is enabled only for a player that is playing, as on the embedded side,
                // before the activity finishes.
                if (getMediaPlayer().isPlaying()) {
                    getMediaPlayer().setResumeEnabled(true);
                }
                a.finish();
            }
        }
    }
}
