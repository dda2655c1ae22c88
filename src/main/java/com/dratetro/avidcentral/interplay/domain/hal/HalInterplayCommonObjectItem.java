/*
 * Adds two HAL links to the shared common-object item, the logging-available reference and the
 * thumbnail link, each exposed read-only through a getter.
 */
package com.dratetro.avidcentral.interplay.domain.hal;

import ch.halarious.core.HalLink;

import com.dratetro.avidcentral.common.uis.systems.hal.HalCommonObjectItem;

public class HalInterplayCommonObjectItem extends HalCommonObjectItem {

    @HalLink(name = "ml:logging-available")
    private String loggingAvailableReference;
    @HalLink(name = "common-object:thumbnail")
    private String thumbnailLink;

    public String getLoggingAvailableReference() {
        return loggingAvailableReference;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }
}
