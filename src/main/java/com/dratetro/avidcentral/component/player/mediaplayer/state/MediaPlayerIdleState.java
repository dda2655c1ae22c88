/*
 * Drives a framework MediaPlayer from idle to prepared. prepare queues a task on a one-thread
 * executor; when initialization is required, that task gets media info from the producer, sets its
 * URL as the data source and then calls prepareAsync. onPrepared then moves the context to
 * MediaPlayerPausedState and notifies preparation end. reset raises a cancel flag that the queued
 * task checks between steps, and queues its own task behind it to reset the player and clear the
 * flags. Failures at any step go through onError, which moves the context to
 * MediaPlayerErrorState.
 */
package com.dratetro.avidcentral.component.player.mediaplayer.state;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import roboguice.util.temp.Ln;

public class MediaPlayerIdleState extends MediaPlayerCommonState
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * When false, no media info is requested and no data source is set, and preparation goes
     * straight to prepareAsync.
     */
    private final boolean mInitRequired;
    /**
     * Set by the preparation task and cleared by onPrepared or by the reset task; while it is
     * true, a new prepare only repeats the start notification.
     */
    private boolean mPreparing;
    /**
     * Raised by reset and cleared only by the reset task, so a second reset before that task runs
     * is ignored.
     */
    private boolean mPreparationCanceled;
    /**
     * Last percent received from onBufferingUpdate, passed on to the paused state.
     */
    private int mBufferPercent;


    /**
     * A single thread makes queued prepare tasks run one at a time against the same flags. The
     * thread ends once idle, so a state that has been left keeps no thread alive.
     */
    private ThreadPoolExecutor mExecutorService = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public MediaPlayerIdleState(MediaPlayerStateContext context, boolean needInit) {
        super(context);

        this.mInitRequired = needInit;
        this.mExecutorService.allowCoreThreadTimeOut(true);

        // Registered after super, because the base constructor cleared these callbacks.
        this.getMediaPlayer().setOnPreparedListener(this);
        this.getMediaPlayer().setOnBufferingUpdateListener(this);
    }

    public MediaPlayerIdleState(MediaPlayerStateContext context) {

        this(context, true);
    }

    @Override
    public void prepare(final boolean forced) {
        // A task is queued when no preparation is running, or when a reset is pending so that the
        // request waits behind the reset task. With no reset, two quick calls both queue tasks;
        // the first sets mPreparing, and the second finds it set and only logs.
        if (!this.mPreparing || this.mPreparationCanceled) {
            this.mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the worker because the flags may have changed while the
                    // task waited in the queue.
                    if (!mPreparing && !mPreparationCanceled) {
                        mPreparing = true;

                        Ln.d("{AMP}{AvidMediaPlayer} Preparation is started: current state=[%s], forced=[%s]",
                                getInformation(), forced);

                        getContext().notifyPreparationStart();

                        MediaPlayer mediaPlayer = getContext().getMediaPlayer();
                        // Set before the data source and prepareAsync, while the player is still
                        // unprepared.
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                        if (mInitRequired) {
                            try {
                                // Cancellation is tested both before and after producing media
                                // info, so a reset made while produce runs stops the task before
                                // the data source is set.
                                if (mPreparationCanceled) {
                                    Ln.d("{AMP}{AvidMediaPlayer} Preparation is canceled : current state=[%s]",
                                            getInformation());

                                    return;
                                }

                                Ln.d("{AMP}{AvidMediaPlayer} Requesting media info: current state=[%s], forced=[%s]",
                                        getInformation(), forced);
                                AvidMediaInfoProducer.AvidMediaInfo mediaInfo = getContext().getMediaInfoProducer().produce(forced);
                                Ln.d("{AMP}{AvidMediaPlayer} Receiving media info: current state=[%s], media info=[%s]",
                                        getInformation(), mediaInfo);

                                if (mPreparationCanceled) {
                                    Ln.d("{AMP}{AvidMediaPlayer} Preparation is canceled : current state=[%s]",
                                            getInformation());

                                    return;
                                }


                                String source = mediaInfo.getUrl();
                                // A null or blank URL, for example "  ", counts as a failure and
                                // is routed to the error state instead of being passed to
                                // setDataSource.
                                if (source == null || source.trim().isEmpty()) {
                                    Ln.e("{AMP}{AvidMediaPlayer} Media URL is undefined: current state=[%s]",
                                            getInformation());

                                    onError(getMediaPlayer(),
                                            MediaPlayer.MEDIA_ERROR_SERVER_DIED,
                                            MediaPlayer.MEDIA_ERROR_UNKNOWN);

                                    return;
                                }

                                Ln.d("{AMP}{AvidMediaPlayer} Set DataSource: current state=[%s], source=[%s]",
                                        getInformation(), source);
                                mediaPlayer.setDataSource(source);
                            } catch (Exception e) {
                                // Catches failures from produce and setDataSource alike; a null
                                // media info also ends here, since getUrl is then called on null.
                                Ln.e("{AMP}{AvidMediaPlayer} Unable to prepare media to play: current state=[%s], exception=[%s]",
                                        getInformation(), e);

                                onError(getMediaPlayer(),
                                        MediaPlayer.MEDIA_ERROR_SERVER_DIED,
                                        MediaPlayer.MEDIA_ERROR_UNKNOWN);

                                return;
                            }
                        }

                        // Last cancellation check before asynchronous preparation begins, made
                        // whether or not initialization ran.
                        if (mPreparationCanceled) {
                            Ln.d("{AMP}{AvidMediaPlayer} Preparation is canceled : current state=[%s]",
                                    getInformation());
                        } else {
                            try {
                                Ln.d("{AMP}{AvidMediaPlayer} Initiate asynchronous preparation: current state=[%s]",
                                        getInformation());
                                mediaPlayer.prepareAsync();
                            } catch (IllegalStateException e) {
                                // prepareAsync throws IllegalStateException when the framework
                                // player is not in a state that allows preparation, for instance
                                // when it has no data source.
                                Ln.e("{AMP}{AvidMediaPlayer} Unable to initiate asynchronous preparation: current state=[%s], exception=[%s]",
                                        getInformation(), e);

                                onError(getMediaPlayer(),
                                        MediaPlayer.MEDIA_ERROR_SERVER_DIED,
                                        MediaPlayer.MEDIA_ERROR_UNKNOWN);
                            }
                        }
                    } else {
                        Ln.d("{AMP}{AvidMediaPlayer} Preparation is already started or canceled: current state=[%s], canceled=[%s], forced=[%s]",
                                getInformation(), mPreparationCanceled, forced);
                    }
                }
            });

        } else {
            // Already preparing, so no new task is queued, but the start notification is repeated
            // so that this caller still receives it.
            getContext().notifyPreparationStart();
        }
    }

    @Override
    public void start() {
        //
    }

    @Override
    public void pause() {
        //
    }

    @Override
    public void resume() {
        //
    }

    @Override
    public void seekTo(int pos) {
        //
    }

    @Override
    public boolean isPreparing() {
        return this.mPreparing;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void reset() {

        if (!this.mPreparationCanceled) {
            mPreparationCanceled = true;

            Runnable command = new Runnable() {
                @Override
                public void run() {
                    // Released or moved on while waiting: the player is no longer this state's.
                    if (getContext().getState() != MediaPlayerIdleState.this) {
                        return;
                    }
                    // After this call the framework player is back in its idle state with no data
                    // source.
                    getMediaPlayer().reset();
                    // The flags are cleared only after the player reset, so a prepare queued
                    // behind this task starts from a clean player.
                    mPreparationCanceled = false;
                    mPreparing = false;
                    mBufferPercent = 0;

                    Ln.d("{AMP}{AvidMediaPlayer} Reset is completed: current state=[%s]",
                            getInformation());
                }
            };

            // Runs on the executor after any running preparation task, so that task still sees the
            // raised flag before the player is reset and the flags are cleared.
            this.mExecutorService.execute(command);
        }


    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        // Reports progress from buffering callbacks that arrive while preparing.
        return this.mBufferPercent;
    }

    @Override
    public int getVideoWidth() {
        // -1 marks the size as unknown until preparation completes.
        return -1;
    }

    @Override
    public int getVideoHeight() {
        return -1;
    }

    /**
     * Adds the three flags to the base name so log lines show how far preparation got.
     */
    @Override
    public Map<String, Object> getInformation() {
        Map<String, Object> info = new LinkedTreeMap<>();

        info.put("n", MediaPlayerIdleState.class.getSimpleName());
        info.put("ir", this.mInitRequired);
        info.put("pr", this.mPreparing);
        info.put("prc", this.mPreparationCanceled);

        return info;
    }

    ////////////////////////////////////////////////
    // MediaPlayer.OnBufferingUpdateListener      //
    ////////////////////////////////////////////////
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Ln.d("{AMP}{AvidMediaPlayer} Buffering Update: current state=[%s], percent=[%s]",
                getInformation(), percent);
        this.mBufferPercent = percent;
    }

    /////////////////////////////////////////
    // MediaPlayer.OnPreparedListener      //
    /////////////////////////////////////////
    @Override
    public void onPrepared(MediaPlayer player) {
        // Clears both callbacks this state registered so the framework stops reporting to it, then
        // hands the buffer percent to the paused state.
        this.mPreparing = false;
        this.getMediaPlayer().setOnPreparedListener(null);
        this.getMediaPlayer().setOnBufferingUpdateListener(null);

        // The state changes before notifyPreparationEnd, so listeners that react to the end
        // already see the paused state.
        getContext().setState(new MediaPlayerPausedState(getContext(), this.getBufferPercentage(), false));
        getContext().notifyPreparationEnd();

    }
}
