/*
 * Holds one string key, LINK_TYPE_DEFINITIONS, namespaced by the interface's full name.
 */
package com.dratetro.avidcentral.logging.payload;

public interface LoggingIntentPayload {
    String LINK_TYPE_DEFINITIONS = "com.dratetro.avidcentral.logging.payload.LoggingIntentPayload.LINK_TYPE_DEFINITIONS";
}
