/*
 * Reorders payloads outward from a starting index. The item at that index comes first, then the
 * items on either side alternate, next-after then next-before, until every item has been placed
 * once.
 */
package com.dratetro.avidcentral.coreservices.strategy;

import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class SpiralStrategy implements ContentLoaderStrategy {

    private static final String TAG = "{ContentLoaderStrategy}" + ContentLoaderStrategy.TAG;

    @Override
    public List<DefaultIntentPayload> orderIntentPayloads(final List<DefaultIntentPayload> intentPayloadList, final Object order) {
        Ln.d("%s orderIntentPayloads", TAG);

        Preconditions.checkNotNull(intentPayloadList, "IntentPayloadList must be defined");
        Preconditions.checkNotNull(order, "Order parameter must be defined");

        final List<DefaultIntentPayload> resultIntentPayloadList = new ArrayList<>();

        // The order has to be an Integer, or this cast throws ClassCastException.
        int beforeOrder = (Integer) order;
        int afterOrder = (Integer) order + 1;

        // Alternately takes items before and after the given position
        int counter = 0;
        // The counter moves only when an item is added. For example, five items with order 2 give
        // indices 2, 3, 1, 4, 0. Once one side runs out, only the other side adds: four items with
        // order 0 give 0, 1, 2, 3.
        while (counter < intentPayloadList.size()) {

            if (beforeOrder >= 0) {
                resultIntentPayloadList.add(counter++, intentPayloadList.get(beforeOrder--));
            }
            if (afterOrder < intentPayloadList.size()) {
                resultIntentPayloadList.add(counter++, intentPayloadList.get(afterOrder++));
            }
        }

        return resultIntentPayloadList;
    }
}
