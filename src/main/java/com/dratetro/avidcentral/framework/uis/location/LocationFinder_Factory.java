/*
 * Dagger factory held as an enum singleton; each get call builds a new LocationFinder rather than
 * caching one.
 */
package com.dratetro.avidcentral.framework.uis.location;

import dagger.internal.Factory;

public enum LocationFinder_Factory implements Factory<LocationFinder> {
    INSTANCE;

    @Override
    public LocationFinder get() {
        return new LocationFinder();
    }

    public static Factory<LocationFinder> create() {
        return INSTANCE;
    }
}
