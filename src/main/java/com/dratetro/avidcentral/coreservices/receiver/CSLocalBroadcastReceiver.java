/*
 * Builds Android IntentFilters for the actions that CSLocalIntentSystem produces, one filter per
 * action, so a receiver registered with a filter gets only intents of that action. The literal
 * action strings here must stay identical to the ones written in CSLocalIntentSystem, because a
 * filter matches only on the exact action text.
 */
package com.dratetro.avidcentral.coreservices.receiver;

import android.content.IntentFilter;

import com.dratetro.avidcentral.coreservices.intent.CSLocalIntent;

public class CSLocalBroadcastReceiver {

    /**
     * A new filter is returned on each call, so a caller can add actions to its own filter without
     * changing any other caller's filter.
     */
    private static IntentFilter createIntentFilter(String action) {
        return new IntentFilter(action);
    }

    /**
     * This literal must equal the subscribe action set in createSubscribeToUpdateCenterIntent.
     */
    public static IntentFilter createSubscribeToUpdateCenterFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SUBSCRIBE_TO_UPDATE_CENTER");
    }

    public static IntentFilter createUnsubscribeFromUpdateCenterFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_UNSUBSCRIBE_FROM_UPDATE_CENTER");
    }

    public static IntentFilter createStartRetryFilter() {
        return createIntentFilter(CSLocalIntent.ACTION_START_RETRY);
    }

    public static IntentFilter createStopRetryFilter() {
        return createIntentFilter(CSLocalIntent.ACTION_STOP_RETRY);
    }

    public static IntentFilter createRetrySuccessFilter() {
        return createIntentFilter(CSLocalIntent.ACTION_RETRY_SUCCESS);
    }

    public static IntentFilter createServiceFailedFilter() {
        return createIntentFilter(CSLocalIntent.ACTION_UPDATE_SERVICE_FAILED);
    }

    public static IntentFilter createUpdateServiceResumedFilter() {
        return createIntentFilter(CSLocalIntent.ACTION_UPDATE_SERVICE_RESUMED);
    }

    /**
     * This literal must equal the action used by both createLoadContentIntent overloads.
     */
    public static IntentFilter createLoadContentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_LOAD_CONTENT");
    }

    public static IntentFilter createCancelLoadContentFilter() {
        return createIntentFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CANCEL_LOADING_CONTENT");
    }
}
