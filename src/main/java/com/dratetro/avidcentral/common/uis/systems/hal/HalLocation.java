package com.dratetro.avidcentral.common.uis.systems.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

/**
 * A single location of a HAL response, with the common object item it embeds.
 */
public class HalLocation implements HalResource {

    @HalLink
    private String self;
    private String name;
    @HalEmbedded(name = "common-object:item")
    private HalCommonObjectItem item;
    /**
     * A URI template of the location's children.
     */
    @HalLink(name = "locations:collection")
    private String collectionsLink;

    public String getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    public HalCommonObjectItem getItem() {
        return item;
    }

    public String getCollectionsLink() {
        return collectionsLink;
    }

    @Override
    public String toString() {
        return "HalLocation{" +
                "self='" + self + '\'' +
                ", name='" + name + '\'' +
                ", item=" + item +
                ", collectionsLink='" + collectionsLink + '\'' +
                '}';
    }
}
