/*
 * Lets an entity carry an IntentPayload, read and replaced through a getter and setter pair.
 */
package com.dratetro.avidcentral.api;

public interface FrameworkEntity {
    IntentPayload getIntentPayload();
    void setIntentPayload(IntentPayload intentPayload);
}
