/*
 * Extends the HAL common-object item with the "ml:logging-available" link, which the halarious
 * mapping reads into loggingAvailableReference.
 */
package com.dratetro.avidcentral.logging.domain.hal;

import ch.halarious.core.HalLink;

import com.dratetro.avidcentral.common.uis.systems.hal.HalCommonObjectItem;

public class HalLoggingCommonObjectItem extends HalCommonObjectItem {
    @HalLink(name = "ml:logging-available")
    private String loggingAvailableReference;

    public String getLoggingAvailableReference() {
        return loggingAvailableReference;
    }
}
