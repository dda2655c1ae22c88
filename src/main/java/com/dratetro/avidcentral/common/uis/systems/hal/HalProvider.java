/*
 * Groups the locations of one system type, taken from the embedded locations:item resources.
 */
package com.dratetro.avidcentral.common.uis.systems.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The systems of one system type (the plugin id) in a category.
 */
public class HalProvider implements HalResource {

    private String systemType;
    /**
     * Starts as an empty list, so a provider built without embedded items yields no locations
     * rather than null.
     */
    @HalEmbedded(name = "locations:item")
    private List<HalLocation> locations = new ArrayList<>();

    public String getSystemType() {
        return systemType;
    }

    /**
     * Returns the live list, not a copy, so callers share it with this provider.
     */
    public List<HalLocation> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "HalProvider{" +
                "systemType='" + systemType + '\'' +
                ", locations=" + locations +
                '}';
    }
}
