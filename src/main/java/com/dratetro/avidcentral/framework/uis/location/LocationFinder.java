/*
 * Walks a view hierarchy depth first, collecting a Location for each ViewGroup whose tag matches a
 * LocationType name, using that view's id and the matched type, in child order.
 */
package com.dratetro.avidcentral.framework.uis.location;

import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.framework.util.Ln;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LocationFinder {

    private static final String TAG = "{AMCF}{UI}{LocationFinder}";

    @Inject
    public LocationFinder() {
    }

    public List<Location> find(ViewGroup rootView) {
        List<Location> result = new ArrayList<>();
        LocationType locationType = determineType(rootView.getTag());

        // A matched group is returned alone; its children are not searched, so locations nested
        // inside it are never found.
        if (locationType != LocationType.UNKNOWN) {
            Location location = new Location(rootView.getId(), locationType);
            Ln.d("%s found location: " +
                            " location=[%s]," +
                            " view=[%s]",
                    TAG,
                    location,
                    rootView);

            result.add(location);
        } else {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View view = rootView.getChildAt(i);
                // Only ViewGroup children are searched, so a tagged plain View never becomes a
                // location.
                if (view instanceof ViewGroup) {
                    result.addAll(find((ViewGroup) view));
                }
            }
        }
        return result;
    }

    private LocationType determineType(Object locationType) {
        for (LocationType type : LocationType.values()) {
            // The tag must be a String equal to a type name; a null or non-String tag, or the tag
            // "unknown", yields UNKNOWN.
            if (type.getName().equals(locationType)) {
                return type;
            }
        }
        return LocationType.UNKNOWN;
    }
}
