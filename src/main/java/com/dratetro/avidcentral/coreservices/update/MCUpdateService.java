/*
 * Contract for registering update handlers under a token, removing them by that token, and routing
 * a polled update's messages to them.
 */
package com.dratetro.avidcentral.coreservices.update;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.coreservices.update.data.PollUpdate;
import com.dratetro.avidcentral.coreservices.update.handler.MCUpdateHandler;

public interface MCUpdateService {
    void addHandler(String handlerToken, Class<? extends MCUpdateHandler> className, IntentPayload intentPayload);
    void removeHandler(String handlerToken);
    void processHandler(PollUpdate update);
}
