/*
 * Declares a contract that maps one intent payload to an array of payloads.
 */
package com.dratetro.avidcentral.framework.uis.resolver;

import com.dratetro.avidcentral.api.IntentPayload;

public interface PayloadMediatorResolver {
    IntentPayload[] resolve(IntentPayload payload);
}
