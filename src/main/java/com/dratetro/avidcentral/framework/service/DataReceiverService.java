/*
 * Fetches several linked resources for one payload over the local broadcast system and hands all
 * results to a listener once every request has answered. Callers set the payload and URLs,
 * register a callback, then call activate, which broadcasts one read request per URL and
 * subscribes both inner receivers to its completed and failed replies. Each reply, success or
 * failure, ends in handleReceivedData, which records it and counts requestQueue down. At zero the
 * callback gets the result map, and deactivate unsubscribes the receivers and clears the map.
 */
package com.dratetro.avidcentral.framework.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class DataReceiverService implements MCFContextService, LocalIntentHandler {

    private static final String TAG = "{AMCF}{UI}{DataReceiverService}";

    /**
     * Number of replies still awaited; set to the URL count in activate and decremented once per
     * reply.
     */
    private int requestQueue;
    private final LocalIntentSystem localIntentSystem;
    private final LocalBroadcastReceiver localReceiver;
    private final DataStorage dataStorage;
    private IntentPayload intentPayload;
    private String[] urls;
    private DataReceiverServiceCallback callback;
    /**
     * Keyed by the reply intent, not the request intent; values are the stored data, or an
     * Exception for a failed read.
     */
    private Map<LocalIntent, Object> retrievedDataMap = new HashMap<>();

    private DataLoaderReceiver readDataCompletedReceiver = new DataLoaderReceiver();
    private LoadDataExceptionReceiver readDataExceptionReceiver = new LoadDataExceptionReceiver();


    @Inject
    public DataReceiverService(LocalIntentSystem localIntentSystem,
                               LocalBroadcastReceiver localReceiver,
                               DataStorage dataStorage) {
        this.localIntentSystem = localIntentSystem;
        this.localReceiver = localReceiver;
        this.dataStorage = dataStorage;
    }

    public DataReceiverService setIntentPayload(IntentPayload intentPayload) {
        this.intentPayload = intentPayload;
        return this;
    }

    public DataReceiverService setUrls(String[] urls) {
        this.urls = urls;
        return this;
    }

    public void addListener(DataReceiverServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void activate(LocalIntent localIntent) {
        Ln.d("%s activate: intentPayload=[%s], urls=[%s]", TAG, intentPayload, urls);

        // Unless both setters were called, activate does nothing and no callback follows. An empty
        // URL array sets the count to 0 with no broadcasts, so the callback is not reached then
        // either.
        if (intentPayload == null || urls == null) {
            return;
        }

        requestQueue = urls.length;

        DomainType domainType = intentPayload.getDomainType();

        for (String linkHref : urls) {
            LocalIntent localIntentToDataStorage = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_READ_DATA",
                    Uri.parse(intentPayload.getLinkURI(linkHref)),
                    domainType,
                    intentPayload);

            // Both receivers are subscribed before the request is sent, so they are in place when
            // the reply is broadcast; the filters match on the request's domain type and URI.
            localReceiver.subscribe(readDataCompletedReceiver, LocalBroadcastReceiver.createReadDataCompletedIntentFilter(
                    localIntentToDataStorage.getDomainType(), localIntentToDataStorage.getData()));

            localReceiver.subscribe(readDataExceptionReceiver, LocalBroadcastReceiver.createReadDataExceptionIntentFilter(
                    localIntentToDataStorage.getDomainType(), localIntentToDataStorage.getData()));

            localIntentSystem.sendBroadcast(localIntentToDataStorage);
        }
    }

    @Override
    public void deactivate(LocalIntent localIntent) {
        Ln.d("%s deactivate", TAG);

        localReceiver.unsubscribe(readDataCompletedReceiver);
        localReceiver.unsubscribe(readDataExceptionReceiver);
        retrievedDataMap.clear();
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void handle(LocalIntent localIntent) {
        // The reply does not carry the data itself; it is fetched from dataStorage using the
        // domain type extra and the intent's URI.
        DomainType domainType = (DomainType) localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE");

        Object data = dataStorage.get(domainType, localIntent.getData()).getData();

        handleReceivedData(localIntent, data);
    }

    private void notifyAllDataReceived() {
        if (callback != null) {
            callback.allDataReceived(retrievedDataMap);
        }
    }

    private void handleReceivedData(Intent intent, Object data) {
        // Worked case: three URLs start the count at 3; two loaded replies and one failure bring
        // it to 0, leaving three map entries, one of them an Exception.
        retrievedDataMap.put((LocalIntent) intent, data);

        requestQueue--;

        if (requestQueue == 0) {
            notifyAllDataReceived();
            // The callback runs before deactivate clears the map, so a callback that keeps the map
            // after it returns must copy it first.
            deactivate(null);
        }
    }

    private class DataLoaderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<DataLoaded>: intent=[%s]", TAG, intent);

            LocalIntent localIntent = (LocalIntent) intent;

            handle(localIntent);
        }
    }

    private class LoadDataExceptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.e("%s onReceive<LoadDataException>: intent=[%s]", TAG, intent);

            // A failure stores a new Exception with no detail taken from the reply, but it still
            // counts toward completion, so the callback is not held up.
            handleReceivedData(intent, new Exception());
        }
    }

    public interface DataReceiverServiceCallback {

        void allDataReceived(Map<LocalIntent, Object> retrievedDataMap);

    }
}
