/*
 * Value object naming a location by view id and LocationType; equality and hashing use both
 * fields, and it is Serializable.
 */
package com.dratetro.avidcentral.framework.uis.location;

import java.io.Serializable;

public class Location implements Serializable {

    private int id;
    private LocationType type;

    public Location(int id, LocationType type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public LocationType getType() {
        return type;
    }

    public String getName() {
        // Constant placeholder, the same for every instance and not part of equality.
        return "Location-Name";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Location location = (Location) o;

        if (id != location.id) {
            return false;
        }

        return type == location.type;
    }

    @Override
    public int hashCode() {
        int result = id;
        // A null type contributes 0, e.g. id 5 with a null type hashes to 31 * 5 + 0 = 155.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Location{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
