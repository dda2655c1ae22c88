/*
 * HAL resource for a logging location, read through halarious annotations. The unnamed link maps
 * to self, "locations:collection" maps to collectionsLink, and the embedded "common-object:item"
 * maps to an item carrying the logging-available link.
 */
package com.dratetro.avidcentral.logging.domain.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

public class HalLoggingLocation implements HalResource {

    @HalLink
    private String self;

    @HalLink(name = "locations:collection")
    private String collectionsLink;

    @HalEmbedded(name = "common-object:item")
    private HalLoggingCommonObjectItem item;

    private String name;

    public String getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    public HalLoggingCommonObjectItem getItem() {
        return item;
    }
}
