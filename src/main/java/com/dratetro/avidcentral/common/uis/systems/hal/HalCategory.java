/*
 * Holds one category of the systems list: its id, its name and the providers embedded under
 * locations:provider, each grouping systems by type.
 */
package com.dratetro.avidcentral.common.uis.systems.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of the HAL systems list ("servers" holds the systems).
 */
public class HalCategory implements HalResource {

    private String id;
    private String name;
    /**
     * Filled from the embedded locations:provider resources; until then it is an empty list, not
     * null.
     */
    @HalEmbedded(name = "locations:provider")
    private List<HalProvider> providers = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this category.
     */
    public List<HalProvider> getProviders() {
        return providers;
    }

    @Override
    public String toString() {
        return "HalCategory{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", providers=" + providers +
                '}';
    }
}
