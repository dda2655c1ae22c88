package com.dratetro.avidcentral.coreservices.content.loader;

/**
 * Identifies the methods needed to handle the callback from {@link DataLoaderService} services in order to perform its further operation.
 */
public interface MCContentLoaderCallback {

    /**
     * Called when {@link DataLoaderService} finished its execution
     */
    public void contentLoadingFinished(String contentId);
}
