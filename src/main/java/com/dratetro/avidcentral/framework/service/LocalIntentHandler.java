package com.dratetro.avidcentral.framework.service;

import com.dratetro.avidcentral.framework.intent.LocalIntent;

/**
 * The <code>LocalIntentHandler</code> is to be implemented on all local
 * intent consumers/handlers.
 */
public interface LocalIntentHandler {

    /**
     * Indicates that the implementation should handle the provided
     * <code>LocalIntent</code>.
     *
     * @param intent The <code>LocalIntent</code> to be handled.
     */
    void handle(LocalIntent intent);

}
