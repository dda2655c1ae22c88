/*
 * Keeps a long-poll push channel open to a server authority and hands each received message to the
 * handler registered for its recipient. initializeInjector must run first, because activate and
 * the polling code use the injected broadcast receiver, intent system and SpiceManager. activate
 * reads the authority, subscribes to subscribe and unsubscribe broadcasts, creates a fresh channel
 * token and sends a connect POST. Polling is a chain of GET requests: each success dispatches its
 * messages and issues the next request while IS_POLLING is set. A failure ends the chain and
 * starts a retry, and a later retry-success broadcast reconnects and resumes.
 */
package com.dratetro.avidcentral.coreservices.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.coreservices.dagger.component.DaggerCoreServiceComponent;
import com.dratetro.avidcentral.coreservices.dagger.module.CoreServiceModule;
import com.dratetro.avidcentral.coreservices.intent.CSLocalIntentSystem;
import com.dratetro.avidcentral.coreservices.receiver.CSLocalBroadcastReceiver;
import com.dratetro.avidcentral.coreservices.request.PollChannelRequest;
import com.dratetro.avidcentral.coreservices.update.data.PollUpdate;
import com.dratetro.avidcentral.coreservices.update.handler.MCUpdateHandler;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import org.springframework.http.HttpMethod;

public class MCUpdateCenterService
        implements MCFGlobalContextService,
        MCUpdateService {

    /**
     * Prefix written at the start of every log line from this class.
     */
    private static final String TAG = "{AMCF}{UI}{SERVICE}{UPDATE}{MCFUpdateCenterService}";

    private final static String SCHEME = "https";
    /**
     * The three channel paths are format strings whose %s is replaced with token in getUrl.
     */
    private static final String CONNECT_URL = "push/channel/%s/connect";
    private static final String DISCONNECT_URL = "push/channel/%s/disconnect";
    private static final String PUSH_URL = "push/channel/%s";
    /**
     * Sent with the start-retry intent after a poll failure.
     */
    private static final String RETRY_PATH = "api/configuration/com.dratetro.central.ServiceManager";
    /**
     * Set in activate; getUrl rejects a null token, so no request can be built before the first
     * activation.
     */
    private String token;
    /**
     * Read from the activation intent and used unchanged as the encoded authority of every request
     * URL.
     */
    private String authority;

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    @Inject
    SpiceManager spiceManager;

    /**
     * The most recent GET poll request, kept so stopPolling can cancel it while it is in flight.
     */
    private PollChannelRequest<PollUpdate> pushRequest;

    /**
     * Passed to each handler built in addHandler so handlers are injected from the same session.
     */
    private UserSessionComponent userSessionComponent;
    private final SubscribeObserverReceiver subscribeObserverReceiver = new SubscribeObserverReceiver();
    private final UnsubscribeObserverReceiver unsubscribeObserverReceiver = new UnsubscribeObserverReceiver();
    private final RetrySuccessReceiver retrySuccessReceiver = new RetrySuccessReceiver();
    /**
     * Handlers keyed by recipient token; it is written from the broadcast receivers and read from
     * the poll listener.
     */
    private final Map<String, MCUpdateHandler> handlersMap = new ConcurrentHashMap<>();
    /**
     * True while the poll chain should continue; PushListener reads it after each response to
     * decide whether to issue the next request.
     */
    private volatile boolean IS_POLLING = false;

    /**
     * A new random UUID per activation, so each activation connects on a new channel path.
     */
    private String generateGlobalToken() {
        return UUID.randomUUID().toString();
    }

    public boolean isPolling() {
        return IS_POLLING;
    }

    public int getHandlersMapSize() {
        return handlersMap.size();
    }

    /**
     * Builds an https URL from authority plus the formatted path, appended without further
     * encoding; for CONNECT_URL the path becomes push/channel/<token>/connect.
     */
    private String getUrl(String path) {
        Preconditions.checkNotNull(token, "token must be defined");
        Uri.Builder builder = (new Uri.Builder()).scheme(SCHEME).encodedAuthority(authority);
        builder.appendEncodedPath(String.format(path, token));
        return builder.build().toString();
    }

    /**
     * POST request expecting a String body, used for both connect and disconnect.
     */
    private PollChannelRequest<String> createPollChannelRequest(String urlPathFormat) {
        return new PollChannelRequest<>(String.class, getUrl(urlPathFormat), HttpMethod.POST);
    }

    @Override
    public void initializeInjector(UserSessionComponent userSessionComponent) {
        this.userSessionComponent = userSessionComponent;
        DaggerCoreServiceComponent.builder()
                .userSessionComponent(userSessionComponent)
                .coreServiceModule(new CoreServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void activate(LocalIntent localIntent) {
        Ln.d("%s activate: localIntent=[%s]", TAG, localIntent);
        Preconditions.checkNotNull(localIntent, "%s activate: LocalIntent must be defined", TAG);
        // The authority must be present and non-empty, otherwise activation fails before any
        // receiver is subscribed.
        authority = localIntent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_AUTHORITY");
        if (authority == null || authority.isEmpty()) {
            throw new IllegalArgumentException("Authority must be defined");
        }
        localBroadcastReceiver.subscribe(subscribeObserverReceiver, CSLocalBroadcastReceiver.createSubscribeToUpdateCenterFilter());
        localBroadcastReceiver.subscribe(unsubscribeObserverReceiver, CSLocalBroadcastReceiver.createUnsubscribeFromUpdateCenterFilter());
        // Every URL built afterwards, including the poll URL, depends on this token.
        token = generateGlobalToken();
        spiceManager.execute(createPollChannelRequest(CONNECT_URL), new ConnectListener());
        // deactivate does not clear handlersMap, so handlers from an earlier activation make
        // polling resume here.
        if (!handlersMap.isEmpty()) {
            startPolling();
        }
    }

    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate: localIntent=[%s]", TAG, localIntent);
        localBroadcastReceiver.unsubscribe(subscribeObserverReceiver);
        localBroadcastReceiver.unsubscribe(unsubscribeObserverReceiver);
        stopPolling();
        spiceManager.execute(createPollChannelRequest(DISCONNECT_URL), new DisconnectListener());
    }

    @Override
    public void addHandler(String recipient, Class<? extends MCUpdateHandler> className, IntentPayload intentPayload) {
        Ln.d("%s addHandler: handlerToken=[%s], className=[%s]", TAG, recipient, className.getSimpleName());
        MCUpdateHandler mcUpdateHandler;
        try {
            mcUpdateHandler = className.newInstance();
        } catch (Exception e) {
            Ln.e("%s addHandler<EXCEPTION>: e=[%s]", TAG, e);
            throw new IllegalArgumentException("Cannot create instance of " + className.getSimpleName());
        }
        mcUpdateHandler.initializeInjector(userSessionComponent);
        mcUpdateHandler.setIntentPayload(intentPayload);
        handlersMap.put(recipient, mcUpdateHandler);
        if (handlersMap.size() == 1) {
            this.startPolling();
        }

    }

    @Override
    public void removeHandler(String handlerToken) {
        Ln.d("%s removeHandler: handlerToken=[%s]", TAG, handlerToken);
        if (!handlersMap.containsKey(handlerToken)) {
            Ln.d("%s removeHandler<NOT FOUND>: handlerToken=[%s]", TAG, handlerToken);
            return;
        }
        handlersMap.remove(handlerToken);
        if (handlersMap.isEmpty()) {
            stopPolling();
        }
    }

    @Override
    public void processHandler(PollUpdate update) {
        Ln.d("%s processHandler", TAG);
        if (update == null || update.getMessages() == null) {
            Ln.d("%s processHandler<EMPTY>", TAG);
            return;
        }

        for (final PollUpdate.Message message : update.getMessages()) {
            final MCUpdateHandler handler = handlersMap.get(message.getRecipient());
            if (handler == null) {
                Ln.d("%s processHandler: There are no registered handlers for this update", TAG);
                continue;
            }
            Thread handlerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.handle(message.getData());
                }
            });
            handlerThread.start();
        }
    }


    /**
     * The flag check keeps a second call from starting a second parallel poll chain.
     */
    private void startPolling() {
        Ln.d("%s startPolling", TAG);
        if (!IS_POLLING) {
            IS_POLLING = true;
            sendPushRequest();
        }
    }

    /**
     * Clears the flag first so an in-flight success does not reissue, cancels the outstanding
     * request and tells the retry mechanism to stop. It also drops the retry-success subscription
     * so no later restart happens.
     */
    private void stopPolling() {
        Ln.d("%s stopPolling", TAG);
        IS_POLLING = false;
        if (pushRequest != null) {
            Ln.d("%s cancel pushRequest", TAG);
            pushRequest.cancel();
        }
        localIntentSystem.sendBroadcast(CSLocalIntentSystem.createStopRetryIntent());
        localBroadcastReceiver.unsubscribe(retrySuccessReceiver);
    }

    /**
     * Replaces pushRequest with a new GET each time, so only the newest request can be cancelled.
     */
    private void sendPushRequest() {
        Ln.d("%s sendPushRequest: token=[%s]", TAG, token);
        pushRequest = new PollChannelRequest<>(PollUpdate.class, getUrl(PUSH_URL), HttpMethod.GET);
        spiceManager.execute(pushRequest, new PushListener());
    }

    /**
     * Runs after a successful retry: reconnects with the existing token, announces the resume and
     * restarts polling only if handlers remain.
     */
    private void restart() {
        spiceManager.execute(createPollChannelRequest(CONNECT_URL), new ConnectListener());
        localIntentSystem.sendBroadcast(CSLocalIntentSystem.createUpdateServiceResumedIntent());
        if (handlersMap.size() > 0) {
            startPolling();
        }
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Drives the poll chain: success dispatches the update and continues, failure hands over to
     * the retry flow.
     */
    private class PushListener implements RequestListener<PollUpdate> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Ln.e("%s PushListener<onRequestFailure>: spiceException=[%s]", TAG, spiceException);
            // Cancellation comes from stopPolling, so no retry is started.
            if (spiceException instanceof RequestCancelledException) {
                // in case of request cancellation
                return;
            }
            // Clearing the flag lets startPolling in restart begin a new chain later.
            IS_POLLING = false;
            // Subscribing before the start-retry broadcast means a retry-success reply cannot
            // arrive unobserved.
            localBroadcastReceiver.subscribe(retrySuccessReceiver, CSLocalBroadcastReceiver.createRetrySuccessFilter());
            localIntentSystem.sendBroadcast(CSLocalIntentSystem.createUpdateServiceFailedIntent());
            localIntentSystem.sendBroadcast(CSLocalIntentSystem.createStartRetryIntent(RETRY_PATH, Object.class));
        }

        @Override
        public void onRequestSuccess(PollUpdate pollUpdate) {
            Ln.d("%s PushListener<onRequestSuccess>: update=[%s], isPolling=[%s]", TAG, pollUpdate, IS_POLLING);
            processHandler(pollUpdate);
            // If stopPolling ran while this request was in flight, the chain ends here.
            if (IS_POLLING) {
                sendPushRequest();
            }
        }
    }

    /**
     * Only logs the result; polling does not wait for connect to succeed.
     */
    private class ConnectListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Ln.e("%s ConnectListener<onRequestFailure>: spiceException=[%s]", TAG, spiceException);
        }

        @Override
        public void onRequestSuccess(String response) {
            Ln.d("%s ConnectListener<onRequestSuccess>: response=[%s]", TAG, response);
        }
    }

    private class DisconnectListener implements RequestListener<String> {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            Ln.e("%s DisconnectListener<onRequestFailure>: spiceException=[%s]", TAG, spiceException);
        }

        @Override
        public void onRequestSuccess(String response) {
            Ln.d("%s DisconnectListener<onRequestSuccess>: response=[%s]", TAG, response);
        }
    }

    /**
     * Unsubscribes itself before restarting, so one subscription leads to at most one restart.
     */
    private class RetrySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s RetrySuccessReceiver<onReceive>: intent=[%s]", TAG, intent);
            localBroadcastReceiver.unsubscribe(retrySuccessReceiver);
            restart();
        }
    }

    /**
     * Reads the handler id, class and payload extras; a missing id or class throws, while a
     * missing payload is passed on as null.
     */
    private class SubscribeObserverReceiver extends BroadcastReceiver {
        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s SubscribeObserverReceiver<onReceive>: intent=[%s]", TAG, intent);
            String token = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_ID");
            Preconditions.checkNotNull(token, "%s SubscribeObserverReceiver<onReceive>: handlerToken must be defined", TAG);
            Class<? extends MCUpdateHandler> className;
            try {
                className = (Class<? extends MCUpdateHandler>) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_CLASS");
            } catch (Exception e) {
                Ln.e("%s addHandler<EXCEPTION>: e=[%s]", TAG, e);
                throw new IllegalArgumentException("Cannot cast to MCUpdateHandler");
            }
            Preconditions.checkNotNull(className, "%s SubscribeObserverReceiver<onReceive>: handlerClass must be defined", TAG);
            IntentPayload intentPayload = (IntentPayload) intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD");
            addHandler(token, className, intentPayload);
        }
    }

    /**
     * A missing handler id throws; otherwise removal follows removeHandler's rules.
     */
    private class UnsubscribeObserverReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s UnsubscribeObserverReceiver<onReceive>: intent=[%s]", TAG, intent);
            String token = intent.getStringExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_ID");
            Preconditions.checkNotNull(token, "%s UnsubscribeObserverReceiver<onReceive>: handlerToken must be defined", TAG);
            removeHandler(token);
        }
    }
}
