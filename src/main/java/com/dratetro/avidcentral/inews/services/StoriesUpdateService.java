/*
 * Keeps the story queue subscribed to auto-refresh while the service is active. activate sends a
 * subscribe-for-updates request tagged with a per-instance random token and registers
 * StoriesUpdateHandler with the update center under that token. It then listens for service-failed
 * broadcasts. deactivate sends the matching unsubscribe requests and drops both receivers. On
 * failure the service switches to waiting for a resume, and on resume it re-runs activate with the
 * stored intent and requests a queue reload. This is why activate must have run before any resume.
 */
package com.dratetro.avidcentral.inews.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.coreservices.intent.CSLocalIntentSystem;
import com.dratetro.avidcentral.coreservices.receiver.CSLocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.UUID;

public class StoriesUpdateService implements MCFContextService {
    private static final String TAG = "{AMCF}{UI}{SERVICE}{UPDATE}{StoriesUpdateService}";

    /**
     * Kept as final instance fields so the same receiver objects can later be unsubscribed.
     */
    private final ResumedReceiver resumedReceiver = new ResumedReceiver();
    private final FailedReceiver failedReceiver = new FailedReceiver();
    private LocalBroadcastReceiver localBroadcastReceiver;
    private LocalIntentSystem localIntentSystem;

    /**
     * Stored by activate so ResumedReceiver can re-activate with the same intent.
     */
    private LocalIntent localIntent;
    private String token;

    public StoriesUpdateService(LocalIntentSystem localIntentSystem,
                                LocalBroadcastReceiver localBroadcastReceiver) {
        Preconditions.checkNotNull(localIntentSystem);
        Preconditions.checkNotNull(localBroadcastReceiver);

        this.localIntentSystem = localIntentSystem;
        this.localBroadcastReceiver = localBroadcastReceiver;

        // Generated once per instance and reused by activate, deactivate and re-activation, so the
        // subscribe and unsubscribe requests name the same handler id.
        this.token = UUID.randomUUID().toString();
    }

    public String getToken() {
        return token;
    }

    @Override
    public void activate(LocalIntent localIntent) {
        Ln.d("%s activate: localIntent=[%s]",
                TAG, localIntent);

        Preconditions.checkNotNull(localIntent,
                "%s activate: localIntent must be defined", TAG);

        Preconditions.checkNotNull(this.token,
                "%s activate: token must be defined", TAG);

        this.localIntent = localIntent;

        IntentPayload intentPayload = localIntent.getIntentPayload();

        Preconditions.checkNotNull(intentPayload,
                "%s activate: intentPayload must be defined", TAG);

        String subscribeAutoRefreshUrl = intentPayload
                .getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH");

        Preconditions.checkNotNull(subscribeAutoRefreshUrl,
                "%s activate: subscribeAutoRefreshUrl must be defined", TAG);

        // Parsed again from the same link that was just null-checked.
        Uri subscribeAutoRefreshUri = Uri.parse(intentPayload
                .getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH"));

        // The subscribe request gets the token as a handlerId query parameter. The path is passed
        // through Uri.encode with '/' left unescaped, for example /queue/a b becomes /queue/a%20b.
        // A fresh empty payload is built for the request.
        localIntentSystem.sendBroadcast(LocalIntentSystem
                .createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                        URIHelper.makeEncodedUriWithQueryParams(
                                subscribeAutoRefreshUri,
                                Collections.singletonMap("handlerId", this.token),
                                Uri.encode(
                                        subscribeAutoRefreshUri.getPath(),
                                        "/")),
                        INewsDomainTypes.SUBSCRIBE_QUEUE_FOR_UPDATES,
                        IntentPayloadSystem.newBuilder().build()));

        // Registers StoriesUpdateHandler with the update center under the token and the caller's
        // payload.
        localIntentSystem.sendBroadcast(CSLocalIntentSystem
                .createSubscribeToUpdateCenterIntent(
                        this.token,
                        StoriesUpdateHandler.class,
                        intentPayload));

        // Only the failure receiver is subscribed here; the resume receiver is subscribed only
        // after a failure arrives.
        localBroadcastReceiver.subscribe(failedReceiver, CSLocalBroadcastReceiver
                .createServiceFailedFilter());
    }

    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate: localIntent=[%s]",
                TAG, localIntent);

        Preconditions.checkNotNull(localIntent,
                "%s deactivate: localIntent must be defined", TAG);

        Preconditions.checkNotNull(this.token,
                "%s deactivate: token must be defined", TAG);

        IntentPayload intentPayload = localIntent.getIntentPayload();

        Preconditions.checkNotNull(intentPayload,
                "%s deactivate: intentPayload must be defined", TAG);

        String unsubscribeAutoRefreshUrl = intentPayload
                .getLinkURI("com.dratetro.avidcentral.api.IntentPayload.LINK_UNSUBSCRIBE_AUTO_REFRESH");

        Preconditions.checkNotNull(unsubscribeAutoRefreshUrl,
                "%s deactivate: unsubscribeAutoRefreshUrl must be defined", TAG);

        // The update-center unsubscribe uses only the token, unlike the subscribe call, which also
        // took the handler class and payload.
        localIntentSystem.sendBroadcast(CSLocalIntentSystem
                .createUnsubscribeFromUpdateCenterIntent(this.token));

        // The token is appended directly to the link text with no separator. For example, a link
        // ending in "unsubscribe/" yields "unsubscribe/<token>".
        localIntentSystem.sendBroadcast(LocalIntentSystem
                .createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                        Uri.parse(unsubscribeAutoRefreshUrl + this.token),
                        INewsDomainTypes.UNSUBSCRIBE_QUEUE_FROM_UPDATES,
                        IntentPayloadSystem.newBuilder().build()));

        // Both receivers are removed because either one may be registered, depending on whether a
        // failure is pending.
        localBroadcastReceiver.unsubscribe(failedReceiver);
        localBroadcastReceiver.unsubscribe(resumedReceiver);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Stops reacting to failures once one arrives and waits for a resume broadcast instead, so
     * only one failure is handled per outage.
     */
    private class FailedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s FailedReceiver<onReceive>",
                    TAG);

            localBroadcastReceiver.unsubscribe(failedReceiver);
            localBroadcastReceiver.subscribe(resumedReceiver, CSLocalBroadcastReceiver
                    .createUpdateServiceResumedFilter());
        }
    }

    /**
     * Unsubscribes itself before calling activate, which re-sends both subscriptions and
     * re-registers the failure receiver. After that it broadcasts a queue reload.
     */
    private class ResumedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ResumedReceiver<onReceive>",
                    TAG);

            localBroadcastReceiver.unsubscribe(resumedReceiver);
            activate(localIntent);
            localIntentSystem.sendBroadcast(LocalIntentSystem
                    .createQueueReloadIntent());
        }
    }
}
