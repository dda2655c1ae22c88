/*
 * A contract for handlers that receive an update's data string. Implementers are also given an
 * intent payload and a user-session component for injection.
 */
package com.dratetro.avidcentral.coreservices.update.handler;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;

public interface MCUpdateHandler {

    void setIntentPayload(IntentPayload intentPayload);

    public void initializeInjector(UserSessionComponent userSessionComponent);

    void handle(String data);
}
