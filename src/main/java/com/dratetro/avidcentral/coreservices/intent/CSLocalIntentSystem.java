/*
 * Static factories that build LocalIntent messages for the update center, the retry service and
 * content loading. Each factory sets one action and puts the extras that the receiving side reads
 * under the same keys. The actions match the filters built in CSLocalBroadcastReceiver. Several
 * actions and keys appear here as literals in the framework LocalIntent namespace rather than as
 * CSLocalIntent constants, so any change to their spelling must be repeated at every place that
 * uses them.
 */
package com.dratetro.avidcentral.coreservices.intent;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.coreservices.strategy.ContentLoaderStrategy;
import com.dratetro.avidcentral.coreservices.update.handler.MCUpdateHandler;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;

import java.io.Serializable;
import java.util.ArrayList;

public class CSLocalIntentSystem {


    /**
     * The action is set through setAction on a no-argument intent. The handler id goes under the
     * same key the unsubscribe intent uses, so the same id must be passed to unsubscribe later.
     */
    public static LocalIntent createSubscribeToUpdateCenterIntent(String tokenHandlerId, Class<? extends MCUpdateHandler> updateHandlerClass,
                                                                  IntentPayload intentPayload) {
        LocalIntent intent = new LocalIntent();
        intent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SUBSCRIBE_TO_UPDATE_CENTER");
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_ID", tokenHandlerId);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_CLASS", updateHandlerClass);
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_INTENT_PAYLOAD", intentPayload);
        return intent;
    }

    public static LocalIntent createUnsubscribeFromUpdateCenterIntent(String tokenHandlerId) {
        LocalIntent intent = new LocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UNSUBSCRIBE_FROM_UPDATE_CENTER");
        intent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_UPDATE_HANDLER_ID", tokenHandlerId);
        return intent;
    }

    /**
     * The intent carries no extras; receivers recognise it by its action alone.
     */
    public static LocalIntent createRetrySuccessIntent() {
        LocalIntent intent = new LocalIntent(CSLocalIntent.ACTION_RETRY_SUCCESS);
        return intent;
    }

    /**
     * The path to retry and the response Class are put under CSLocalIntent's retry extra keys.
     */
    public static LocalIntent createStartRetryIntent(String uriPath, Class responseClass) {
        LocalIntent intent = new LocalIntent(CSLocalIntent.ACTION_START_RETRY);
        intent.putExtra(CSLocalIntent.EXTRA_RETRY_URI_PATH, uriPath);
        intent.putExtra(CSLocalIntent.EXTRA_RETRY_RESPONSE, responseClass);
        return intent;
    }

    public static LocalIntent createStopRetryIntent() {
        LocalIntent intent = new LocalIntent(CSLocalIntent.ACTION_STOP_RETRY);
        return intent;
    }

    public static LocalIntent createUpdateServiceFailedIntent() {
        LocalIntent intent = new LocalIntent(CSLocalIntent.ACTION_UPDATE_SERVICE_FAILED);
        return intent;
    }

    public static LocalIntent createUpdateServiceResumedIntent() {
        LocalIntent intent = new LocalIntent(CSLocalIntent.ACTION_UPDATE_SERVICE_RESUMED);
        return intent;
    }

    /**
     * The intent bundles the content id, a parcelable list of payloads, the loader strategy class
     * and its serializable parameters. The two-argument overload passes null for both the strategy
     * and the parameters.
     */
    public static LocalIntent createLoadContentIntent(String contentId,
                                                      ArrayList<? extends DefaultIntentPayload> listIntentPayloads,
                                                      Class<? extends ContentLoaderStrategy> contentLoaderStrategyClass,
                                                      Serializable strategyParams) {
        LocalIntent intent = new LocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_CONTENT");
        intent.putExtra(CSLocalIntent.EXTRA_CONTENT_ID, contentId);
        intent.putParcelableArrayListExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_LIST_INTENT_PAYLOADS", listIntentPayloads);
        intent.putExtra(CSLocalIntent.EXTRA_CONTENT_LOADER_STRATEGY, contentLoaderStrategyClass);
        intent.putExtra(CSLocalIntent.EXTRA_CONTENT_LOADER_STRATEGY_PARAMS, strategyParams);
        return intent;
    }

    /**
     * Builds the same intent with null for the strategy class and for the strategy parameters.
     */
    public static LocalIntent createLoadContentIntent(String contentId,
                                                      ArrayList<? extends DefaultIntentPayload> listIntentPayloads) {
        return createLoadContentIntent(contentId, listIntentPayloads, null, null);
    }

    /**
     * The load to cancel is identified only by content id, under the same key that
     * createLoadContentIntent writes.
     */
    public static LocalIntent createCancelLoadContentIntent(String contentId) {
        LocalIntent intent = new LocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CANCEL_LOADING_CONTENT");
        intent.putExtra(CSLocalIntent.EXTRA_CONTENT_ID, contentId);
        return intent;
    }
}
