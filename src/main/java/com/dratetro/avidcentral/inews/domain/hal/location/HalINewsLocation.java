package com.dratetro.avidcentral.inews.domain.hal.location;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

import com.dratetro.avidcentral.common.uis.systems.hal.HalCommonObjectItem;
import com.dratetro.avidcentral.inews.domain.location.INewsLocationProperties;

/**
 * A single iNews location inside a HAL collection. Its identity (id, type, system type and id)
 * is in the embedded "common-object:item"; properties carries the locked flag of a queue.
 */
public class HalINewsLocation implements HalResource {

    @HalLink
    private String self;
    private String name;
    private INewsLocationProperties properties;
    /**
     * Filled from the embedded resource named "common-object:item". It stays null when the
     * response has none.
     */
    @HalEmbedded(name = "common-object:item")
    private HalCommonObjectItem item;

    public String getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the item has no "properties" object.
     */
    public INewsLocationProperties getProperties() {
        return properties;
    }

    public HalCommonObjectItem getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "HalINewsLocation{" +
                "self='" + self + '\'' +
                ", name='" + name + '\'' +
                ", properties=" + properties +
                ", item=" + item +
                '}';
    }
}
