package com.dratetro.avidcentral.common.uis.systems.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalResource;

import java.util.ArrayList;
import java.util.List;

/**
 * The HAL systems list: its categories, each with the providers that serve its systems.
 */
public class HalCategories implements HalResource {

    @HalEmbedded(name = "locations:category")
    private List<HalCategory> categories = new ArrayList<>();

    public List<HalCategory> getCategories() {
        return categories;
    }

    @Override
    public String toString() {
        return "HalCategories{" +
                "categories=" + categories +
                '}';
    }
}
