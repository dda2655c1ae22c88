package com.dratetro.avidcentral.inews.domain.hal.queue;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

import com.dratetro.avidcentral.common.uis.systems.hal.HalCommonObjectItem;

/**
 * An iNews queue read from its own HAL resource. The embedded "common-object:item" holds the
 * queue id and the link templates of its metadata (the queue attributes) and of its stories.
 */
public class HalINewsSelfQueue implements HalResource {

    @HalLink
    private String self;
    private String name;
    @HalEmbedded(name = "common-object:item")
    private HalCommonObjectItem item;

    public String getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    public HalCommonObjectItem getItem() {
        return item;
    }

    @Override
    public String toString() {
        return "HalINewsSelfQueue{" +
                "self='" + self + '\'' +
                ", name='" + name + '\'' +
                ", item=" + item +
                '}';
    }
}
