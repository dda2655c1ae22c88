package com.dratetro.avidcentral.inews.domain.hal.location;

import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

/**
 * An iNews location read from its own HAL resource: its name, and the URI template that lists its
 * children ("locations:collection").
 */
public class HalINewsSelfLocation implements HalResource {

    @HalLink
    private String self;
    private String name;
    @HalLink(name = "locations:collection")
    private String collectionsUri;

    public String getName() {
        return name;
    }

    /**
     * A URI template; callers expand it before use. Null when the response has no such link.
     */
    public String getCollectionsUri() {
        return collectionsUri;
    }

    @Override
    public String toString() {
        return "HalINewsSelfLocation{" +
                "self='" + self + '\'' +
                ", name='" + name + '\'' +
                ", collectionsUri='" + collectionsUri + '\'' +
                '}';
    }
}
