package com.dratetro.avidcentral.framework.data.manager.persistance.builder;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;

/**
 * The Data Subscription Manager Builder.
 */
public interface DataSubscriptionManagerBuilder {

    /**
     * Sets context to the builder.
     *
     * @param context the context
     * @return the data subscription manager builder
     */
    DataSubscriptionManagerBuilder setContext(Context context);

    /**
     * Sets LoaderManager to the builder.
     *
     * @param loaderManager the loader manager
     * @return the data subscription manager builder
     */
    DataSubscriptionManagerBuilder setLoaderManager(LoaderManager loaderManager);

    /**
     * Sets data storage to the builder.
     *
     * @param dataStorage the data storage
     * @return the data subscription manager builder
     */
    DataSubscriptionManagerBuilder setDataStorage(DataStorage dataStorage);

    /**
     * Sets IntentPayload to the builder.
     *
     * @param intentPayload the intent payload
     * @return the data subscription manager builder
     */
    DataSubscriptionManagerBuilder setIntentPayload(IntentPayload intentPayload);

    /**
     * Sets LocalIntent system to the builder.
     *
     * @param localIntentSystem the local intent system
     * @return the data subscription manager builder
     */
    DataSubscriptionManagerBuilder setLocalIntentSystem(LocalIntentSystem localIntentSystem);

    /**
     * Set selection args.
     *
     * @param selectionArgs the selection args.
     * @return the builder.
     */
    DataSubscriptionManagerBuilder setSelectionArgs(String... selectionArgs);

    /**
     * Set sort order.
     *
     * @param sortOrder the sort order parameter
     * @return the builder.
     */
    DataSubscriptionManagerBuilder setSortOrder(String sortOrder);

    /**
     * Set persistent callback for cached items.
     *
     * @param persistentCallback the persistent callback.
     * @return the builder.
     */
    public DataSubscriptionManagerBuilder setPersistentCallback(PersistentCallback persistentCallback);

    /**
     * Builds data subscription manager.
     *
     * @return initialized Data Subscription Manager
     */
    DataSubscriptionManager build();
}
