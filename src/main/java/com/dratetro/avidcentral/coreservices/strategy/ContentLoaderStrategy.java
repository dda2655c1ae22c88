/*
 * Declares a way to reorder a list of intent payloads around a caller-supplied order value and
 * return the reordered list.
 */
package com.dratetro.avidcentral.coreservices.strategy;

import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;

import java.util.List;

public interface ContentLoaderStrategy {

    String TAG = "{ContentLoaderStrategy}";

    /**
     * Re-orders the intent payload list
     */
    List<DefaultIntentPayload> orderIntentPayloads(final List<DefaultIntentPayload> intentPayloadList, final Object order);
}
