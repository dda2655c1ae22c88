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
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;

import java.util.List;
import java.util.Map;

/**
 * Lookup contract for UI configuration, keyed by domain type, data Intent, location type and
 * overlay operation/event. Resolvers, builders, error handlers and overlays are handed out as
 * Class objects rather than instances, so the caller creates them. Every find method returns a
 * List, so one Intent may match several configurations or none. The location map holds one
 * configuration per LocationFilter within an integer location type, which is the same int passed
 * to findLocationConfigurations. The overlay map holds a list per key and filter, so several
 * overlays can be registered for one operation/event; retrieval depends on
 * OverlayConfigurationKey's equals and hashCode. The activity map is keyed by android
 * IntentFilter, which does not override equals or hashCode. Its keys therefore compare by
 * identity, and a newly built filter with the same actions will not find an entry; match through
 * findActivityConfigurations(Intent) instead.
 */
public interface UserInterfaceConfiguration {

    /**
     * Takes another configuration of this same type as its only argument. Which entries are added,
     * and which side wins on a duplicate key, is left to each implementation.
     */
    void extendConfiguration(UserInterfaceConfiguration configuration);

    /**
     * Retrieves the {@link PayloadMediatorResolver} for the given {@link DomainType}.
     *
     * @param domainType The {@link DomainType} context of the {@link PayloadMediatorResolver}.
     * @return The resolver for the given {@link DomainType}.
     */
    Class<? extends PayloadMediatorResolver> getPayloadMediatorResolver(DomainType domainType);

    /**
     * Retrieves the {@link DataSubscriptionManagerBuilder} for the given {@link DomainType}.
     *
     * @param domainType The {@link DomainType} context of the {@link DataSubscriptionManagerBuilder}.
     * @return The builder for the given {@link DomainType}.
     */
    Class<? extends DataSubscriptionManagerBuilder> getDataSubscriptionManagerBuilderClass(DomainType domainType);

    /**
     * Retrieves the description of this {@link UserInterfaceConfiguration}.
     *
     * @return The description.
     */
    String getDescription();

    /**
     * Retrieves the mapping of handled exceptions to {@link ErrorHandler} implementations.
     *
     * @return The mapping.
     */
    Map<String, Class<? extends ErrorHandler>> getHandledExceptionsMap();

    /**
     * Find {@link LocationConfiguration}s for the given location type.
     *
     * @param type The location type to find {@link LocationConfiguration}s for.
     * @param data The data {@link Intent} to use.
     * @return The list of {@link LocationConfiguration}s for the given location type.
     */
    List<LocationConfiguration> findLocationConfigurations(int type, Intent data);

    /**
     * Find {@link PreconditionConfiguration}s for the given data {@link Intent}.
     *
     * @param data The data {@link Intent}.
     * @return The precondition configurations that qualify against the given {@link Intent}.
     */
    List<PreconditionConfiguration> findPreconditionConfigurations(Intent data);

    /**
     * Retrieves all the {@link LocationConfiguration}s grouped by location type and filtered by the location filter.
     *
     * @return The location configuration map.
     */
    Map<Integer, Map<LocationFilter, LocationConfiguration>> getLocationConfigurationMap();

    /**
     * Retrieves the map of {@link DialogActionConfiguration}s.
     *
     * @return The {@link DialogActionConfiguration} map.
     */
    Map<String, DialogActionConfiguration> getDialogActionConfigurationMap();

    /**
     * Retrieves the list of {@link Class} for {@link OverlayConfiguration} for the given data {@link Intent}.
     *
     * @param operation The id.
     * @param event     The event type.
     * @param data      The data {@link Intent}.
     * @return The list of {@link Class} which configure the overlay.
     */
    List<Class<? extends OverlayConfiguration>> findOverlayConfigurations(int operation, int event, Intent data);

    /**
     * Retrieves a {@link Map} of {@link OverlayConfiguration} grouped by unique identifiers like operation and event
     * and filtered by an {@link LocationFilter}.
     *
     * @return The {@link Map} of {@link OverlayConfiguration}s.
     */
    Map<OverlayConfigurationKey, Map<LocationFilter, List<Class<? extends OverlayConfiguration>>>> getOverlayConfigurationMap();

    /**
     * Retrieves the {@link Map} of {@link DataSubscriptionManagerBuilder} for all of the {@link DomainType}s.
     *
     * @return The {@link DataSubscriptionManagerBuilder} {@link Map}.
     */
    Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> getDataSubscriptionManagerBuilderMap();

    /**
     * Find {@link ActivityConfiguration}s by the given {@link Intent}.
     *
     * @param data The data {@link Intent}.
     * @return The list of {@link ActivityConfiguration}s.
     */
    List<ActivityConfiguration> findActivityConfigurations(Intent data);

    /**
     * Find {@link FloatingActionButtonConfiguration}s by the given {@link Intent}.
     *
     * @param data The data {@link Intent}.
     * @return The list of {@link FloatingActionButtonConfiguration}s.
     */
    List<FloatingActionButtonConfiguration> findFloatingActionButtonConfigurations(Intent data);

    /**
     * Find {@link PagerConfiguration}s by the given {@link Intent}.
     *
     * @param data The data {@link Intent}.
     * @return The list of {@link PagerConfiguration}s.
     */
    List<PagerConfiguration> findPagerConfigurations(Intent data);

    /**
     * Get {@link Map} of {@link ActivityConfiguration}s by {@link IntentFilter}s.
     *
     * @return The {@link Map} of {@link ActivityConfiguration}s.
     */
    Map<IntentFilter, ActivityConfiguration> getActivityConfigurationMap();

}
