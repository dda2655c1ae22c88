/*
 * Immutable pairing of an Android IntentFilter with the LocationResourceType it applies to; both
 * are set once in the constructor, are marked NonNull, and are exposed only through getters.
 */
package com.dratetro.avidcentral.framework.uis.location;

import android.content.IntentFilter;
import android.support.annotation.NonNull;

public class LocationFilter {

    private final IntentFilter intentFilter;

    private final LocationResourceType locationResourceType;

    public LocationFilter(@NonNull IntentFilter intentFilter, @NonNull LocationResourceType locationResourceType) {
        this.intentFilter = intentFilter;
        this.locationResourceType = locationResourceType;
    }

    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    public LocationResourceType getLocationResourceType() {
        return locationResourceType;
    }
}
