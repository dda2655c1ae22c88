/*
 * Holds one page of a HAL location listing: the self, collection, next and collection-head links
 * plus the embedded location items. The list field starts as an empty ArrayList, so getLocations
 * returns an empty list rather than null unless the deserializer replaces it.
 */
package com.dratetro.avidcentral.interplay.domain.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

import java.util.ArrayList;
import java.util.List;

public class HalInterplayLocations implements HalResource {

    @HalLink
    private String self;
    @HalLink(name = "locations:collection")
    private String collectionsLink;
    /**
     * Annotated without a name, unlike the other links; getNextLink returns whatever fills it,
     * null otherwise.
     */
    @HalLink
    private String next;
    @HalLink(name = "locations:collection-head")
    private String collectionHeadLink;
    @HalEmbedded(name = "locations:item")
    private List<HalInterplayLocation> locations = new ArrayList<>();

    public String getSelfLink() {
        return self;
    }

    public String getCollectionsLink() {
        return collectionsLink;
    }

    public String getNextLink() {
        return next;
    }

    public String getCollectionHeadLink() {
        return collectionHeadLink;
    }

    /**
     * Returns the same collection-head link as getCollectionHeadLink; there is no separate reload
     * field.
     */
    public String getReloadLink() {
        return collectionHeadLink;
    }

    public List<HalInterplayLocation> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "HalInterplayLocations{" +
                "self='" + self + '\'' +
                ", collectionsLink='" + collectionsLink + '\'' +
                ", collectionHeadLink='" + collectionHeadLink + '\'' +
                ", next='" + next + '\'' +
                ", locations=" + locations +
                '}';
    }
}
