/*
 * Builds the ExoPlayer-based full screen fragment and defines it. build() stores the producer,
 * segments provider and intent payload under the same keys the embedded Exo builder uses. The
 * fragment hides the status and navigation bars when the controller hides and brings the status
 * bar back when it shows. Its orientation listener finishes the host activity once the device
 * settles near upright portrait. When the activity intent's ForcedInitialization extra is true,
 * the listener starts locked and unlocks only after the device has stayed well away from portrait
 * for 400 ms. Both the toggle and the listener end in stopFullScreenActivity.
 */
package com.dratetro.avidcentral.component.player.fragment.builder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment;
import com.dratetro.avidcentral.component.player.fullscreen.FragmentBuilder;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

public class FullScreenExoPlayerFragmentBuilder implements FragmentBuilder<ExoPlayerFragment> {

    private static final long serialVersionUID = -9024870874457026214L;

    private final AvidMediaInfoProducer uriProducer;
    private LoggingSegmentsProvider segmentsProvider;
    private IntentPayload intentPayload;

    public FullScreenExoPlayerFragmentBuilder(AvidMediaInfoProducer uriProducer) {
        this.uriProducer = uriProducer;
    }

    public FullScreenExoPlayerFragmentBuilder setSegmentsProvider(LoggingSegmentsProvider segmentsProvider) {
        this.segmentsProvider = segmentsProvider;
        return this;
    }

    public FullScreenExoPlayerFragmentBuilder setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
        return this;
    }

    @Override
    public ExoPlayerFragment build() {

        // A new fragment and Bundle are made on each call. A provider or payload that was never
        // set ends up as null.
        FullScreenExoPlayerFragment fragment = new FullScreenExoPlayerFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_URI_PRODUCER", uriProducer);
        arguments.putSerializable("com.dratetro.avidcentral.component.player.fragment.ExoPlayerFragment.MEDIA_SEGMENTS_PROVIDER", segmentsProvider);
        arguments.putSerializable("com.dratetro.avidcentral.media.intent.INTENT_PAYLOAD", intentPayload);

        fragment.setArguments(arguments);

        return fragment;
    }

    public static final class FullScreenExoPlayerFragment extends ExoPlayerFragment {
        @Override
        protected OrientationEventListener makeOrientationEventListener() {
            // The flag is read once, when the listener is created. It defaults to false, the
            // rotation-started case, in which the listener is unlocked from the start.
            final boolean forced = getActivity().getIntent().getBooleanExtra("com.dratetro.avidcentral.FullScreenActivity.ForcedInitialization", false);
            return new OrientationEventListener(getActivity()) {
                private static final int HANDLER_UNLOCKED = 0;
                private static final int HANDLER_FULLSCREEN_DEACTIVATION = 1;
                // While locked, the listener never schedules the close. The only way out of the
                // lock is the delayed unlock message, and nothing sets the lock again.
                private boolean locked = forced;
                // The handler is bound to the looper of the thread that creates the listener, so
                // the delayed unlock and close run on that same thread.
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
                    // Pending messages are dropped on disable so that a delayed unlock or close
                    // cannot fire after the listener is stopped.
                    super.disable();
                    handler.removeMessages(HANDLER_UNLOCKED);
                    handler.removeMessages(HANDLER_FULLSCREEN_DEACTIVATION);
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    // ORIENTATION_UNKNOWN, reported for example when the device lies flat, cancels
                    // both pending checks.
                    if (orientation == ORIENTATION_UNKNOWN) {
                        handler.removeMessages(HANDLER_UNLOCKED);
                        handler.removeMessages(HANDLER_FULLSCREEN_DEACTIVATION);
                    } else if (locked) {
                        // Readings from 60 to 300 degrees are at least 60 degrees away from
                        // upright. Example: a reading of 90 schedules the unlock at +400 ms. Later
                        // readings in range do not reset that timer, but a reading of 20 before it
                        // fires cancels it. The device must stay in range until the timer fires.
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
                            // Once unlocked, a reading within 35 degrees of 0 (at most 35, or at
                            // least 325) starts an 800 ms close timer if none is pending. Any
                            // reading outside that band cancels it. Example: 10 and then 350 keep
                            // the first timer, and the activity finishes 800 ms after the 10. A
                            // reading of 90 in between stops the close.
                            handler.sendEmptyMessageDelayed(HANDLER_FULLSCREEN_DEACTIVATION, 800);
                        }
                    }
                }
            };
        }

        @Override
        public void onResume() {
            super.onResume();
            showPlaybackController();
            // Calling onControllerShow directly applies its status bar rule on every resume.
            onControllerShow();
        }

        @Override
        protected void onSystemUiVisibilityChange(int visibility) {
            super.onSystemUiVisibilityChange(visibility);
            // A cleared FULLSCREEN flag means the status bar is visible again, so the controller
            // is shown along with it.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                showPlaybackController();
            }
        }

        @Override
        public void onControllerShow() {
            Activity activity = getActivity();
            if (activity != null) {
                View decorView = activity.getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                // The status bar is restored only when it is hidden. The layout stays full size,
                // and a repeated call makes no change.
                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        }

        @Override
        public void onControllerHide() {
            Activity activity = getActivity();
            if (activity != null) {
                View decorView = activity.getWindow().getDecorView();
                // Hides both the status bar and the navigation bar while the controller is hidden.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }

        @Override
        public boolean isFullScreen() {
            return true;
        }

        @Override
        public void toggleFullScreen() {
            // Toggling from full screen always leaves it by finishing the host activity.
            stopFullScreenActivity();
        }

        private void stopFullScreenActivity() {
            Activity a = getActivity();
            // Nothing happens if the fragment has no activity.
            if (a != null) {
                a.finish();
            }
        }
    }
}
