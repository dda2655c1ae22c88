/*
 * Keeps at most one SimpleExoPlayer alive and takes it through creation, preparation and release.
 * initializePlayer builds the player lazily, with an adaptive track selector and a default load
 * control. preparePlayer asks the media info producer for a URL on a single background thread. It
 * then hops to the main looper to build an HLS source and prepare the player. The released flag is
 * shared between those main-thread callbacks and releasePlayer, so a preparation that finishes
 * after a release does nothing. The constructor also installs a process-wide cookie manager and
 * builds one data source factory that every media source reuses.
 */
package com.dratetro.avidcentral.component.player.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.dratetro.avidcentral.component.player.AvidMediaInfoProducer;
import com.dratetro.avidcentral.component.player.R;
import com.dratetro.avidcentral.component.player.factory.SingleExoPlayerFactory;
import com.dratetro.avidcentral.component.player.listener.PlayerErrorListener;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import roboguice.util.temp.Ln;

/**
 * Lifecycle manager for single instance of the ExoPlayer class. It provide method for getting
 * and releasing single instance of SimpleExoPlayer class
 *
 */
@SuppressWarnings("CanBeFinal")
public class ExoPlayerLifecycleManager implements PlayerLifecycleManager<SimpleExoPlayer> {

    private static final String TAG = "{VideoPlayer}{ExoPlayerLifecycleManager}";

    private SimpleExoPlayer player;

    private final Context context;


    /**
     * A single worker thread, so producer calls from successive preparePlayer requests run one
     * after another and never on the main thread.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    private final AvidMediaInfoProducer mMediaUriProducer;

    private final PlayerErrorListener errorListener;

    private String userAgent;

    private boolean shouldAutoPlay;

    /**
     * Built once in the constructor with the shared bandwidth meter and handed to every HLS
     * source.
     */
    private DataSource.Factory mediaDataSourceFactory;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the constructing
     * thread; that thread must have a looper or the constructor throws.
     */
    private Handler mainHandler;
    /**
     * Static, so bandwidth estimates are shared by every manager instance and feed adaptive track
     * selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    /**
     * True after releasePlayer, false again after initializePlayer; read by the main-thread
     * callback in preparePlayer.
     */
    private boolean released;

    static {
        // Cookies are accepted only from the server that served the response.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public ExoPlayerLifecycleManager(Context context,
                                     AvidMediaInfoProducer producer,
                                     PlayerErrorListener errorListener) {
        Ln.d("%s ExoPlayerCreator<constructor>: mMediaUriProducer=[%s]", TAG, producer);
        this.context = context;
        this.mMediaUriProducer = producer;
        this.errorListener = errorListener;
        userAgent = Util.getUserAgent(context, context.getApplicationContext().getPackageName());
        shouldAutoPlay = false;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();
        // Replaces the JVM-wide default cookie handler unless it is already this shared manager,
        // so repeated construction leaves the default unchanged.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public SimpleExoPlayer initializePlayer(boolean init) {
        Ln.d("%s initializePlayer: player=[%s], released=[%s]", TAG, player, released);
        // Cleared before anything else so that a prepare callback queued after this call is
        // allowed to run.
        released = false;
        // An existing player is returned as is; init and the producer reach the factory only when
        // a new player is created.
        if (player == null) {
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            LoadControl loadControl = new DefaultLoadControl();
            player = SingleExoPlayerFactory.createInstance(context, trackSelector, loadControl, init, mMediaUriProducer);
            // shouldAutoPlay is always false here, so prepared media stays paused until
            // play-when-ready is turned on.
            player.setPlayWhenReady(shouldAutoPlay);
        }
        return player;
    }

    @Override
    public void preparePlayer() {
        Ln.d("%s preparePlayer: player=[%s], released=[%s]", TAG, player, released);
        retrieveMediaUrl(new Runnable() {
            @Override
            public void run() {
                Ln.d("%s initializePlayer<CALLBACK>: released=[%s]", TAG, released);
                // releasePlayer may have run while the URL was fetched on the executor; without
                // this check a released or null player would be prepared.
                if (!released && player != null) {
                    // produce(false) runs a second time here on the main thread, after the
                    // background call in retrieveMediaUrl has succeeded.
                    AvidMediaInfoProducer.AvidMediaInfo link = mMediaUriProducer.produce(false);
                    String mediaUrl = link.getUrl();
                    Ln.d("%s initializePlayer: prepare link=[%s]", TAG, mediaUrl);
                    MediaSource mediaSource = buildMediaSource(Uri.parse(mediaUrl));
                    player.prepare(mediaSource);
                }
            }
        });
    }

    /**
     * Runs produce(false) on the executor and discards its result. A RuntimeException reports
     * SERVER_ERROR, passing the playback_error_message resource id as the int argument, and skips
     * the callback. On success, the callback is posted to the main looper.
     */
    private void retrieveMediaUrl(@NonNull final Runnable callback) {
        Ln.d("%s retrieveMediaUrl: callback=[%s]", TAG, callback);
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mMediaUriProducer.produce(false);
                } catch (RuntimeException e) {
                    Ln.e("%s mExecutorService was stopped", TAG);
                    if (errorListener != null) {
                        errorListener.onError(context,
                                PlayerErrorListener.ErrorType.SERVER_ERROR,
                                R.string.playback_error_message);
                    }
                    return;
                }
                // The main looper is named explicitly because this code runs on the executor
                // thread.
                Handler postHandler = new Handler(Looper.getMainLooper());
                postHandler.post(callback);
            }
        });
    }

    @Override
    public void releasePlayer() {
        Ln.d("%s releasePlayer: player=[%s]", TAG, player);
        // The flag is set before releasing so that a pending prepare callback is skipped; nulling
        // the player makes the next initializePlayer build a new one.
        released = true;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void refreshPlayer() {
        if (player != null) {
            // Seeks one millisecond ahead of the current position; for example, at 5000 ms it
            // seeks to 5001 ms, so playback restarts loading from almost the same point.
            player.seekTo(player.getCurrentPosition() + 1);
        }
    }

    // Internal methods
    private MediaSource buildMediaSource(Uri uri) {
        // Every URI is treated as an HLS stream, and no event listener is attached.
        return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // true selects the shared meter; false passes null so transfers are not measured.
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The default factory serves non-network URIs itself and passes http and https to the HTTP
        // factory built below.
        return new DefaultDataSourceFactory(context, bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }
}
