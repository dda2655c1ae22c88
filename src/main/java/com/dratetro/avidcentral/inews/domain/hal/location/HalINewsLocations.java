package com.dratetro.avidcentral.inews.domain.hal.location;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of an iNews location, as one HAL collection response.
 */
public class HalINewsLocations implements HalResource {

    @HalLink
    private String self;
    /**
     * Starts as an empty list, so a response without embedded items gives no locations rather
     * than null.
     */
    @HalEmbedded(name = "locations:item")
    private List<HalINewsLocation> locations = new ArrayList<>();

    /**
     * Returns the list itself, in server order.
     */
    public List<HalINewsLocation> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "HalINewsLocations{" +
                "self='" + self + '\'' +
                ", locations=" + locations +
                '}';
    }
}
