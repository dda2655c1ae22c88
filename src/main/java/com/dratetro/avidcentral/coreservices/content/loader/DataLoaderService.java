/*
 * Loads a batch of payloads by broadcasting read-data requests, keeping at most four outstanding
 * at a time and refilling from a queue as responses arrive. activate must run first: it builds the
 * queue, optionally reordered by a strategy class named in the intent, and sends the first
 * requests. Each sendRequest subscribes both receivers to filters for that uri and records the uri
 * as outstanding. Success and failure broadcasts both go to handleContentRetrieved, which removes
 * the uri and sends the next queued payload, calling the callback once the queue and the
 * outstanding list are both empty. deactivate nulls the outstanding list and unsubscribes, after
 * which late responses are ignored.
 */
package com.dratetro.avidcentral.coreservices.content.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.coreservices.dagger.component.DaggerCoreServiceComponent;
import com.dratetro.avidcentral.coreservices.dagger.module.CoreServiceModule;
import com.dratetro.avidcentral.coreservices.strategy.ContentLoaderStrategy;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.inject.Inject;

public class DataLoaderService implements MCFGlobalContextService {

    private static final String TAG = "{AMCF}{UI}{SERVICE}{DataLoaderService}";
    /**
     * activate sends at most this many requests; after that each response sends at most one more,
     * replacing the slot it freed.
     */
    private static final int MAX_REQUESTS_COUNT = 4;

    /**
     * The same receiver instance is subscribed for every request's filter, and
     * unsubscribeContentLoadingReceivers removes it by that instance.
     */
    private final ContentLoadedReceiver contentLoadedReceiver = new ContentLoadedReceiver();
    private final ContentLoadingFailedReceiver contentLoadingFailedReceiver =
            new ContentLoadingFailedReceiver();
    private final MCContentLoaderCallback contentLoaderCallback;
    private final String contentId;

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    /**
     * Payloads not yet sent: filled in activate and drained from the head by poll.
     */
    private Queue<DefaultIntentPayload> intentPayloadsQueue;
    /**
     * Uris that were sent but have no response yet; deactivate sets it to null, which
     * handleContentRetrieved treats as the sign to drop late responses.
     */
    private volatile List<Uri> requestingUriList = new LinkedList<>();

    /**
     * Injection runs first so localIntentSystem and localBroadcastReceiver are set before activate
     * can send or subscribe.
     */
    public DataLoaderService(UserSessionComponent userSessionComponent, String contentId, MCContentLoaderCallback contentLoaderCallback) {
        initializeInjector(userSessionComponent);
        this.contentId = contentId;
        this.contentLoaderCallback = contentLoaderCallback;
    }

    @Override
    public void initializeInjector(UserSessionComponent userSessionComponent) {
        DaggerCoreServiceComponent.builder()
                .userSessionComponent(userSessionComponent)
                .coreServiceModule(new CoreServiceModule(this)).build().inject(this);
    }

    @Override
    public String getName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void activate(LocalIntent localIntent) {

        Preconditions.checkNotNull(localIntent, "localIntent must be defined");

        List<DefaultIntentPayload> intentPayloadsList = localIntent.getParcelableArrayListExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LIST_INTENT_PAYLOADS");
        // A missing payload list throws NullPointerException here, before any request is sent.
        Preconditions.checkNotNull(intentPayloadsList, "intentPayloadsList must be defined");

        ContentLoaderStrategy contentLoaderStrategy;
        // Optional strategy class, created through its no-argument constructor; its
        // orderIntentPayloads gets the list plus the params extra and returns the list to load.
        Class<? extends ContentLoaderStrategy> contentLoaderClass =
                (Class<? extends ContentLoaderStrategy>)localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_LOADER_STRATEGY");
        if (contentLoaderClass != null) {
            try {
                contentLoaderStrategy = contentLoaderClass.newInstance();
                intentPayloadsList = contentLoaderStrategy.orderIntentPayloads(intentPayloadsList,
                        localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_LOADER_STRATEGY_PARAMS"));
            } catch (InstantiationException | IllegalAccessException e) {
                // On instantiation failure the error is logged and the payloads keep the order
                // they arrived in.
                Ln.e("%s activate<EXCEPTION>: exception=[%s]", TAG, e);
            }
        }

        // Copying into a LinkedList lets poll take payloads from the head in list order.
        intentPayloadsQueue = new LinkedList<>(intentPayloadsList);

        // start sending a limited number of requests
        int requestsNumber = MAX_REQUESTS_COUNT;
        // Example: 10 payloads send 4 now and queue 6; 2 payloads send both and leave the queue
        // empty. An empty list sends nothing and reports completion to the callback at once.
        if (intentPayloadsQueue.size() < MAX_REQUESTS_COUNT)
            requestsNumber = intentPayloadsQueue.size();

        if (requestsNumber == 0) {
            contentLoaderCallback.contentLoadingFinished(contentId);
        }

        // poll never returns null here, because requestsNumber is at most the queue size.
        for(int i = 0; i < requestsNumber; i++) {
            sendRequest(intentPayloadsQueue.poll());
        }

    }

    /**
     * Called by MCContentLoaderService when this content finishes, is cancelled or replaced, or
     * when the parent deactivates.
     */
    @Override
    public void deactivate(@Nullable LocalIntent localIntent) {

        // clear the list of uris waiting for the service response
        requestingUriList = null;

        // unsubscribe from events
        unsubscribeContentLoadingReceivers();
    }

    /**
     * The uri comes from the payload's SELF link, and both filters are keyed by domain type and
     * uri so each receiver only hears responses for requests this loader sent.
     */
    private void sendRequest(IntentPayload intentPayload) {

        Ln.d("%s sendRequest: intentPayload=[%s]", TAG, intentPayload);
        DomainType domainType = intentPayload.getDomainType();
        Uri uri = Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));

        // send the new request
        localIntentSystem.sendBroadcast(LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA", uri, domainType, intentPayload));

        // subscribe to the intent filter
        localBroadcastReceiver.subscribe(contentLoadedReceiver,
                LocalBroadcastReceiver.createReadDataCompletedIntentFilter(domainType, uri));
        localBroadcastReceiver.subscribe(contentLoadingFailedReceiver,
                LocalBroadcastReceiver.createReadDataExceptionIntentFilter(domainType, uri));

        // add the link in the request list
        requestingUriList.add(uri);
    }

    private void unsubscribeContentLoadingReceivers() {
        localBroadcastReceiver.unsubscribe(contentLoadedReceiver);
        localBroadcastReceiver.unsubscribe(contentLoadingFailedReceiver);
    }

    /**
     * Example: with 6 queued and 4 outstanding, a response drops outstanding to 3 and sends one,
     * back to 4; once the queue is empty, responses only shrink the list until the last one
     * triggers the callback.
     */
    private void handleContentRetrieved(Intent intent) {
        Ln.d("%s handleContentRetrieved: intent=[%s]", TAG, intent);

        if(requestingUriList == null) {
            Ln.d("%s handleContentRetrieved: requestingUriList == null, probably service was deactivated, if it was not, please contact your administrator", TAG);
            return;
        }

        // remove the link from the request list
        try {
            // LinkedList.remove(Object) drops the first equal uri and leaves the list unchanged
            // when the uri is absent.
            requestingUriList.remove(intent.getData());
        } catch (Exception e) {
            Ln.e("%s handleContentRetrieved: requestingUriList does not contain uri=[%s], e=[%s]", TAG, intent.getData(), e);
        }

        // check if there are still requests to be sent or if the content has been loaded
        if(requestingUriList.isEmpty() && intentPayloadsQueue.isEmpty()) {
            // this was the response for the last request
            Ln.d("%s handleContentRetrieved: all content has been loaded", TAG);

            // notify the parent of the finished task
            contentLoaderCallback.contentLoadingFinished(contentId);
        } else if(intentPayloadsQueue.isEmpty()) {
            // all the requests were sent but not all responses were received
            Ln.d("%s all content has been requested", TAG);
        } else {
            // there are content requests still to be sent
            sendRequest(intentPayloadsQueue.poll());
        }
    }

    private class ContentLoadedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ContentLoadedReceiver<onReceive>: intent=[%s]", TAG, intent);
            // A successful response frees a slot and can start the next request.
            handleContentRetrieved(intent);
        }
    }

    private class ContentLoadingFailedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s ContentLoadingFailedReceiver<onReceive>: intent=[%s]", TAG, intent);
            // A failed load is handled like a success, so it still frees a slot and counts toward
            // completion.
            handleContentRetrieved(intent);
        }
    }

}
