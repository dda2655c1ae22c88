/*
 * Finds the first filter in a set that is compatible with a given filter, either directly or
 * through LocationFilter wrappers. A match checks only the candidate against the other filter's
 * first action and first data type.
 */
package com.dratetro.avidcentral.framework.util;

import android.content.IntentFilter;

import com.dratetro.avidcentral.framework.uis.location.LocationFilter;

import java.util.Set;

public class IntentFilterMatcher {

    public static LocationFilter findMatchLocationFilter(LocationFilter filter,
                                                         Set<LocationFilter> intentFilterSet) {
        LocationFilter foundResult = null;
        // Set iteration order decides which entry wins when several match; null is returned when
        // none does.
        for (LocationFilter intentFilter : intentFilterSet) {
            if (isIntentFiltersMatch(intentFilter.getIntentFilter(), filter.getIntentFilter())) {
                foundResult = intentFilter;
                break;
            }
        }
        return foundResult;
    }

    public static IntentFilter findMatchIntentFilters(IntentFilter newFilter,
                                                         Set<IntentFilter> intentFilterSet) {
        // Returns the stored filter from the set, not newFilter, so callers get the registered
        // instance.
        IntentFilter foundResult = null;
        for (IntentFilter intentFilter : intentFilterSet) {
            if (isIntentFiltersMatch(intentFilter, newFilter)) {
                foundResult = intentFilter;
                break;
            }
        }
        return foundResult;
    }



    public static boolean isIntentFiltersMatch(IntentFilter filter1, IntentFilter filter2) {
        // filter2 must have at least one action and one data type, because index 0 is read
        // directly. The scheme and data passed to matchData are null, so only the type decides; a
        // negative result means no match.
        return filter1.matchAction(filter2.getAction(0))
                && filter1.matchData(filter2.getDataType(0), null, null) >= 0;
    }
}
