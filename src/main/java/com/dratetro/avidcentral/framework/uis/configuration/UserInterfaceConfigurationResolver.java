/*
 * Collects registered UserInterfaceConfiguration objects and answers UI lookups by querying every
 * one of them and merging what they return. Each resolve method walks the list in registration
 * order and then either insists on at most one distinct match, hands back the whole merged set,
 * merges maps, or returns the first non-null answer. Configurations must be registered before any
 * resolve call for their entries to be seen. Most resolvers report "nothing found" as null rather
 * than an empty collection, so callers must null-check.
 */
package com.dratetro.avidcentral.framework.uis.configuration;

import android.content.Intent;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.activity.ActivityConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.fab.FloatingActionButtonConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.location.LocationConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.precondition.PreconditionConfiguration;
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserInterfaceConfigurationResolver {

    private static final String TAG = "{AMCF}{UI}{CONFIGURATION}{RESOLVER}";

    /**
     * Registration order matters: it decides which configuration wins in the first-match resolvers
     * and whose map entries overwrite others in resolveHandledExceptions.
     */
    private List<UserInterfaceConfiguration> configurations = new LinkedList<>();

    /**
     * Merges the activity configurations every registered configuration reports for the intent.
     * Returns null when none match and throws when more than one distinct match remains.
     */
    public ActivityConfiguration resolveActivityConfigurations(Intent intent) {
        Ln.i("%s resolveActivityConfigurations: intent=[%s]", TAG, intent);

        // A LinkedHashSet drops matches that are equal under equals/hashCode, so two
        // configurations reporting the same entry count once and do not trigger the duplicate
        // exception below.
        Set<ActivityConfiguration> foundConfigurations = new LinkedHashSet<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<ActivityConfiguration> activityConfigurations = configuration.findActivityConfigurations(intent);
            foundConfigurations.addAll(activityConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolveLocationConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        ActivityConfiguration activityConfigurations = null;

        if (!foundConfigurations.isEmpty()) {
            // Example: configuration A returns [x] and B returns [y] with x not equal to y, so the
            // set size is 2 and the lookup fails. If A and B both return [x], the size is 1 and x
            // is returned.
            if (foundConfigurations.size() > 1) {
                throw new RuntimeException("There are more than one configuration found for the intent=[" + intent + "]");
            }

            activityConfigurations = foundConfigurations.iterator().next();
            Ln.i("%s resolveActivityConfigurations: configuration=[%s]", TAG, activityConfigurations);
        }

        return activityConfigurations;
    }

    /**
     * Same single-match rule as the activity lookup, but each configuration filters by the numeric
     * location id as well as the intent.
     */
    public LocationConfiguration resolveLocationConfigurations(int locationId, Intent intent) {
        Ln.d("%s resolveLocationConfigurations: locationId=[%s], intent=[%s]", TAG, locationId, intent);

        Set<LocationConfiguration> foundConfigurations = new LinkedHashSet<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<LocationConfiguration> locationConfigurations = configuration.findLocationConfigurations(locationId, intent);
            foundConfigurations.addAll(locationConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolveLocationConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        LocationConfiguration locationConfiguration = null;

        if (!foundConfigurations.isEmpty()) {
            if (foundConfigurations.size() > 1) {
                throw new RuntimeException("There are more than one configuration found for the intent=[" + intent + "]");
            }

            locationConfiguration = foundConfigurations.iterator().next();
            Ln.d("%s resolveLocationConfigurations: configuration=[%s]", TAG, locationConfiguration);
        }

        return locationConfiguration;
    }

    /**
     * Same single-match rule applied to pager configurations for the intent: null if none,
     * exception if two or more distinct ones.
     */
    public PagerConfiguration resolvePagerConfigurations(Intent intent) {
        Ln.i("%s resolvePagerConfigurations: intent=[%s]", TAG, intent);

        Set<PagerConfiguration> foundConfigurations = new LinkedHashSet<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<PagerConfiguration> pagerConfigurations = configuration.findPagerConfigurations(intent);
            foundConfigurations.addAll(pagerConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolvePagerConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        PagerConfiguration pagerConfigurations = null;

        if (!foundConfigurations.isEmpty()) {
            if (foundConfigurations.size() > 1) {
                throw new RuntimeException("There are more than one configuration found for the intent=[" + intent + "]");
            }

            pagerConfigurations = foundConfigurations.iterator().next();
            Ln.i("%s resolvePagerConfigurations: configuration=[%s]", TAG, pagerConfigurations);
        }

        return pagerConfigurations;
    }

    /**
     * Same single-match rule applied to precondition configurations for the intent.
     */
    public PreconditionConfiguration resolvePreconditionConfigurations(Intent intent) {
        Ln.i("%s resolvePreconditionConfigurations: intent=[%s]", TAG, intent);

        Set<PreconditionConfiguration> foundConfigurations = new LinkedHashSet<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<PreconditionConfiguration> preconditionConfigurations = configuration.findPreconditionConfigurations(intent);
            foundConfigurations.addAll(preconditionConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolvePreconditionConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        PreconditionConfiguration preconditionConfiguration = null;

        if (!foundConfigurations.isEmpty()) {
            if (foundConfigurations.size() > 1) {
                throw new RuntimeException("There are more than one configuration found for the intent=[" + intent + "]");
            }

            preconditionConfiguration = foundConfigurations.iterator().next();
            Ln.i("%s resolvePreconditionConfigurations: configuration=[%s]", TAG, preconditionConfiguration);
        }

        return preconditionConfiguration;
    }

    /**
     * Unlike the single-match resolvers, every distinct match is kept. Iteration order follows
     * registration order, then each configuration's own list order. An empty result is turned into
     * null, so callers never receive an empty set.
     */
    public Set<FloatingActionButtonConfiguration> resolveFloatingActionButtonConfigurations(Intent intent) {
        Ln.i("%s resolveFloatingActionButtonConfigurations: intent=[%s]", TAG, intent);

        Set<FloatingActionButtonConfiguration> foundConfigurations = new LinkedHashSet<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<FloatingActionButtonConfiguration> floatingActionButtonConfigurations = configuration.findFloatingActionButtonConfigurations(intent);
            foundConfigurations.addAll(floatingActionButtonConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolveFloatingActionButtonConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        if (foundConfigurations.isEmpty()) {
            foundConfigurations = null;
        } else {
            Ln.i("%s resolveFloatingActionButtonConfigurations: configuration=[%s]", TAG, foundConfigurations);
        }

        return foundConfigurations;
    }

    /**
     * Unions every configuration's handled-exception map. For a key present in several maps, the
     * later-registered configuration wins because putAll overwrites. For example, A maps "E" to H1
     * and B, registered after A, maps "E" to H2, so the result holds H2. Never null: it returns an
     * empty map when nothing is registered.
     */
    public Map<String,Class<? extends ErrorHandler>> resolveHandledExceptions() {
        Map<String, Class<? extends ErrorHandler>> handledExceptions = new HashMap<>();

        for (UserInterfaceConfiguration configuration : configurations) {
            handledExceptions.putAll(configuration.getHandledExceptionsMap());
        }

        return handledExceptions;
    }

    /**
     * Appends without checking for duplicates. Registering the same configuration twice makes it
     * be queried twice, though Set-based merging hides repeated entries.
     */
    public void registerUserInterfaceConfiguration(UserInterfaceConfiguration userInterfaceConfiguration) {
        this.configurations.add(userInterfaceConfiguration);
    }

    /**
     * The argument is not added to the list. It is handed to each configuration already
     * registered, through that configuration's extendConfiguration. Configurations registered
     * after this call are not extended.
     */
    public void extendUserInterfaceConfiguration(UserInterfaceConfiguration userInterfaceConfiguration) {
        for (UserInterfaceConfiguration configuration : configurations) {
            configuration.extendConfiguration(userInterfaceConfiguration);
        }
    }

    /**
     * Returns the overlay configuration classes matching the orientation, the container's view id
     * and the intent. A null container short-circuits to null before any configuration is queried.
     */
    public List<Class<? extends OverlayConfiguration>> resolveOverlayConfigurations(int orientation, ViewGroup container, Intent intent) {
        Ln.d("%s resolveOverlayConfigurations: container=[%s], intent=[%s]", TAG, container, intent);

        if (container == null) {
            return null;
        }

        // A plain HashSet is used here, so the returned list's order is unrelated to registration
        // order. Callers should not rely on overlay ordering.
        Set<Class<? extends OverlayConfiguration>> foundConfigurations = new HashSet<Class<? extends OverlayConfiguration>>();

        for (UserInterfaceConfiguration configuration : configurations) {
            List<Class<? extends OverlayConfiguration>> overlayConfigurations = configuration.findOverlayConfigurations(orientation, container.getId(), intent);
            foundConfigurations.addAll(overlayConfigurations);
        }

        if (Ln.isDebugEnabled()) { Ln.d("%s resolveOverlayConfigurations: found configurations=[%s]", TAG, Arrays.toString(foundConfigurations.toArray())); }

        // An empty result becomes null, matching the other collection resolvers.
        if (foundConfigurations.isEmpty()) {
            return null;
        }

        Ln.d("%s resolveOverlayConfigurations: configuration=[%s]", TAG, foundConfigurations);

        // Copies into a fresh ArrayList, so changes the caller makes to the result do not affect
        // the set built here.
        return new ArrayList<Class<? extends OverlayConfiguration>>(foundConfigurations);
    }

    /**
     * First match wins: configurations are asked in registration order and the first non-null
     * builder class is returned, even if later configurations also define one for this domain
     * type. Returns null when none does.
     */
    public Class<? extends DataSubscriptionManagerBuilder> resolveDataSubscriptionManagerBuilderClass(DomainType domainType) {
        Ln.d("%s resolveDataSubscriptionManagerBuilderClass: domainType=[%s]", TAG, domainType);

        for (UserInterfaceConfiguration configuration : configurations) {
            Class<? extends DataSubscriptionManagerBuilder> dataSubscriptionManagerBuilderClass = configuration.getDataSubscriptionManagerBuilderClass(domainType);

            if (dataSubscriptionManagerBuilderClass != null) {
                Ln.d("%s resolveDataSubscriptionManagerBuilderClass: domainType=[%s], dataSubscriptionManagerBuilderClass=[%s]", TAG, domainType, dataSubscriptionManagerBuilderClass);

                return dataSubscriptionManagerBuilderClass;
            }
        }

        return null;
    }

    /**
     * Same first-non-null rule as the builder-class lookup, applied to the payload mediator
     * resolver class for the domain type.
     */
    public Class<? extends PayloadMediatorResolver> resolvePayloadMediatorResolver(DomainType domainType) {
        Ln.d("%s resolvePayloadMediatorResolver: domainType=[%s]", TAG, domainType);

        for (UserInterfaceConfiguration configuration : configurations) {
            Class<? extends PayloadMediatorResolver> payloadMediatorResolver = configuration.getPayloadMediatorResolver(domainType);

            if (payloadMediatorResolver != null) {
                Ln.d("%s resolvePayloadMediatorResolver: domainType=[%s], PayloadMediatorResolver=[%s]", TAG, domainType, payloadMediatorResolver);

                return payloadMediatorResolver;
            }
        }

        return null;
    }

}
