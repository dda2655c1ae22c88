package com.dratetro.avidcentral.framework.data.manager.persistance;

/**
 * The interface for managing the data subscription to resource.
 */
public interface DataSubscriptionManager<TYPE> {

    /**
     * Subscribe to data updates.
     */
    void subscribe();

    /**
     * Unsubscribe from data updates.
     */
    void unsubscribe();
}
