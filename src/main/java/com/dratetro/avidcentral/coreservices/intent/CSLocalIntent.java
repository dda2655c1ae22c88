/*
 * Action and extra keys shared by the code that builds core-service local intents and the filters
 * that match them. A sender and a receiver line up only when both use the identical string.
 */
package com.dratetro.avidcentral.coreservices.intent;

public class CSLocalIntent {

    /**
     * The retry URI path and response extras ride on the start-retry intent, which carries the
     * path to retry and the Class of the expected response.
     */
    public static final String EXTRA_RETRY_URI_PATH = "com.dratetro.avidcentral.coreservices.intent.EXTRA_RETRY_URI_PATH";

    public static final String EXTRA_RETRY_RESPONSE = "com.dratetro.avidcentral.coreservices.intent.EXTRA_RETRY_RESPONSE";

    public static final String ACTION_START_RETRY = "com.dratetro.avidcentral.coreservices.intent.ACTION_START_RETRY";

    public static final String ACTION_STOP_RETRY = "com.dratetro.avidcentral.coreservices.intent.ACTION_STOP_RETRY";

    /**
     * The failed and resumed actions carry no extras, so receivers tell them apart by action
     * alone.
     */
    public static final String ACTION_UPDATE_SERVICE_FAILED = "com.dratetro.avidcentral.coreservices.intent.ACTION_UPDATE_SERVICE_FAILED";

    public static final String ACTION_UPDATE_SERVICE_RESUMED =
            "com.dratetro.avidcentral.coreservices.intent.ACTION_UPDATE_SERVICE_RESUMED";

    public static final String ACTION_RETRY_SUCCESS = "com.dratetro.avidcentral.coreservices.intent.ACTION_RETRY_SUCCESS";

    /**
     * These three content keys use the framework LocalIntent prefix rather than this package's, so
     * any code that writes the same literal keys reads and writes the same extras.
     */
    public static final String EXTRA_CONTENT_ID = "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_ID";

    public static final String EXTRA_CONTENT_LOADER_STRATEGY =
            "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_LOADER_STRATEGY";

    public static final String EXTRA_CONTENT_LOADER_STRATEGY_PARAMS =
            "com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_CONTENT_LOADER_STRATEGY_PARAMS";

}
