/*
 * Drives the playback-control overlay. One view, inflated in the constructor, is attached
 * full-size to a host container. refresh rebuilds the play/pause action, full-screen icon, seek
 * bar, time labels and navigation-bar padding from the state provider. Timed behaviour runs
 * through a Handler: while shown and playing, SHOW_PROGRESS repeats every 200 ms to advance the
 * seek bar, and FADE_OUT after 3000 ms starts a hiding animation that ends with the view GONE.
 * User actions go to the LayerActionListener, so both setters must be called before show, refresh
 * or any touch, since those paths read them.
 */
package com.dratetro.avidcentral.component.player.controller.layer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.controller.logging.LoggingSegmentsLayer;
import com.dratetro.avidcentral.component.player.navigationbar.NavigationBarDetector;
import com.dratetro.avidcentral.component.player.navigationbar.NavigationBarPosition;
import com.dratetro.avidcentral.component.player.navigationbar.NavigationBarState;
import com.dratetro.avidcentral.component.player.provider.LoggingSegmentsProvider;

import java.util.Formatter;
import java.util.Locale;

import roboguice.util.temp.Ln;

/** Overlay with the playback controls: play/pause button, full screen button,
 seek bar and time labels. It keeps the controls in sync with the player state
 and reports user actions to the {@link LayerActionListener}.
 */
public class ControllerLayer implements VideoControllerLayer {
    private static final String TAG = "{ControllerLayer}";
    /**
     * Delay in milliseconds before refresh's automatic FADE_OUT fires.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Boxed so isShown can compare it with equals against the view's alpha.
     */
    private static final Float MAX_ALFA = 1.0f;


    private final Context mContext;
    private ViewGroup mViewGroup;
    private VideoControllerStateProvider mStateProvider;
    private View mView;
    private ViewGroup mPlayPauseContainer;
    private ImageButton mFullscreenButton;
    private ImageButton mPauseButton;
    private SeekBar mProgress;
    private TextView mEndTime, mCurrentTime;

    /**
     * True while the user holds the seek bar thumb; it suppresses position polling and fade-out
     * scheduling.
     */
    private boolean mDragging;
    /**
     * mFormatter writes into mFormatBuilder, which stringForTime empties before each format so
     * results do not accumulate.
     */
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;
    private LayerActionListener mLayerActionListener;

    private LoggingSegmentsLayer loggingSegmentsLayer;

    /**
     * Replaced by every refresh while shown; hide starts it, while show and detach cancel it if
     * running.
     */
    private Animator mHidingAnimator;

    private final NavigationBarState navigationBarState;

    private final AvidMediaInfoProducer mediaInfoProducer;

    private final LoggingSegmentsProvider segmentsProvider;

    public ControllerLayer(Context context, AvidMediaInfoProducer mediaInfoProducer, LoggingSegmentsProvider segmentsProvider) {
        mContext = context;
        this.mediaInfoProducer = mediaInfoProducer;
        this.segmentsProvider = segmentsProvider;
        NavigationBarDetector nbd = new NavigationBarDetector();
        // Detected once at construction. The stored position and size decide the padding panels in
        // refresh and where HIDE is reported.
        navigationBarState = nbd.detect(context);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent and kept for the layer's whole life; attach and detach only
        // move it between containers.
        mView = inflate.inflate(R.layout.media_controller, null);
        mView.setVisibility(View.GONE);
        initControllerView();
    }

    public void setControllerStateProvider(VideoControllerStateProvider provider) {
        mStateProvider = provider;
    }

    public void setLayerActionListener(LayerActionListener layerActionListener) {
        mLayerActionListener = layerActionListener;
    }

    @Override
    public void attach(ViewGroup container) {
        Ln.d("{AMP}{VC}{ControllerLayer} ATTACH: viewGroup=[%s]", container);
        // Leaving any earlier container first also cancels a running fade and detaches the
        // segments layer.
        if (mViewGroup != null) {
            detach();
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mView, layoutParams);

        mViewGroup = container;

        // Attached only after the view is in the container; detach undoes it in its finally block.
        loggingSegmentsLayer.attach();
    }

    @Override
    public void detach() {
        Ln.d("{AMP}{VC}{ControllerLayer} DETACH: viewGroup=[%s]", mViewGroup);
        // Cancelling fires the listener's cancel callback, which restores full alpha and makes the
        // end callback skip setting GONE and reporting HIDE after the layer has left its
        // container.
        if (mHidingAnimator != null && mHidingAnimator.isRunning()) {
            mHidingAnimator.cancel();
        }
        try {
            if (mView != null && mViewGroup != null) {
                try {
                    mViewGroup.removeView(mView);
                } catch (Exception e) {
                    Ln.e("%s detach<EXCEPTION>: e=[%s]", TAG, e);
                }
            }
        } finally {
            // Cleared in finally, so even a failing removeView leaves both this layer and the
            // segments layer detached.
            mViewGroup = null;

            if (loggingSegmentsLayer != null) {
                loggingSegmentsLayer.detach();
            }
        }
    }

    @Override
    public boolean isAttached() {
        return mViewGroup != null;
    }

    @Override
    public void show() {

        boolean shown = this.isShown();
        boolean hidingAnimationIsStarted = mHidingAnimator != null && mHidingAnimator.isRunning();
        Ln.d("{AMP}{VC}{ControllerLayer} SHOW: shown=[%s], hiding=[%s]", shown, hidingAnimationIsStarted);
        // Cancelling a running fade restores alpha to 1 through the cancel callback, so the layer
        // counts as shown again. A GONE view is made visible before refresh reschedules the
        // timers.
        if (hidingAnimationIsStarted) {
            mHidingAnimator.cancel();
        }
        if (!shown) {
            mView.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    @Override
    public void refresh() {
        // State is sampled once up front, so every decision below uses the same snapshot.
        boolean shown = this.isShown();
        boolean waiting = mStateProvider.isWaiting();
        boolean prepared = mStateProvider.isPrepared();
        boolean fullScreen = mStateProvider.isFullScreen();
        boolean playing = mStateProvider.isPlaying();
        boolean paused = mStateProvider.isPaused();
        boolean preparing = mStateProvider.isPreparing();

        Ln.d("{AMP}{VC}{ControllerLayer} REFRESH: drawable=[%s], dragging=[%s], shown=[%s], fullScreen=[%s], preparing=[%s], prepared=[%s], playing=[%s], paused=[%s], waiting=[%s]",
                (mView != null), mDragging, shown, fullScreen, preparing, prepared, playing, paused, waiting);

        if (mView != null) {
            mPlayPauseContainer.setVisibility(waiting ? View.GONE : View.VISIBLE);
            // Button action follows a fixed priority: not prepared gives PREPARE, prepared and not
            // paused gives PAUSE, prepared and paused gives PLAY. For example, prepared=true,
            // paused=false shows the pause icon and sends PAUSE on click; the playing flag is not
            // consulted here.
            if (!prepared) {
                mPauseButton.setImageResource(R.drawable.ic_action_play_over_video);
                mPauseButton.setOnClickListener(makeOnClickListener(LayerActionListener.LayerActionType.PREPARE));
            } else if (!paused) {
                mPauseButton.setImageResource(R.drawable.ic_action_pause_over_video);
                mPauseButton.setOnClickListener(makeOnClickListener(LayerActionListener.LayerActionType.PAUSE));
            } else {
                mPauseButton.setImageResource(R.drawable.ic_action_play_over_video);
                mPauseButton.setOnClickListener(makeOnClickListener(LayerActionListener.LayerActionType.PLAY));
            }

            refreshFullScreenButton();

            updateProgress();

            // In full screen with a known bar position, one shift panel takes the bar's size and
            // the other is zeroed to keep the controls clear of the bar. For example, a RIGHT bar
            // 48 px wide makes the right panel 48 wide and the bottom panel 0 high.
            if (fullScreen && navigationBarState.getPosition() != NavigationBarPosition.UNKNOWN) {
                View rightShiftPanel = mView.findViewById(R.id.mc_right_shift_navbar_panel);
                View bottomShiftPanel = mView.findViewById(R.id.mc_bottom_shift_navbar_panel);

                ViewGroup.LayoutParams rightShiftPanelLP = rightShiftPanel.getLayoutParams();
                ViewGroup.LayoutParams bottomShiftPanelLP = bottomShiftPanel.getLayoutParams();

                // Positions other than RIGHT and BOTTOM leave both panels as they are.
                switch (navigationBarState.getPosition()) {
                    case RIGHT:
                        rightShiftPanelLP.width = navigationBarState.getSize().x;
                        rightShiftPanel.setLayoutParams(rightShiftPanelLP);

                        bottomShiftPanelLP.height = 0;
                        bottomShiftPanel.setLayoutParams(bottomShiftPanelLP);

                        break;
                    case BOTTOM:
                        rightShiftPanelLP.width = 0;
                        rightShiftPanel.setLayoutParams(rightShiftPanelLP);

                        bottomShiftPanelLP.height = navigationBarState.getSize().y;
                        bottomShiftPanel.setLayoutParams(bottomShiftPanelLP);

                        break;
                }
            }

            // Pending messages are cleared first, so repeated refresh calls never stack duplicate
            // progress loops or fade-outs.
            mHandler.removeMessages(MessageHandler.MESSAGES.SHOW_PROGRESS.ordinal());
            mHandler.removeMessages(MessageHandler.MESSAGES.FADE_OUT.ordinal());

            // Timers are scheduled only while shown. A playing player gets an immediate progress
            // tick plus a fade-out after DEFAULT_TIMEOUT. A preparing player gets only the
            // fade-out. A prepared but paused player, or a drag in progress, schedules nothing, so
            // the controls stay up.
            if (shown) {
                if (prepared && !mDragging) {
                    if (playing) {
                        Ln.d("{AMP}{VC}{ControllerLayer} REFRESH: Order handling of [%s] in [%s] ms", MessageHandler.MESSAGES.SHOW_PROGRESS, 0);
                        mHandler.sendEmptyMessage(MessageHandler.MESSAGES.SHOW_PROGRESS.ordinal());
                        Ln.d("{AMP}{VC}{ControllerLayer} REFRESH: Order handling of [%s] in [%s] ms", MessageHandler.MESSAGES.FADE_OUT, DEFAULT_TIMEOUT);
                        mHandler.sendEmptyMessageDelayed(MessageHandler.MESSAGES.FADE_OUT.ordinal(), DEFAULT_TIMEOUT);
                    }
                } else if (preparing) {
                    Ln.d("{AMP}{VC}{ControllerLayer} REFRESH: Order handling of [%s] in [%s] ms", MessageHandler.MESSAGES.FADE_OUT, DEFAULT_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MessageHandler.MESSAGES.FADE_OUT.ordinal(), DEFAULT_TIMEOUT);
                }
                // A new animator replaces the previous one on every shown refresh, so hide always
                // starts one built after the latest show.
                mHidingAnimator = makeHidingAnimator();
                mPauseButton.requestFocus();
            }
        }
    }

    private void refreshFullScreenButton() {
        int icon_res_id = R.drawable.ic_action_full_screen;
        // Checks for a provider because the full-screen click listener also calls this. Without
        // one, the plain full-screen icon is used.
        if (mStateProvider != null && mStateProvider.isFullScreen()) {
            icon_res_id = R.drawable.ic_action_return_from_full_screen;
        }
        mFullscreenButton.setImageResource(icon_res_id);
    }

    @Override
    public void hide() {
        boolean shown = isShown();
        Ln.d("{AMP}{VC}{ControllerLayer} HIDE: shown=[%s]", shown);

        // Only a fully shown layer starts fading. Pending timers are dropped, so no progress tick
        // or second fade runs during the animation.
        if (shown) {
            mHandler.removeMessages(MessageHandler.MESSAGES.SHOW_PROGRESS.ordinal());
            mHandler.removeMessages(MessageHandler.MESSAGES.FADE_OUT.ordinal());
            if (!mHidingAnimator.isStarted()) {
                mHidingAnimator.start();
                // With no detected navigation bar, HIDE is reported as soon as the fade starts.
                // Otherwise the animation's end callback reports it after the view is GONE.
                if (navigationBarState.getPosition() == NavigationBarPosition.UNKNOWN) {
                    mLayerActionListener.handleLayerAction(LayerActionListener.LayerActionType.HIDE, this);
                }
            }
        }
    }

    @Override
    public boolean isShown() {
        // Requires VISIBLE and alpha exactly 1, so a view partway through the fade counts as not
        // shown and show will cancel the fade.
        return mView != null && mView.getVisibility() == View.VISIBLE && ControllerLayer.MAX_ALFA.equals(mView.getAlpha());
    }

    private void initControllerView() {
        // define all the buttons for the controller, text and image
        mPlayPauseContainer = (ViewGroup) mView.findViewById(R.id.mc_playpause_container);

        // Touches on the main panel and the time labels are consumed and only re-show the
        // controls, which restarts the fade-out countdown through refresh.
        mView.findViewById(R.id.mc_main_control_panel).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                show();
                return true;
            }
        });

        mPauseButton = (ImageButton) mView.findViewById(R.id.pause);

        mFullscreenButton = (ImageButton) mView.findViewById(R.id.fullscreen);
        mFullscreenButton.setOnClickListener(makeOnClickListener(LayerActionListener.LayerActionType.FULL_SCREEN));

        mProgress = (SeekBar) mView.findViewById(R.id.mediacontroller_progress);

        // The seek bar works in thousandths of the duration, so progress 500 means halfway;
        // updateProgress and the seek listener both scale by 1000.
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(mSeekListener);

        // Given the seek bar; it is attached and detached together with this layer.
        loggingSegmentsLayer = new LoggingSegmentsLayer(mContext, mProgress, mediaInfoProducer, segmentsProvider);

        mCurrentTime = (TextView) mView.findViewById(R.id.time_current);
        mCurrentTime.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mCurrentTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                show();
                return true;
            }
        });

        mEndTime = (TextView) mView.findViewById(R.id.time);
        mEndTime.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        mEndTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                show();
                return true;
            }
        });

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Target position in ms from the latest user move; null means nothing is sent on release.
        private Integer newPos;

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
            show();
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            // Cleared first, so a programmatic change, or a move before preparation, cancels any
            // pending seek.
            newPos = null;
            if (!fromuser || !mStateProvider.isPrepared()) {
                //  We're not interested in programmatically generated changes to
                //  the progress bar's position.
                updateProgress();
                return;
            }

            long duration = mStateProvider.getDuration();
            // Maps the 0..1000 bar to milliseconds using long arithmetic. For example, duration
            // 120000 ms at progress 250 gives 30000 ms, shown as 00:30 while dragging.
            newPos = (int) ((duration * progress) / 1000L);
            mCurrentTime.setText(stringForTime(newPos));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // SEEK is sent once on release rather than on every move, and newPos is reset so a
            // later release without movement sends nothing.
            mDragging = false;
            if (newPos != null) {
                mLayerActionListener.handleLayerAction(LayerActionListener.LayerActionType.SEEK, newPos);
                newPos = null;
            }
        }
    };

    /**
     * Covers three cases. While dragging a prepared player, the bar is left where the user put it.
     * When unprepared or without a provider, bar and labels reset to zero. Otherwise bar, buffer
     * and labels follow the player. The return value is in ms, except while dragging, when it is
     * the bar's 0..1000 value.
     */
    private int updateProgress() {
        int position;
        if (mDragging && mStateProvider.isPrepared()) {
            position = mProgress.getProgress();
        } else if (mStateProvider == null || !mStateProvider.isPrepared()) {
            mProgress.setProgress(0);
            mProgress.setSecondaryProgress(0);
            mEndTime.setText(stringForTime(0));
            mCurrentTime.setText(stringForTime(0));
            position = 0;
        } else {
            position = mStateProvider.getCurrentPosition();
            int duration = mStateProvider.getDuration();
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // For example, position 45000 ms with duration 180000 ms gives 1000*45000/180000 =
                // 250, a quarter of the bar.
                mProgress.setProgress((int) pos);
            } else {
                mProgress.setProgress(0);
            }
            int percent = mStateProvider.getBufferPercentage();
            // Buffer percent 0..100 is scaled by 10 to the bar's 0..1000 range; e.g. 42% gives
            // 420.
            mProgress.setSecondaryProgress(percent * 10);

            mEndTime.setText(stringForTime(duration));
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    private String stringForTime(int timeMs) {
        // Integer division drops the milliseconds, and hours appear only when nonzero. For
        // example, 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    private Animator makeHidingAnimator() {
        Animator hidingAnimator;
        boolean isFullscreen = mStateProvider.isFullScreen();
        if (!isFullscreen) {
            hidingAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.media_controller_hiding);
        } else {
            hidingAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.media_controller_hiding);
        }

        // Targets the overlay view, so the animated properties apply to the whole controls view.
        hidingAnimator.setTarget(mView);

        hidingAnimator.addListener(new Animator.AnimatorListener() {

            // Set by a cancel so the end callback, which Android also fires after a cancel, skips
            // hiding.
            private boolean canceled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                Ln.d("{AMP}{VC}{ControllerLayer} Hiding animation start");
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    Ln.d("{AMP}{VC}{ControllerLayer} Hiding animation end");
                    // After a full fade, the view is GONE with alpha restored to 1, so the next
                    // show only has to make it visible again.
                    mView.setVisibility(View.GONE);
                    mView.setAlpha(MAX_ALFA);
                    // Counterpart of hide: with a known navigation bar, HIDE is reported here,
                    // once the fade has finished.
                    if (navigationBarState.getPosition() != NavigationBarPosition.UNKNOWN) {

                        mLayerActionListener.handleLayerAction(LayerActionListener.LayerActionType.HIDE, ControllerLayer.this);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Ln.d("{AMP}{VC}{ControllerLayer} Hiding animation cancel");
                mView.setAlpha(MAX_ALFA);
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Ln.d("{AMP}{VC}{ControllerLayer} Hiding animation repeat");
            }
        });
        return hidingAnimator;
    }

    private View.OnClickListener makeOnClickListener(final LayerActionListener.LayerActionType layerActionType) {
        return makeOnClickListener(layerActionType, null);
    }

    /**
     * Full-screen clicks also refresh the icon right after the listener handles the action; other
     * actions only forward type and data. The listener field is read at click time, so
     * setLayerActionListener may come after the buttons are wired.
     */
    private View.OnClickListener makeOnClickListener(final LayerActionListener.LayerActionType layerActionType, final Object data) {
        View.OnClickListener onClickListener;
        switch (layerActionType) {
            case FULL_SCREEN:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLayerActionListener.handleLayerAction(layerActionType, data);
                        refreshFullScreenButton();
                    }
                };
                break;
            default:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLayerActionListener.handleLayerAction(layerActionType, data);
                    }
                };
        }
        return onClickListener;
    }

    public void setEnabled(boolean enabled) {
    }

    /**
     * Keeps a reference back to this layer; its messages take effect only while the layer is
     * attached.
     */
    private MessageHandler mHandler = new MessageHandler(this);

    private static class MessageHandler extends Handler {

        private final ControllerLayer mControllerLayer;

        MessageHandler(ControllerLayer controllerLayer) {
            mControllerLayer = controllerLayer;
        }

        enum MESSAGES {
            FADE_OUT, SHOW_PROGRESS
        }

        @Override
        public void handleMessage(Message msg) {

            Ln.d("{AMP}{VC}{ControllerLayer}{MessageHandler} handle message: controller state=[%s], what=[%s], message: msg=[%s]",
                    mControllerLayer.isAttached() ? "attached" : "detached", MESSAGES.values()[msg.what], msg);

            if (mControllerLayer.isAttached()) {

                // msg.what is the enum ordinal used when posting, so values()[what] recovers the
                // message type.
                switch (MESSAGES.values()[msg.what]) {
                    case FADE_OUT:
                        // FADE_OUT leaves the controls up while the player is paused.
                        if (!mControllerLayer.mStateProvider.isPaused()) {
                            mControllerLayer.hide();
                        }
                        break;
                    case SHOW_PROGRESS:
                        // Each tick updates the bar and reposts itself after 200 ms only while not
                        // dragging, shown and playing. The loop stops once any of these fails, and
                        // refresh restarts it.
                        mControllerLayer.updateProgress();
                        if (!mControllerLayer.mDragging && mControllerLayer.isShown() && mControllerLayer.mStateProvider.isPlaying()) {
                            sendEmptyMessageDelayed(MESSAGES.SHOW_PROGRESS.ordinal(), 200);
                        }
                        break;

                }
            }
        }

    }

}
