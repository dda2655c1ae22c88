/*
 * Holds one location resource parsed from HAL JSON: its self and collection links, its name and
 * properties, and one embedded common-object item. Values are only read through getters. equals,
 * hashCode and toString all cover the same five fields, so two instances are equal exactly when
 * each pair of fields is equal or both are null.
 */
package com.dratetro.avidcentral.interplay.domain.hal;

import ch.halarious.core.HalEmbedded;
import ch.halarious.core.HalLink;
import ch.halarious.core.HalResource;

public class HalInterplayLocation implements HalResource {

    @HalLink
    private String self;
    private String name;
    private HalInterplayLocationProperties properties;
    /**
     * Filled from the single embedded resource named common-object:item; it stays null unless the
     * deserializer sets it.
     */
    @HalEmbedded(name = "common-object:item")
    private HalInterplayCommonObjectItem item;
    @HalLink(name = "locations:collection")
    private String collectionsLink;

    public String getSelf() {
        return self;
    }

    public String getName() {
        return name;
    }

    public HalInterplayLocationProperties getProperties() {
        return properties;
    }

    public HalInterplayCommonObjectItem getItem() {
        return item;
    }

    public String getCollectionsLink() {
        return collectionsLink;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HalInterplayLocation that = (HalInterplayLocation) o;

        // Each field check treats two nulls as equal and a null against a non-null as unequal;
        // item equality relies on whatever equals the item type provides.
        if (self != null ? !self.equals(that.self) : that.self != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (properties != null ? !properties.equals(that.properties) : that.properties != null)
            return false;
        if (item != null ? !item.equals(that.item) : that.item != null) return false;
        return collectionsLink != null ? collectionsLink.equals(that.collectionsLink) : that.collectionsLink == null;

    }

    @Override
    public int hashCode() {
        // Folds the same five fields together with multiplier 31, using 0 for a null field, so
        // equal objects give equal hashes; for example an instance with all five fields null gives
        // 0, then 31*0+0 at each step, ending at 0.
        int result = self != null ? self.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (item != null ? item.hashCode() : 0);
        result = 31 * result + (collectionsLink != null ? collectionsLink.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HalInterplayLocation{" +
                "self='" + self + '\'' +
                ", name='" + name + '\'' +
                ", properties=" + properties +
                ", item=" + item +
                ", collectionsLink='" + collectionsLink + '\'' +
                '}';
    }
}
