/*
 * Location kinds keyed by the view tag strings LocationFinder matches; UNKNOWN marks a view that
 * is not a location.
 */
package com.dratetro.avidcentral.framework.uis.location;

public enum LocationType {
    UNKNOWN("unknown"), COMMON("location"), MASTER("master-location"), DOMINANT("dominant-location");

    String name;

    private LocationType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
