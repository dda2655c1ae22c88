/*
 * Maps a list of locations, each a fragment container id with a LocationType, onto fragments
 * chosen per LocalIntent. setLocations must supply the list before process or getDominantLocation,
 * which iterate it directly. process asks the UserInterfaceConfigurationResolver for a
 * configuration per location id, builds one FragmentTransaction that adds a fresh fragment to
 * empty containers and replaces existing ones, commits it, and returns a LocationTransaction
 * listing the locations touched. commit only schedules the work, so callers that need the
 * fragments attached right away call executePendingTransactions afterwards.
 */
package com.dratetro.avidcentral.framework.uis.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.location.LocationConfiguration;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LocationManager {

    private static final String TAG = "{AMCF}{UI}{LocationManager}";

    /**
     * Shared result for when nothing applies: it lists no locations, matches no type, is empty,
     * yet still reports isPerformed as true.
     */
    private static final LocationTransaction EMPTY_TRANSACTION = new LocationTransaction() {
        @Override
        public List<Location> getLocations() {
            return Collections.emptyList();
        }

        @Override
        public boolean hasLocation(LocationType locationType) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean isPerformed() {
            return true;
        }
    };

    private UserInterfaceConfigurationResolver resolver;
    private FragmentManager fragmentManager;
    private final LocationFinder locationFinder = new LocationFinder();
    private List<Location> locations;

    public LocationManager(FragmentManager fragmentManager, UserInterfaceConfigurationResolver resolver) {
        this.fragmentManager = fragmentManager;
        this.resolver = resolver;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }

    /**
     * Returns the first location in list order whose type is DOMINANT, or null when there is none.
     */
    public Location getDominantLocation() {
        Location result = null;
        for (Location location : locations) {
            if (location.getType() == LocationType.DOMINANT) {
                result = location;
                break;
            }
        }
        return result;
    }

    public Fragment findFragmentById(int id) {
        return fragmentManager.findFragmentById(id);
    }

    /**
     * A location counts as loaded when the FragmentManager finds a fragment under the location's
     * id.
     */
    public boolean isLoaded(Location location) {
        return fragmentManager.findFragmentById(location.getId()) != null;
    }

    public LocationTransaction process(LocalIntent localIntent) {
        Ln.d("%s process<INPUT>: " +
                        "locationIds=[%s], " +
                        "localIntent=[%s]",
                TAG,
                Arrays.toString(locations.toArray()),
                localIntent);

        LocationTransaction result;

        // With no locations registered, the shared empty transaction is returned without touching
        // the FragmentManager.
        if (locations.isEmpty()) {
            result = EMPTY_TRANSACTION;
        } else {
            // Locations whose configuration resolves to null are left out; because Location
            // equality uses id and type, duplicate entries collapse into one key and the last
            // configuration wins. HashMap iteration makes the order of fragment operations, and of
            // the returned list, independent of the locations list order.
            Map<Location, LocationConfiguration> locationConfigurations = new HashMap<>();
            for (Location location : locations) {
                LocationConfiguration locationConfiguration = resolver.resolveLocationConfigurations(location.getId(), localIntent);
                if (locationConfiguration != null) {
                    locationConfigurations.put(location, locationConfiguration);
                }
            }
            Ln.d("%s process: found location configurations=[%s]", TAG, locationConfigurations);

            // Nothing resolved: the empty transaction is returned and no FragmentTransaction is
            // begun.
            if (locationConfigurations.isEmpty()) {
                result = EMPTY_TRANSACTION;
            } else {
                List<Location> loadedLocations = new LinkedList<>();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                for (Map.Entry<Location, LocationConfiguration> entry : locationConfigurations.entrySet()) {
                    Location location = entry.getKey();
                    Integer locationId = location.getId();
                    LocationConfiguration locationConfiguration = entry.getValue();

                    // Every configured location gets a freshly made fragment either way; the only
                    // choice is add for an empty container or replace when one is present, e.g. id
                    // 7 already holding a fragment becomes replace(7, newFragment).
                    Fragment fragment = fragmentManager.findFragmentById(locationId);
                    if (fragment == null) {
                        Ln.d("%s process<ADD>: locationId=[%s], locationConfiguration=[%s]", TAG, locationId, locationConfiguration);

                        fragment = makeFragment(localIntent, locationConfiguration);
                        fragmentTransaction.add(locationId, fragment);
                        loadedLocations.add(location);
                    } else {
                        Ln.d("%s process<REPLACE>: locationId=[%s], locationConfiguration=[%s]", TAG, locationId, locationConfiguration);

                        fragment = makeFragment(localIntent, locationConfiguration);
                        fragmentTransaction.replace(locationId, fragment);
                        loadedLocations.add(location);
                    }
                }
                // Commit only when operations were queued; commit schedules the transaction rather
                // than running it at once.
                boolean hasLocationBeenChanged = !fragmentTransaction.isEmpty();
                if (hasLocationBeenChanged) {
                    fragmentTransaction.commit();
                }
                Ln.d("%s process<OUTPUT>: ui hasLocation been changed=[%s]", TAG, hasLocationBeenChanged);

                // The result lists every configured location, added or replaced alike.
                result = makeTransaction(loadedLocations);
            }
        }
        return result;
    }

    public void executePendingTransactions() {
        fragmentManager.executePendingTransactions();
    }

    private LocationTransaction makeTransaction(List<Location> loadedLocations) {
        return new DefaultLocationTransaction(loadedLocations);
    }

    /**
     * Instantiates the configured class reflectively, so it needs an accessible no-arg
     * constructor, then passes the layout resource id, toolbar configuration and the intent as
     * arguments. Any failure is logged and rethrown as UnsupportedOperationException, which
     * escapes process before commit, so none of that call's queued operations are committed.
     */
    private Fragment makeFragment(LocalIntent localIntent, LocationConfiguration locationConfiguration) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) locationConfiguration.getFragmentClass().newInstance();

            Bundle args = new Bundle();
            args.putInt("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DISPLAY_ITEM_RESOURCE_ID", locationConfiguration.getLayoutResource());
            args.putParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION", locationConfiguration.getInstanceToolbarConfiguration());
            args.putParcelable(Intent.EXTRA_INTENT, localIntent);

            fragment.setArguments(args);
        } catch (Exception e) {
            Ln.e("%s makeFragment: e=[%s]", TAG, e);
            throw new UnsupportedOperationException("Unable to create fragment", e);
        }
        return fragment;
    }

    /**
     * Result of a process call that resolved at least one configuration; hasLocation is true when
     * any loaded location has the given type, and isPerformed is always true.
     */
    private final class DefaultLocationTransaction implements LocationTransaction {

        private List<Location> locations;

        public DefaultLocationTransaction(List<Location> locations) {
            this.locations = locations;
        }

        @Override
        public List<Location> getLocations() {
            return locations;
        }

        @Override
        public boolean hasLocation(LocationType locationType) {
            boolean result = false;

            for (Location location : locations) {
                if (location.getType() == locationType) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return locations.isEmpty();
        }

        @Override
        public boolean isPerformed() {
            return true;
        }
    }
}
