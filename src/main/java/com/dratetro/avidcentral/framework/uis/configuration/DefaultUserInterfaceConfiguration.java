/*
 * Stores UI configuration maps, one per concern, and answers lookups by testing an Intent against
 * the filters used as map keys. Each find method walks one map and runs IntentFilter.match for
 * every value not yet collected. For LocationFilter-keyed maps it also requires the Intent's
 * resource-type extra to equal the filter's resource type. extendConfiguration merges another
 * configuration's maps into this object's own maps in place, so it changes whatever maps were
 * handed to the constructor, and later lookups and getters see the merged entries.
 */
package com.dratetro.avidcentral.framework.uis.configuration;

import android.content.Intent;
import android.content.IntentFilter;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.activity.ActivityConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogActionConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.fab.FloatingActionButtonConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.location.LocationConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfigurationKey;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.precondition.PreconditionConfiguration;
import com.dratetro.avidcentral.framework.uis.location.LocationFilter;
import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;
import com.dratetro.avidcentral.framework.util.IntentFilterMatcher;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Holds the user interface configuration maps and finds the configurations whose filters match a given
 * {@code Intent}.
 */
public class DefaultUserInterfaceConfiguration implements UserInterfaceConfiguration {

    /**
     * Log prefix shared by every message of this instance. The constructor appends the description
     * in braces, so description "main" gives "{AMCF}{UI}{CONFIGURATION}{main}". It is also passed
     * as the log tag to IntentFilter.match.
     */
    private String TAG = "{AMCF}{UI}{CONFIGURATION}";
    private final String description;
    /**
     * Keyed by IntentFilter. Several filters may point to the same ActivityConfiguration, which
     * findActivityConfigurations then returns once.
     */
    private final Map<IntentFilter, ActivityConfiguration> activityConfigurationMap;
    /**
     * Two levels: location ID first, then a LocationFilter whose IntentFilter and resource type
     * must both agree with the Intent.
     */
    private final Map<Integer, Map<LocationFilter, LocationConfiguration>> locationConfigurationMap;
    private final Map<LocationFilter, PagerConfiguration> pagerConfigurationMap;
    private final Map<IntentFilter, PreconditionConfiguration> preconditionConfigurationMap;
    private final Map<String, DialogActionConfiguration> dialogActionConfigurationMap;
    private final Map<LocationFilter, FloatingActionButtonConfiguration> floatingActionButtonConfigurationMap;
    /**
     * The outer key pairs an orientation with a location ID. Each LocationFilter maps to a list of
     * overlay classes that are returned together when that filter matches.
     */
    private final Map<OverlayConfigurationKey, Map<LocationFilter, List<Class<? extends OverlayConfiguration>>>> overlayConfigurationMap;
    /**
     * Keyed by exception tag and read only through getHandledExceptionsMap.
     */
    private final Map<String, Class<? extends ErrorHandler>> handledExceptionsMap;
    /**
     * Looked up by DomainType in getDataSubscriptionManagerBuilderClass. Entries from an extension
     * overwrite ones with the same DomainType.
     */
    private final Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> dataSubscriptionManagerBuilderMap;
    /**
     * Looked up by DomainType in getPayloadMediatorResolver.
     */
    private final Map<DomainType, Class<? extends PayloadMediatorResolver>> payloadMediatorResolverMap;

    /**
     * Creates a new user interface configuration.
     *
     * @param description                            human readable description used for debugging purpose.
     * @param activityConfigurationMap               matches {@code Intent} onto {@code ActivityConfiguration}
     * @param locationConfigurationMap               matches location ID onto {@code LocationConfiguration}
     * @param pagerConfigurationMap                  matches {@code Intent} onto {@code PagerConfiguration}
     * @param preconditionConfigurationMap           matches {@code Intent} onto {@code PreconditionConfiguration}
     * @param dialogActionConfigurationMap           matches dialog ID on {@code DialogActionConfiguration}
     * @param floatingActionButtonConfigurationMap   matches {@code Intent} on {@code FloatingActionButtonConfiguration}
     * @param overlayConfigurationsMap               matches {@code OverlayConfigurationKey} and {@code Intent} on a list of {@code OverlayConfiguration} classes
     * @param handledExceptionsMap                   matches exception tag against {@code ErrorHandler} class
     * @param dataSubscriptionManagerBuilderMap      matches domain type against {@code DataSubscriptionManagerBuilder} class
     * @param payloadMediatorResolverMap             matches domain type against {@code PayloadMediatorResolver} class
     */
    public DefaultUserInterfaceConfiguration(String description,
                                             Map<IntentFilter, ActivityConfiguration> activityConfigurationMap,
                                             Map<Integer, Map<LocationFilter, LocationConfiguration>> locationConfigurationMap,
                                             Map<LocationFilter, PagerConfiguration> pagerConfigurationMap,
                                             Map<IntentFilter, PreconditionConfiguration> preconditionConfigurationMap,
                                             Map<String, DialogActionConfiguration> dialogActionConfigurationMap,
                                             Map<LocationFilter, FloatingActionButtonConfiguration> floatingActionButtonConfigurationMap,
                                             Map<OverlayConfigurationKey, Map<LocationFilter, List<Class<? extends OverlayConfiguration>>>> overlayConfigurationsMap,
                                             Map<String, Class<? extends ErrorHandler>> handledExceptionsMap,
                                             Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> dataSubscriptionManagerBuilderMap,
                                             Map<DomainType, Class<? extends PayloadMediatorResolver>> payloadMediatorResolverMap) {
        // A null description yields "{null}" through string concatenation rather than an
        // exception.
        this.TAG += "{" + description + "}";
        this.description = description;
        // The maps are kept by reference, not copied. The extend methods therefore write into the
        // caller's maps, and any map passed in that gets extended must support put and putAll.
        this.activityConfigurationMap = activityConfigurationMap;
        this.locationConfigurationMap = locationConfigurationMap;
        this.pagerConfigurationMap = pagerConfigurationMap;
        this.preconditionConfigurationMap = preconditionConfigurationMap;
        this.dialogActionConfigurationMap = dialogActionConfigurationMap;
        this.floatingActionButtonConfigurationMap = floatingActionButtonConfigurationMap;
        this.overlayConfigurationMap = overlayConfigurationsMap;
        this.handledExceptionsMap = handledExceptionsMap;
        this.dataSubscriptionManagerBuilderMap = dataSubscriptionManagerBuilderMap;
        this.payloadMediatorResolverMap = payloadMediatorResolverMap;
    }

    /**
     * Merges the activity, location, data subscription builder, dialog action and overlay maps of
     * the given configuration into this one. A null argument fails with NullPointerException at
     * the first getter call. Entries are read through the other object's getters, so for a
     * DefaultUserInterfaceConfiguration they come straight from its live maps.
     */
    @Override
    public void extendConfiguration(UserInterfaceConfiguration userInterfaceConfiguration) {
        Ln.d("%s extendConfiguration: userInterfaceConfiguration=[%s]", TAG, userInterfaceConfiguration);
        // Each merge step works on a separate map, so their order only affects the order of the
        // debug messages.
        extendActivityConfiguration(userInterfaceConfiguration.getActivityConfigurationMap());
        extendLocationConfiguration(userInterfaceConfiguration.getLocationConfigurationMap());
        extendDataSubscriptionManagerBuilder(userInterfaceConfiguration.getDataSubscriptionManagerBuilderMap());
        extendDialogActionConfiguration(userInterfaceConfiguration.getDialogActionConfigurationMap());
        extendOverlayConfiguration(userInterfaceConfiguration.getOverlayConfigurationMap());
    }

    /**
     * Extends the number of mappings for {@code OverlayConfiguration} class and override previous mapping with the same {@code OverlayConfigurationKey} key
     */
    private void extendOverlayConfiguration(Map<OverlayConfigurationKey, Map<LocationFilter, List<Class<? extends OverlayConfiguration>>>> overlayConfigurationMap) {
        // Plain putAll replaces the whole per-filter map stored under an equal
        // OverlayConfigurationKey. The inner filters of the old map under that key are dropped
        // rather than merged filter by filter as in the location merge.
        this.overlayConfigurationMap.putAll(overlayConfigurationMap);
    }

    private void extendDialogActionConfiguration(Map<String, DialogActionConfiguration> dialogActionConfigurationMap) {
        // Dialog IDs are plain strings, so a later mapping with the same ID simply replaces the
        // earlier DialogActionConfiguration.
        this.dialogActionConfigurationMap.putAll(dialogActionConfigurationMap);
    }

    /**
     * Extends the number of mappings for {@code DataSubscriptionManagerBuilder} class and override previous mapping with the same {@code DomainType} key
     */
    private void extendDataSubscriptionManagerBuilder(
            Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> dataSubscriptionManagerBuilderMap) {
        // Replaces the builder class of any DomainType that both maps define. Other DomainTypes
        // are kept or added.
        this.dataSubscriptionManagerBuilderMap.putAll(dataSubscriptionManagerBuilderMap);
    }

    /**
     * Extends the number of mappings for {@code ActivityConfiguration} class and override previous mapping with a matching {@code IntentFilter} key
     */
    private void extendActivityConfiguration(Map<IntentFilter, ActivityConfiguration> extendActivityConfigurationMap) {

        // Each incoming filter is looked up among the current keys through IntentFilterMatcher
        // rather than by map key lookup. The helper's answer decides between replacing and adding.
        for (Map.Entry<IntentFilter, ActivityConfiguration> entry : extendActivityConfigurationMap.entrySet()) {
            IntentFilter intentFilter = IntentFilterMatcher.findMatchIntentFilters(entry.getKey(), activityConfigurationMap.keySet());
            // No existing filter matched, so the incoming filter becomes a new key.
            if (intentFilter == null) {
                Ln.d("%s extendConfiguration<Add activity configuration>: intentFilter=[%s]", TAG, entry.getKey());
                activityConfigurationMap.put(entry.getKey(), entry.getValue());
            } else {
                Ln.d("%s extendConfiguration<Replace activity configuration>: intentFilter=[%s]", TAG, intentFilter);
                // A matching filter was found, so its value is overwritten under the existing key.
                // The map keeps the existing filter object, and the incoming filter object is not
                // stored.
                activityConfigurationMap.put(intentFilter, entry.getValue());
            }
        }
    }

    /**
     * Adds the location IDs not already present and extends the {@code LocationConfiguration} mappings of the ones already defined
     */
    private void extendLocationConfiguration(Map<Integer, Map<LocationFilter, LocationConfiguration>> extendLocationConfigurationMap) {
        // Merges per location ID. New IDs are taken over whole, and known IDs are merged filter by
        // filter in the overload below.
        for (Map.Entry<Integer, Map<LocationFilter, LocationConfiguration>> entry : extendLocationConfigurationMap.entrySet()) {
            Map<LocationFilter, LocationConfiguration> locationConfigurations = locationConfigurationMap.get(entry.getKey());
            if (locationConfigurations == null) {
                Ln.d("%s extendLocationConfiguration<Add location configuration>: locationId=[%s]", TAG, entry.getKey());
                // The incoming inner map itself is stored, not a copy. A later extension of this
                // location ID therefore writes into the map that the other configuration also
                // holds.
                locationConfigurationMap.put(entry.getKey(), entry.getValue());
            } else {
                // Calls the two-map overload, which matches inner keys with
                // IntentFilterMatcher.findMatchLocationFilter.
                extendLocationConfiguration(locationConfigurations, entry.getValue());
            }
        }
    }

    /**
     * Extends the locationConfigurationMap adding all the new locationFilter/locationConfiguration not already present and replacing the one already defined
     *
     * @param locationConfigurationMap          target {@code Map<LocationFilter, LocationConfiguration>} where to add the new locationFilter/locationConfiguration
     * @param extensionLocationConfigurationMap new <tt>locationFilter/locationConfiguration</tt> from which extract data to add in the target
     */
    private void extendLocationConfiguration(Map<LocationFilter, LocationConfiguration> locationConfigurationMap, Map<LocationFilter, LocationConfiguration>
            extensionLocationConfigurationMap) {
        // Works like extendActivityConfiguration but on LocationFilter keys. If the target holds
        // F→A and the extension holds F'→B, where the helper matches F' to F, the target ends with
        // F→B. An unmatched G→C is added as a new key.
        for (Map.Entry<LocationFilter, LocationConfiguration> location : extensionLocationConfigurationMap.entrySet()) {
            LocationFilter locationFilter = IntentFilterMatcher.findMatchLocationFilter(location.getKey(), locationConfigurationMap.keySet());
            if (locationFilter == null) {
                Ln.d("%s extendLocationConfiguration<Add location configuration>: locationFilter=[%s]", TAG, location.getKey());
                locationConfigurationMap.put(location.getKey(), location.getValue());
            } else {
                Ln.d("%s extendLocationConfiguration<Replace location configuration>: locationFilter=[%s]", TAG, locationFilter);
                // The old LocationFilter object stays the key while its configuration becomes the
                // incoming one.
                locationConfigurationMap.put(locationFilter, location.getValue());
            }
        }
    }

    /**
     * Returns every distinct ActivityConfiguration whose IntentFilter matches the Intent's action,
     * type, scheme, data and categories. The result order follows HashSet iteration, not map
     * order, and the list is empty when nothing matches.
     */
    @Override
    public List<ActivityConfiguration> findActivityConfigurations(Intent intent) {
        Ln.d("%s findActivityConfigurations: intent=[%s]", TAG, intent);

        // A set removes duplicates when several filters map to the same configuration.
        Set<ActivityConfiguration> foundConfigurations = new HashSet<ActivityConfiguration>();

        for (Map.Entry<IntentFilter, ActivityConfiguration> entry : activityConfigurationMap.entrySet()) {
            final ActivityConfiguration activityConfiguration = entry.getValue();
            // Once a configuration is collected, its other filters are not tested. With filters F1
            // and F2 both mapped to A, a match on F1 adds A and F2 is skipped.
            if (!foundConfigurations.contains(activityConfiguration)) {
                IntentFilter intentFilter = entry.getKey();
                Ln.v("%s findActivityConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                        TAG, intent, intentFilter, activityConfiguration);
                // IntentFilter.match returns a negative code on failure and a positive match
                // category otherwise. TAG is the log tag it uses.
                final int match = intentFilter.match(
                        intent.getAction(),
                        intent.getType(),
                        intent.getScheme(),
                        intent.getData(),
                        intent.getCategories(),
                        TAG);
                // Any non-negative result counts as a match, whatever its match category.
                if (match >= 0) {
                    foundConfigurations.add(activityConfiguration);
                    Ln.v("%s findActivityConfigurations: MATCHED [%s]", TAG, match);
                } else {
                    Ln.v("%s findActivityConfigurations: NOT MATCHED [%s]", TAG, match);
                }
            }
        }

        Ln.d("%s findActivityConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));

        // Copies the set into a new list, so callers may modify the result without touching the
        // configuration.
        return new ArrayList<ActivityConfiguration>(foundConfigurations);
    }

    /**
     * Looks up the filters registered for locationId. It keeps the configurations whose
     * IntentFilter matches and whose resource type equals the Intent's resource-type extra. An
     * unknown ID gives an empty list.
     */
    @Override
    public List<LocationConfiguration> findLocationConfigurations(int locationId, Intent intent) {
        Ln.d("%s findLocationConfigurations: locationId=[%s], intent=[%s]", TAG, locationId, intent);

        Set<LocationConfiguration> foundConfigurations = new HashSet<LocationConfiguration>();
        // locationId is boxed to Integer for the lookup.
        Map<LocationFilter, LocationConfiguration> locationConfigurations = locationConfigurationMap.get(locationId);

        if (locationConfigurations == null) {
            Ln.v("%s findLocationConfigurations: there is no location configuration associated with locationId=[%s]", TAG, locationId);
        } else {

            for (Map.Entry<LocationFilter, LocationConfiguration> entry : locationConfigurations.entrySet()) {

                LocationConfiguration locationConfiguration = entry.getValue();
                // Configurations already collected through another filter are skipped.
                if (!foundConfigurations.contains(locationConfiguration)) {
                    IntentFilter intentFilter = entry.getKey().getIntentFilter();

                    Ln.v("%s findActivityConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                            TAG, intent, intentFilter, locationConfiguration);

                    final int match = intentFilter.match(
                            intent.getAction(),
                            intent.getType(),
                            intent.getScheme(),
                            intent.getData(),
                            intent.getCategories(),
                            TAG);

                    if (match >= 0) {
                        // The resource type is only checked after the IntentFilter matched. A
                        // filter without a resource type, or an Intent without the extra,
                        // therefore fails only when some filter of this location matches.
                        LocationResourceType locationResourceType = entry.getKey().getLocationResourceType();
                        checkNotNull(locationResourceType, "%s findLocationConfigurations: locationResourceType must be defined", TAG);

                        // getSerializableExtra returns null when the extra is missing, which the
                        // next check turns into a NullPointerException. An extra of another
                        // Serializable type fails the cast with ClassCastException.
                        LocationResourceType receivedResourceType = (LocationResourceType)
                                intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE");
                        checkNotNull(receivedResourceType, "%s findLocationConfigurations: receivedResourceType must be defined", TAG);
                        // Both checks have to pass. A filter with the right action but a different
                        // resource type is logged as NOT MATCHED, and its configuration is not
                        // collected.
                        if (locationResourceType.equals(receivedResourceType)) {
                            foundConfigurations.add(locationConfiguration);
                            Ln.v("%s findLocationConfigurations: MATCHED [%s]", TAG, match);
                        } else {
                            Ln.v("%s findLocationConfigurations: NOT MATCHED [%s]", TAG, match);
                        }
                    } else {
                        Ln.v("%s findLocationConfigurations: NOT MATCHED [%s]", TAG, match);
                    }
                }
            }

            Ln.d("%s findLocationConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));

        }
        // Returned on both branches, so the unknown-location case also yields a fresh empty list.
        return new ArrayList<LocationConfiguration>(foundConfigurations);
    }

    /**
     * Same rules as findLocationConfigurations, but over the single pager map with no location ID
     * level.
     */
    @Override
    public List<PagerConfiguration> findPagerConfigurations(Intent intent) {
        Ln.d("%s findPagerConfigurations: intent=[%s]", TAG, intent);

        Set<PagerConfiguration> foundConfigurations = new HashSet<PagerConfiguration>();
        // Pager entries are keyed by LocationFilter, so the IntentFilter is taken from inside the
        // key.
        for (Map.Entry<LocationFilter, PagerConfiguration> entry : pagerConfigurationMap.entrySet()) {
            PagerConfiguration pagerConfiguration = entry.getValue();
            if (!foundConfigurations.contains(pagerConfiguration)) {
                IntentFilter intentFilter = entry.getKey().getIntentFilter();

                Ln.v("%s findPagerConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                        TAG,
                        intent,
                        intentFilter,
                        pagerConfiguration);

                final int match = intentFilter.match(
                        intent.getAction(),
                        intent.getType(),
                        intent.getScheme(),
                        intent.getData(),
                        intent.getCategories(),
                        TAG);

                if (match >= 0) {

                    LocationResourceType locationResourceType = entry.getKey().getLocationResourceType();
                    checkNotNull(locationResourceType, "%s findPagerConfigurations: locationResourceType must be defined", TAG);

                    LocationResourceType receivedResourceType = (LocationResourceType)
                            intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE");
                    // An Intent that matches some filter but carries no resource-type extra fails
                    // here with NullPointerException instead of being treated as not matched.
                    checkNotNull(receivedResourceType, "%s findPagerConfigurations: receivedResourceType must be defined", TAG);
                    if (locationResourceType.equals(receivedResourceType)) {
                        foundConfigurations.add(pagerConfiguration);
                        Ln.v("%s findPagerConfigurations: MATCHED [%s]", TAG, match);
                    } else {
                        Ln.v("%s findPagerConfigurations: NOT MATCHED [%s]", TAG, match);
                    }
                } else {
                    Ln.v("%s findPagerConfigurations: NOT MATCHED [%s]", TAG, match);
                }
            }
        }

        Ln.d("%s findPagerConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));
        // Fresh list with no particular order.
        return new ArrayList<PagerConfiguration>(foundConfigurations);
    }

    /**
     * Collects the overlay classes registered for the orientation and location ID pair whose
     * LocationFilter matches both the Intent and its resource-type extra. The results are classes,
     * not instances, and duplicates across lists are removed.
     */
    @Override
    public List<Class<? extends OverlayConfiguration>> findOverlayConfigurations(int orientation, int locationId, Intent intent) {
        Ln.d("%s findOverlayConfigurations: locationId=[%s], intent=[%s]", TAG, locationId, intent);

        // The lookup needs a stored key equal to this orientation and location pair, so the same
        // ID under another orientation finds nothing.
        OverlayConfigurationKey key = new OverlayConfigurationKey(orientation, locationId);

        Set<Class<? extends OverlayConfiguration>> foundConfigurations = new HashSet<Class<? extends OverlayConfiguration>>();
        Map<LocationFilter, List<Class<? extends OverlayConfiguration>>> overlayConfigurations = overlayConfigurationMap.get(key);

        if (overlayConfigurations == null) {
            Ln.v("%s findOverlayConfigurations: there is no overlay configuration associated with locationId=[%s]", TAG, locationId);
        } else {
            for (Map.Entry<LocationFilter, List<Class<? extends OverlayConfiguration>>> entry : overlayConfigurations.entrySet()) {
                final List<Class<? extends OverlayConfiguration>> overlayConfiguration = entry.getValue();
                // An entry is skipped as soon as any one of its classes has already been
                // collected.
                boolean alreadyPresent = false;
                for (Class<? extends OverlayConfiguration> clazz : overlayConfiguration) {
                    if (foundConfigurations.contains(clazz)) {
                        alreadyPresent = true;
                        break;
                    }
                }
                // Take lists [X, Y] then [Y, Z] in iteration order. If the first matches, the
                // second is never tested, and Z comes only from some other list. An empty list is
                // tested, since none of its classes can be present, but it adds nothing.
                if (!alreadyPresent) {
                    IntentFilter intentFilter = entry.getKey().getIntentFilter();

                    Ln.v("%s findOverlayConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                            TAG, intent, intentFilter, overlayConfiguration);

                    final int match = intentFilter.match(
                            intent.getAction(),
                            intent.getType(),
                            intent.getScheme(),
                            intent.getData(),
                            intent.getCategories(),
                            TAG);

                    // Same two-step test as the location lookup: the IntentFilter first, then
                    // equality of resource types.
                    if (match >= 0) {
                        LocationResourceType locationResourceType = entry.getKey().getLocationResourceType();
                        checkNotNull(locationResourceType, "%s findOverlayConfigurations: locationResourceType must be defined", TAG);

                        LocationResourceType receivedResourceType = (LocationResourceType)
                                intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE");
                        checkNotNull(receivedResourceType, "%s findOverlayConfigurations: receivedResourceType must be defined", TAG);
                        if (locationResourceType.equals(receivedResourceType)) {
                            // Every class of the matched list is added, and the set drops classes
                            // repeated within the list.
                            for (Class<? extends OverlayConfiguration> configuration : overlayConfiguration) {
                                foundConfigurations.add(configuration);
                            }
                            Ln.v("%s findOverlayConfigurations: MATCHED [%s]", TAG, match);
                        } else {
                            Ln.v("%s findOverlayConfigurations: NOT MATCHED [%s]", TAG, match);
                        }
                    } else {
                        Ln.v("%s findOverlayConfigurations: NOT MATCHED [%s]", TAG, match);
                    }
                }
            }
            Ln.d("%s findOverlayConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));
        }
        // Empty list when no entry exists for the key or nothing matched.
        return new ArrayList<Class<? extends OverlayConfiguration>>(foundConfigurations);
    }

    /**
     * Returns the distinct PreconditionConfigurations whose IntentFilter matches the Intent.
     * Unlike the LocationFilter lookups, no resource-type extra is read, so Intents without it are
     * accepted.
     */
    @Override
    public List<PreconditionConfiguration> findPreconditionConfigurations(Intent intent) {
        Ln.d("%s findPreconditionConfigurations: intent=[%s]", TAG, intent);

        Set<PreconditionConfiguration> foundConfigurations = new HashSet<PreconditionConfiguration>();

        // Keys here are IntentFilters directly, as in the activity map.
        for (Map.Entry<IntentFilter, PreconditionConfiguration> entry : preconditionConfigurationMap.entrySet()) {
            PreconditionConfiguration preconditionConfiguration = entry.getValue();
            if (!foundConfigurations.contains(preconditionConfiguration)) {
                IntentFilter intentFilter = entry.getKey();

                Ln.d("%s findPreconditionConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                        TAG,
                        intent,
                        intentFilter,
                        preconditionConfiguration);

                // The Intent's action, type, scheme, data and categories are tested, and match is
                // non-negative on success.
                final int match = intentFilter.match(
                        intent.getAction(),
                        intent.getType(),
                        intent.getScheme(),
                        intent.getData(),
                        intent.getCategories(),
                        TAG);

                if (match >= 0) {
                    foundConfigurations.add(preconditionConfiguration);
                    Ln.v("%s findPreconditionConfigurations: MATCHED [%s]", TAG, match);
                } else {
                    Ln.v("%s findPreconditionConfigurations: NOT MATCHED [%s]", TAG, match);
                }
            }
        }

        Ln.d("%s findPreconditionConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));

        // Result order follows the set, not the map.
        return new ArrayList<PreconditionConfiguration>(foundConfigurations);
    }

    /**
     * Returns the distinct floating action button configurations whose LocationFilter matches the
     * Intent in both its IntentFilter and its resource type.
     */
    @Override
    public List<FloatingActionButtonConfiguration> findFloatingActionButtonConfigurations(Intent intent) {
        Ln.d("%s findFloatingActionButtonConfigurations: intent=[%s]", TAG, intent);

        Set<FloatingActionButtonConfiguration> foundConfigurations = new HashSet<FloatingActionButtonConfiguration>();

        // A configuration already collected through another filter is not tested again.
        for (Map.Entry<LocationFilter, FloatingActionButtonConfiguration> entry : floatingActionButtonConfigurationMap.entrySet()) {
            FloatingActionButtonConfiguration floatingActionButtonConfiguration = entry.getValue();
            if (!foundConfigurations.contains(floatingActionButtonConfiguration)) {
                IntentFilter intentFilter = entry.getKey().getIntentFilter();

                Ln.d("%s findFloatingActionButtonConfigurations: Test intent=[%s] against filter=[%s] of configuration=[%s]",
                        TAG,
                        intent,
                        intentFilter,
                        floatingActionButtonConfiguration);

                final int match = intentFilter.match(
                        intent.getAction(),
                        intent.getType(),
                        intent.getScheme(),
                        intent.getData(),
                        intent.getCategories(),
                        TAG);
                // The resource types are read only for entries whose IntentFilter matched, and
                // both must be non-null.
                if (match >= 0) {
                    LocationResourceType locationResourceType = entry.getKey().getLocationResourceType();
                    checkNotNull(locationResourceType, "%s findPagerConfigurations: locationResourceType must be defined", TAG);

                    LocationResourceType receivedResourceType = (LocationResourceType)
                            intent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_RESOURCE_TYPE");
                    checkNotNull(receivedResourceType, "%s findPagerConfigurations: receivedResourceType must be defined", TAG);
                    // Equal resource types complete the match. Otherwise the configuration is left
                    // out even though its IntentFilter matched.
                    if (locationResourceType.equals(receivedResourceType)) {
                        foundConfigurations.add(floatingActionButtonConfiguration);
                        Ln.v("%s findPagerConfigurations: MATCHED [%s]", TAG, match);
                    } else {
                        Ln.v("%s findPagerConfigurations: NOT MATCHED [%s]", TAG, match);
                    }
                } else {
                    Ln.v("%s findPagerConfigurations: NOT MATCHED [%s]", TAG, match);
                }
            }
        }

        Ln.d("%s findFloatingActionButtonConfigurations: result=[%s]", TAG, Arrays.toString(foundConfigurations.toArray()));
        // New list, so changes to it don't reach floatingActionButtonConfigurationMap.
        return new ArrayList<FloatingActionButtonConfiguration>(foundConfigurations);
    }

    /**
     * Returns the live map, not a copy. extendConfiguration on another configuration reads it
     * through this getter and may store its values.
     */
    @Override
    public Map<IntentFilter, ActivityConfiguration> getActivityConfigurationMap() {
        return activityConfigurationMap;
    }

    @Override
    public Map<Integer, Map<LocationFilter, LocationConfiguration>> getLocationConfigurationMap() {
        return locationConfigurationMap;
    }

    @Override
    public Map<String, DialogActionConfiguration> getDialogActionConfigurationMap() {
        return dialogActionConfigurationMap;
    }

    @Override
    public Map<OverlayConfigurationKey, Map<LocationFilter, List<Class<? extends OverlayConfiguration>>>> getOverlayConfigurationMap() {
        return overlayConfigurationMap;
    }

    @Override
    public Map<String, Class<? extends ErrorHandler>> getHandledExceptionsMap() {
        return handledExceptionsMap;
    }

    @Override
    public Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> getDataSubscriptionManagerBuilderMap() {
        return dataSubscriptionManagerBuilderMap;
    }

    /**
     * Returns null when no builder class is registered for domainType.
     */
    @Override
    public Class<? extends DataSubscriptionManagerBuilder> getDataSubscriptionManagerBuilderClass(DomainType domainType) {
        return dataSubscriptionManagerBuilderMap.get(domainType);
    }

    /**
     * Returns null when no resolver class is registered for domainType.
     */
    @Override
    public Class<? extends PayloadMediatorResolver> getPayloadMediatorResolver(DomainType domainType) {
        return payloadMediatorResolverMap.get(domainType);
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * Two instances are equal only if they have the same runtime class and equal description and
     * compared maps. Map equality compares entries, so content rather than identity decides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof keeps a subclass instance from being
        // equal to a plain instance.
        if (o == null || getClass() != o.getClass()) return false;

        DefaultUserInterfaceConfiguration that = (DefaultUserInterfaceConfiguration) o;

        // Each field check treats two nulls as equal and a null against a non-null as unequal.
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (activityConfigurationMap != null ? !activityConfigurationMap.equals(that
                .activityConfigurationMap) : that.activityConfigurationMap != null)
            return false;
        if (locationConfigurationMap != null ? !locationConfigurationMap.equals(that
                .locationConfigurationMap) : that.locationConfigurationMap != null)
            return false;
        if (pagerConfigurationMap != null ? !pagerConfigurationMap.equals(that
                .pagerConfigurationMap) : that.pagerConfigurationMap != null)
            return false;
        if (preconditionConfigurationMap != null ? !preconditionConfigurationMap.equals(that
                .preconditionConfigurationMap) : that.preconditionConfigurationMap != null)
            return false;
        if (dialogActionConfigurationMap != null ? !dialogActionConfigurationMap.equals(that
                .dialogActionConfigurationMap) : that.dialogActionConfigurationMap != null)
            return false;
        if (floatingActionButtonConfigurationMap != null ? !floatingActionButtonConfigurationMap
                .equals(that.floatingActionButtonConfigurationMap) : that
                .floatingActionButtonConfigurationMap != null)
            return false;
        if (overlayConfigurationMap != null ? !overlayConfigurationMap.equals(that.overlayConfigurationMap) : that
                .overlayConfigurationMap != null)
            return false;
        if (handledExceptionsMap != null ? !handledExceptionsMap.equals(that.handledExceptionsMap) : that
                .handledExceptionsMap != null)
            return false;
        // Negated form of the same null-aware check for the last compared map. It is true only
        // when both are null or both are equal.
        return !(dataSubscriptionManagerBuilderMap != null ? !dataSubscriptionManagerBuilderMap
                .equals
                        (that.dataSubscriptionManagerBuilderMap) : that
                .dataSubscriptionManagerBuilderMap != null);

    }

    /**
     * Combines the same fields that equals compares, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, or 0 for null. A description
        // hash of 5 and an activity map hash of 2 give 31*5+2 = 157 before the next field.
        int result = description != null ? description.hashCode() : 0;
        result = 31 * result + (activityConfigurationMap != null ? activityConfigurationMap.hashCode() : 0);
        result = 31 * result + (locationConfigurationMap != null ? locationConfigurationMap.hashCode() : 0);
        result = 31 * result + (pagerConfigurationMap != null ? pagerConfigurationMap.hashCode() : 0);
        result = 31 * result + (preconditionConfigurationMap != null ? preconditionConfigurationMap.hashCode() : 0);
        result = 31 * result + (dialogActionConfigurationMap != null ? dialogActionConfigurationMap.hashCode() : 0);
        result = 31 * result + (floatingActionButtonConfigurationMap != null ? floatingActionButtonConfigurationMap.hashCode() : 0);
        // Map hashes depend on content, so the result changes once extendConfiguration adds or
        // replaces entries.
        result = 31 * result + (overlayConfigurationMap != null ? overlayConfigurationMap.hashCode() : 0);
        result = 31 * result + (handledExceptionsMap != null ? handledExceptionsMap.hashCode() : 0);
        result = 31 * result + (dataSubscriptionManagerBuilderMap != null ? dataSubscriptionManagerBuilderMap.hashCode() : 0);
        return result;
    }
}
