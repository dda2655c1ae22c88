/*
 * Keeps re-sending an HTTPS GET to a path received in a local broadcast until one attempt
 * succeeds, then broadcasts a retry success intent. activate reads the authority and subscribes
 * the start and stop receivers, and deactivate unsubscribes them and stops any running retry. A
 * start broadcast builds the request URI, sets the live flag and sends the first request. Each
 * failure schedules the next attempt on a fresh Timer after a fixed delay. Success or a stop
 * broadcast clears the flag, timer, URI and request.
 */
package com.dratetro.avidcentral.coreservices.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.dratetro.avidcentral.coreservices.dagger.component.DaggerCoreServiceComponent;
import com.dratetro.avidcentral.coreservices.dagger.module.CoreServiceModule;
import com.dratetro.avidcentral.coreservices.intent.CSLocalIntentSystem;
import com.dratetro.avidcentral.coreservices.receiver.CSLocalBroadcastReceiver;
import com.dratetro.avidcentral.coreservices.request.DefaultRequest;
import com.dratetro.avidcentral.coreservices.request.DefaultRequestBuilder;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.springframework.http.HttpMethod;

/**
 * This class is a retry service based on timer. Class retries the configured URI with a constant period
 * of time until a request succeeds, then broadcasts a retry success intent.
 */
public class MCRetryService implements MCFGlobalContextService {

    private static final String TAG = "{AMCF}{UI}{SERVICE}{MCRetryService}";

    /**
     * Scheme for the uri
     */
    private final String SCHEME = "https";

    /**
     * Timeout in milliseconds between retries
     */
    private final long TIMEOUT = 5000;

    /**
     * Broadcast receiver to capture a start event
     */
    private final StartRetryReceiver startRetryReceiver = new StartRetryReceiver();

    /**
     * Broadcast receiver to capture a stop event
     */
    private final StopRetryReceiver stopRetryReceiver = new StopRetryReceiver();

    /**
     * System authority to build absolute URI
     */
    private String authority;

    /**
     * Timer to schedule retry
     */
    private Timer timer;

    /**
     * URI to execute
     */
    private String requestUri;

    /**
     * Response class
     */
    private Class<?> responseClass;

    /**
     * {@link SpiceManager} instance
     */
    @Inject SpiceManager spiceManager;

    /**
     * Current request
     */
    private DefaultRequest request;

    /**
     * Volatile is needed for value propagation to different threads
     */
    private volatile boolean IS_LIVE;

    /**
     * Sends the retry success broadcast and is set by initializeInjector.
     */
    @Inject LocalIntentSystem localIntentSystem;

    /**
     * Holds the start and stop receiver subscriptions, which are made in activate and removed in
     * deactivate.
     */
    @Inject LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * True from a start broadcast until success, a stop broadcast or deactivate, and read without
     * locking because the flag is volatile.
     */
    public boolean isLive() {
        return IS_LIVE;
    }

    @Override
    public void initializeInjector(final UserSessionComponent userSessionComponent) {

        // Fills the three injected fields, so it has to run before activate, which calls
        // localBroadcastReceiver.
        DaggerCoreServiceComponent.builder()
                .userSessionComponent(userSessionComponent)
                .coreServiceModule(new CoreServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void activate(final LocalIntent localIntent) {

        Ln.d("%s activate: localIntent=[%s]", TAG, localIntent);
        // A null intent fails here, before any extra is read.
        Preconditions.checkNotNull(localIntent, "%s activate: LocalIntent must be defined", TAG);

        authority = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_AUTHORITY");

        // A missing or empty authority rejects activation before any receiver is subscribed.
        if (authority == null || authority.isEmpty()) {
            throw new RuntimeException("Authority must be defined");
        }

        localBroadcastReceiver.subscribe(startRetryReceiver, CSLocalBroadcastReceiver.createStartRetryFilter());
        localBroadcastReceiver.subscribe(stopRetryReceiver, CSLocalBroadcastReceiver.createStopRetryFilter());
    }

    @Override
    public void deactivate(@Nullable final LocalIntent localIntent) {

        // Unsubscribes and stops a retry already running, clearing its flag, timer and request.
        localBroadcastReceiver.unsubscribe(startRetryReceiver);
        localBroadcastReceiver.unsubscribe(stopRetryReceiver);
        stopRetry();
    }

    private void startRetry() {

        Ln.d("%s startRetry", TAG);
        // The flag is set before retry() because retry() sends a request only while it is true.
        IS_LIVE = true;
        retry();
    }

    private synchronized void stopRetry() {

        Ln.d("%s stopRetry", TAG);
        // Clearing the flag first means a timer task that fires now waits on the lock, then sees
        // false in retry() and sends nothing.
        IS_LIVE = false;

        if (timer != null) {
            timer.cancel();
        }

        // Cancels an attempt still in flight so its listener does not act on a stopped retry.
        if (request != null) {
            request.cancel();
        }

        timer = null;
        requestUri = null;
        request = null;
    }

    private synchronized void retry() {

        Ln.d("%s retry", TAG);

        // Guards against a timer that fires after stopRetry has run.
        if (IS_LIVE) {

            // Each attempt builds a new GET request with a JSON entity from the current
            // responseClass and requestUri.
            request = DefaultRequestBuilder.newInstance()
                    .setResultClass(responseClass)
                    .setUri(requestUri)
                    .setHttpMethod(HttpMethod.GET)
                    .setHttpEntity(HttpUtils.buildGetJsonEntity())
                    .build();

            spiceManager.execute(request, new RetryListener());
        }
    }

    @Override
    public String getName() {
        // Returns the simple class name, "MCRetryService".
        return this.getClass().getSimpleName();
    }

    /**
     * Receiver which stops retry
     */
    private class StopRetryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Ln.d("%s StopRetryReceiver<onReceive>", TAG);
            stopRetry();
        }
    }

    /**
     * Receiver which starts retry with received intent's URI
     */
    private class StartRetryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Ln.d("%s StartRetryReceiver<onReceive>", TAG);

            final String path = intent.getStringExtra("com.dratetro.avidcentral.coreservices.intent.EXTRA_RETRY_URI_PATH");

            // The path extra is required, and a start broadcast without it throws before any state
            // changes.
            Preconditions.checkNotNull(path, "There is no extra uri path in received intent");

            // An absent extra gives null, which the cast passes through unchanged.
            responseClass = (Class<?>) intent.getSerializableExtra("com.dratetro.avidcentral.coreservices.intent.EXTRA_RETRY_RESPONSE");
            // Joins the https scheme, the authority and the path. The path is appended as already
            // encoded, so its slashes and escapes are kept as sent.
            requestUri = new Uri.Builder()
                    .scheme(SCHEME)
                    .encodedAuthority(authority)
                    .appendEncodedPath(path)
                    .build()
                    .toString();

            // A start during a running retry replaces the URI and response class, and later
            // attempts use the new values.
            startRetry();
        }
    }

    /**
     * Turns each request's outcome into either a scheduled next attempt or the end of the retry.
     */
    private class RetryListener<T> implements RequestListener<T> {

        @Override
        public void onRequestFailure(final SpiceException spiceException) {

            Ln.d("%s onRequestFailure: spiceException=[%s]", TAG, spiceException.getMessage());

            // Cancels any earlier timer so only one retry is pending. A new Timer is made because
            // a cancelled Timer cannot schedule further tasks.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Runs retry() once on the timer's thread after TIMEOUT. For example, a failure at 0 s
            // sends the next request at 5 s.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    retry();
                }
            }, TIMEOUT);
        }

        @Override
        public void onRequestSuccess(T t) {

            Ln.d("%s onRequestSuccess: result=[%s]", TAG, t);

            // Stops before broadcasting, so receivers of the success intent already see isLive()
            // as false.
            stopRetry();

            localIntentSystem.sendBroadcast(CSLocalIntentSystem.createRetrySuccessIntent());
        }
    }
}
