/*
 * Collects user-interface wiring into a set of maps and hands them to a
 * DefaultUserInterfaceConfiguration when build is called. Callers chain the register methods in
 * any order on one builder, and must call setDescription before build. Most public register
 * overloads fill in defaults and delegate to a wider overload. The defaults are
 * DefaultToolbarConfiguration, a one-element list holding DefaultLocationResourceType.DEFAULT, or
 * a null drawer fragment and menu. The widest overloads fan out over every domain type and
 * location resource type, keying entries by a LocationFilter or IntentFilter built through
 * LocalBroadcastReceiver, while activity entries are keyed by an IntentFilter built here from the
 * system type.
 */
package com.dratetro.avidcentral.framework.uis.configuration;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.command.interfaces.ErrorHandler;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.activity.ActivityConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogActionConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.DialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.fab.FloatingActionButtonConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.location.LocationConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.overlay.OverlayConfigurationKey;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerFragmentConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.precondition.PreconditionConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.DefaultToolbarConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.builder.MCFDialogBuilder;
import com.dratetro.avidcentral.framework.uis.fab.FloatingActionButton;
import com.dratetro.avidcentral.framework.uis.location.DefaultLocationResourceType;
import com.dratetro.avidcentral.framework.uis.location.LocationFilter;
import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;
import com.dratetro.avidcentral.framework.uis.resolver.PayloadMediatorResolver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserInterfaceConfigurationBuilder {

    /**
     * Passed as the first format argument of every debug message in this builder so its output
     * carries one fixed prefix.
     */
    private final String TAG = "{AMCF}{UI}{CONFIGURATION}{BUILDER}";

    /**
     * Required by build; it stays null until setDescription is called, and build then fails.
     */
    private String description;

    private Map<IntentFilter, ActivityConfiguration> activityConfigurationMap;

    /**
     * The outer key is the position given to registerLocationConfiguration; each inner map,
     * created on first use for that position, maps a LocationFilter to the fragment configuration
     * shown there.
     */
    private Map<Integer, Map<LocationFilter, LocationConfiguration>> locationConfigurationMap;

    /**
     * One PagerConfiguration per LocationFilter; a later registration with an equal filter
     * replaces the earlier one.
     */
    private Map<LocationFilter,PagerConfiguration> pagerConfigurationMap;

    /**
     * Keyed directly by the display-item IntentFilter of a domain type, without a location
     * resource type.
     */
    private Map<IntentFilter,PreconditionConfiguration> preconditionConfigurationMap;

    /**
     * Keyed by action name; a later registration under the same name replaces the earlier one.
     */
    private Map<String, DialogActionConfiguration> dialogActionConfigurationMap;

    /**
     * The LocationFilter keys here wrap the floating-action-button IntentFilter of a domain type,
     * not the display-item filter used by the other location maps.
     */
    private Map<LocationFilter, FloatingActionButtonConfiguration> floatingActionButtonConfigurationMap;

    /**
     * The outer key combines orientation and position; each inner map, created on first use, maps
     * a LocationFilter to the list of overlay configuration classes for it.
     */
    private Map<OverlayConfigurationKey,Map<LocationFilter,List<Class<? extends OverlayConfiguration>>>> overlayConfigurationsMap;

    /**
     * Keyed by exception name as a string; only the first handler registered for a name is kept.
     */
    private Map<String, Class<? extends ErrorHandler>> handledExceptionsMap;

    /**
     * One builder class per DomainType; registering the same domain type again replaces the
     * earlier class.
     */
    private Map<DomainType, Class<? extends DataSubscriptionManagerBuilder>> dataSubscriptionManagerBuilderMap;

    /**
     * One resolver class per DomainType; the last registration for a domain type wins.
     */
    private Map<DomainType, Class<? extends PayloadMediatorResolver>> payloadMediatorResolverMap;

    /**
     * Records system types already given an activity so a second registration can be rejected; it
     * is not handed to build.
     */
    private Set<String> activitySystems;

    /**
     * Every collection starts empty, so the register methods can put into them and call get on
     * them without null checks.
     */
    public UserInterfaceConfigurationBuilder(){
        activityConfigurationMap = new HashMap<>();
        locationConfigurationMap = new HashMap<>();
        pagerConfigurationMap = new HashMap<>();
        preconditionConfigurationMap = new HashMap<>();
        dialogActionConfigurationMap = new HashMap<>();
        floatingActionButtonConfigurationMap = new HashMap<>();
        overlayConfigurationsMap = new HashMap<>();
        handledExceptionsMap = new HashMap<>();
        dataSubscriptionManagerBuilderMap = new HashMap<>();
        payloadMediatorResolverMap = new HashMap<>();
        activitySystems = new HashSet<>();
    }

    /**
     * Fails with a NullPointerException carrying "description is undefined" when setDescription
     * was never called or was given null; the builder's own map fields are passed to the
     * configuration as they stand.
     */
    public UserInterfaceConfiguration build(){
        Preconditions.checkNotNull(description, "description is undefined");
        return new DefaultUserInterfaceConfiguration(description,activityConfigurationMap,locationConfigurationMap,
                pagerConfigurationMap,preconditionConfigurationMap,dialogActionConfigurationMap,
                floatingActionButtonConfigurationMap,overlayConfigurationsMap,handledExceptionsMap,
                dataSubscriptionManagerBuilderMap, payloadMediatorResolverMap);
    }

    /**
     * May be called more than once; build uses the last value set.
     */
    public UserInterfaceConfigurationBuilder setDescription(String description){
        this.description = description;
        return this;
    }

    /**
     * Register an Activity Configuration. This maps a given System type to an activity class
     * which implements the functionality required to display that domain item
     * @param systemType
     * @param activityClass
     * @return {@link com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder}
     */
    public UserInterfaceConfigurationBuilder registerActivityConfiguration(
            String systemType,
            Class<? extends Activity> activityClass,
            int layout){
        // Delegates with no drawer menu fragment and no menu configuration; the duplicate-system
        // check still applies.
        return registerActivityConfiguration(systemType, activityClass, layout, null, null);
    }

    public UserInterfaceConfigurationBuilder registerActivityConfiguration(
            String systemType,
            Class<? extends Activity> activityClass,
            int layout,
            MenuConfiguration menuConfiguration){
        // Same as the three-argument form but keeps the given menu configuration; the drawer
        // fragment is still null.
        return registerActivityConfiguration(systemType, activityClass, layout, null, menuConfiguration);
    }

    public UserInterfaceConfigurationBuilder registerActivityConfiguration(
            String systemType,
            Class<? extends Activity> activityClass,
            int layout,
            Class<? extends Fragment> drawerMenuFragment,
            MenuConfiguration menuConfiguration){
        // The message is written before the duplicate check, so a rejected registration is still
        // logged.
        Ln.d("%s register Activity Configuration: systemType=[%s], activityClass=[%s], layoutResource=[%s]",
                TAG,
                systemType,
                activityClass,
                layout);

        // Guards against a second activity for one system type; the check runs before any map is
        // touched, so a rejected call leaves the builder unchanged.
        if(activitySystems.contains(systemType)){
            throw new RuntimeException("SystemType=["+systemType+"] is already registered");
        }

        IntentFilter activityIntentFilter = new IntentFilter();
        activityIntentFilter.addAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISPLAY_ITEM");
        try {
            activityIntentFilter.addDataType(systemType+"/*");
        } catch (IntentFilter.MalformedMimeTypeException mimeTypeException) {
            // If Android rejects the built MIME type, the checked exception is wrapped in an
            // unchecked one that names the system type, activity class and layout.
            throw new RuntimeException(String.format("Unable to register an activity configuration: " +
                    "systemType=[%s], activityClass=[%s], layoutResource=[%s]",
                    systemType, activityClass, layout), mimeTypeException);
        }
        // The system type is recorded only after the entry is stored, so a MIME-type failure above
        // leaves activitySystems unchanged and the same system type can be tried again.
        registerActivityConfiguration(activityIntentFilter,
                new ActivityConfiguration(activityClass, layout, drawerMenuFragment, menuConfiguration, true));
        activitySystems.add(systemType);

        return this;
    }

    /**
     * Registers a Fragment Configuration. This maps a given DomainType to a Fragment Configuration entry
     * which in turn instructs a Fragment to be displayed with the toolbar option defined in the
     * DefaultToolbarConfiguration class
     * @param position
     * @param fragmentClass
     * @param domainTypes
     * @return {@link com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder}
     */
    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            DomainType... domainTypes){

        // Uses DefaultToolbarConfiguration and falls through the next overload, which adds the
        // DEFAULT location resource type.
        return registerLocationConfiguration(position, fragmentClass, layout, DefaultToolbarConfiguration.class, domainTypes);
    }

    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            List<LocationResourceType> locationResourceTypes,
            DomainType... domainTypes){

        // Keeps the caller's resource types and only supplies DefaultToolbarConfiguration.
        return registerLocationConfiguration(position, fragmentClass, layout, DefaultToolbarConfiguration.class, locationResourceTypes, domainTypes);
    }


    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            OverlayConfiguration[] overlayConfigurations,
            DomainType... domainTypes){

        // Supplies DefaultToolbarConfiguration and a one-element list holding DEFAULT, then goes
        // to the widest overload.
        return registerLocationConfiguration(position, fragmentClass, layout, DefaultToolbarConfiguration.class, overlayConfigurations, Arrays.asList(DefaultLocationResourceType.DEFAULT), domainTypes);
    }

    /**
     * Registers a Fragment Configuration. This maps a given DomainType to a Fragment Configuration entry
     * which in turn instructs a Fragment to be displayed with a given Toolbar implementation
     * @param position
     * @param fragmentClass
     * @param domainTypes
     * @return {@link com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder}
     */
    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            Class<? extends ToolbarConfiguration> toolbarConfiguration,
            DomainType... domainTypes){
        // Only the DEFAULT location resource type is registered, so the fragment is mapped once
        // per domain type.
        return registerLocationConfiguration(position, fragmentClass, layout, toolbarConfiguration,
            Arrays.asList(DefaultLocationResourceType.DEFAULT), domainTypes);
    }

    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            Class<? extends ToolbarConfiguration> toolbarConfiguration,
            List<LocationResourceType> locationResourceTypes,
            DomainType... domainTypes){
        // Passes a null overlay array on to the widest overload.
        return registerLocationConfiguration(position, fragmentClass, layout, toolbarConfiguration, null, locationResourceTypes, domainTypes);
    }

    public UserInterfaceConfigurationBuilder registerLocationConfiguration(
            int position,
            Class<? extends Fragment> fragmentClass,
            int layout,
            Class<? extends ToolbarConfiguration> toolbarConfiguration,
            OverlayConfiguration[] overlayConfigurations,
            List<LocationResourceType> locationResourceTypes,
            DomainType... domainTypes){

        // The Arrays.toString argument is only built when isDebugEnabled returns true.
        if(Ln.isDebugEnabled()){
            Ln.d("%s register Location Configuration: locationId=[%s], fragmentClass=[%s], layoutResource=[%s], domainTypes=[%s]",
                TAG,
                position,
                fragmentClass,
                layout,
                Arrays.toString(domainTypes));
        }

        // Validation runs before anything is stored, so a call without domain types registers
        // nothing.
        if((domainTypes == null) || (domainTypes.length == 0)){
            throw new RuntimeException("domainTypes should be defined");
        }

        // One LocationConfiguration instance is shared by every entry this call creates.
        LocationConfiguration locationConfiguration = new LocationConfiguration(fragmentClass, layout,  toolbarConfiguration);

        // Registers one entry per pair of domain type and resource type. For example, three domain
        // types with two resource types put six LocationFilter entries into the inner map for this
        // position, and all six point to the same configuration. locationResourceTypes must be
        // non-null.
        for(DomainType domainType : domainTypes){
            for(LocationResourceType locationResourceType : locationResourceTypes){
                registerLocationConfiguration(position, locationConfiguration, new LocationFilter(LocalBroadcastReceiver.createDisplayItemIntentFilter(domainType), locationResourceType));
            }
        }

        return this;
    }

    public UserInterfaceConfigurationBuilder registerOverlayConfiguration(
        int position,
        int orientation,
        List overlayConfigurations,
        DomainType... domainTypes){

        // Supplies the one-element DEFAULT resource type list and delegates.
        return registerOverlayConfiguration(position, orientation, overlayConfigurations,
            Arrays.asList(DefaultLocationResourceType.DEFAULT), domainTypes);
    }

    public UserInterfaceConfigurationBuilder registerOverlayConfiguration(
        int position,
        int orientation,
        List overlayConfigurations,
        List<LocationResourceType> locationResourceTypes,
        DomainType... domainTypes){

        if(Ln.isDebugEnabled()){
            Ln.d("%s register Overlay Configuration: locationId=[%s],   domainTypes=[%s]",
                TAG,
                position,
                Arrays.toString(domainTypes));
        }

        // As with location registration, the check runs before any entry is stored.
        if((domainTypes == null) || (domainTypes.length == 0)){
            throw new NullPointerException("domainTypes should be defined");
        }

        // Same fan-out as location registration: one overlay entry per pair of domain type and
        // resource type, each holding the same list.
        for(DomainType domainType : domainTypes){
            for(LocationResourceType locationResourceType : locationResourceTypes){
                registerOverlayConfiguration(position, orientation, overlayConfigurations,
                    new LocationFilter(LocalBroadcastReceiver.createDisplayItemIntentFilter(domainType), locationResourceType));
            }
        }

        return this;
    }

    /**
     * Single point where activity entries are stored; an equal IntentFilter key replaces the
     * earlier entry.
     */
    private UserInterfaceConfigurationBuilder registerActivityConfiguration(IntentFilter intentFilter, ActivityConfiguration configuration){
        activityConfigurationMap.put(intentFilter, configuration);
        Ln.d("%s registered Activity Configuration: intentFilter=[%s], activityConfiguration=[%s]",
                TAG,
                intentFilter,
                configuration);
        return this;
    }

    /**
     * Creates the inner map for a position the first time it is used, so later calls for the same
     * position add to the same inner map.
     */
    private UserInterfaceConfigurationBuilder registerLocationConfiguration(int position, LocationConfiguration locationConfiguration, LocationFilter locationFilter){
        Map<LocationFilter, LocationConfiguration> perLocationConfigurationMap = locationConfigurationMap.get(position);
        if(perLocationConfigurationMap == null){
            perLocationConfigurationMap = new HashMap<>();
            locationConfigurationMap.put(position, perLocationConfigurationMap);
        }
        // An equal LocationFilter already present at this position is replaced by the new
        // configuration.
        perLocationConfigurationMap.put(locationFilter, locationConfiguration);
        return this;
    }

    /**
     * The key puts orientation first and position second; the same pair from another call reaches
     * the same inner map.
     */
    private UserInterfaceConfigurationBuilder registerOverlayConfiguration(int position, int orientation, List<Class<? extends OverlayConfiguration>> overlayConfiguration, LocationFilter locationFilter){
        OverlayConfigurationKey key = new OverlayConfigurationKey(orientation, position);
        Map<LocationFilter, List<Class<? extends OverlayConfiguration>>> perLocationOverlayConfigurationMap = overlayConfigurationsMap.get(key);
        if(perLocationOverlayConfigurationMap == null){
            perLocationOverlayConfigurationMap = new HashMap<>();
            overlayConfigurationsMap.put(key, perLocationOverlayConfigurationMap);
        }
        Ln.d("%s registered Overlay Configuration: intentFilter=[%s], overlayConfiguration=[%s]",
            TAG,
            locationFilter,
            overlayConfiguration);
        // An equal LocationFilter under the same orientation and position replaces the earlier
        // list.
        perLocationOverlayConfigurationMap.put(locationFilter, overlayConfiguration);
        return this;
    }

    /**
     * Registers a Pager Configuration that is displayed when an entry matching the DomainType is
     * displayed.
     * @param domainType
     * @param childPagerConfiguration
     */
    public UserInterfaceConfigurationBuilder registerPagerConfiguration(DomainType domainType, PagerFragmentConfiguration... childPagerConfiguration){
        // Registers the pager only for the DEFAULT location resource type.
        return registerPagerConfiguration(domainType, Arrays.asList(DefaultLocationResourceType.DEFAULT), childPagerConfiguration);
    }

    public UserInterfaceConfigurationBuilder registerPagerConfiguration(DomainType domainType, List<LocationResourceType> locationResourceTypes, PagerFragmentConfiguration... childPagerConfiguration){
        // Built once per call and shared by every LocationFilter created in the loop below.
        IntentFilter intentFilter = LocalBroadcastReceiver.createDisplayItemIntentFilter(domainType);
        for(LocationResourceType locationResourceType : locationResourceTypes){
            LocationFilter locationFilter = new LocationFilter(intentFilter, locationResourceType);
            // A separate PagerConfiguration is made for each resource type, all from the same
            // childPagerConfiguration array.
            PagerConfiguration pagerConfiguration = new PagerConfiguration(childPagerConfiguration);
            Ln.d("%s registered Pager Configuration: intentFilter=[%s], pagerConfiguration=[%s]",
                    TAG,
                    intentFilter,
                    pagerConfiguration);
            pagerConfigurationMap.put(locationFilter, pagerConfiguration);
        }
        return this;
    }

    /**
     * Registers a precondition configuration for items of the given DomainType, resolved by the
     * given resolver class over the given paths.
     * @param domainType
     * @param paths
     */
    public UserInterfaceConfigurationBuilder registerPreconditionConfiguration(DomainType domainType, Class resolver, String... paths){
        // The key carries no location resource type, so a second registration for the same domain
        // type replaces this one.
        IntentFilter intentFilter = LocalBroadcastReceiver.createDisplayItemIntentFilter(domainType);
        PreconditionConfiguration preconditionConfiguration = new PreconditionConfiguration(resolver, paths);
        Ln.d("%s registered Precondition Configuration: intentFilter=[%s], preconditionConfiguration=[%s]",
                TAG,
                intentFilter,
                preconditionConfiguration);
        preconditionConfigurationMap.put(intentFilter, preconditionConfiguration);
        return this;
    }

    public UserInterfaceConfigurationBuilder registerActivityActionHandler(String actionName, Class<? extends MCFDialogBuilder> dialogFragmentBuilder,
        Class<? extends DialogConfigurationBuilder> dialogConfigurationBuilder){
        // Only the builder classes are stored; nothing is built at registration time.
        DialogActionConfiguration configuration = new DialogActionConfiguration(dialogFragmentBuilder, dialogConfigurationBuilder);
        dialogActionConfigurationMap.put(actionName, configuration);
        Ln.d("%s registered Activity Action : action=[%s], configuration=[%s]",
                TAG,
                actionName,
                configuration);
        return this;
    }

    /**
     * Registers the button only for the DEFAULT location resource type.
     */
    public UserInterfaceConfigurationBuilder registerFloatingActionButtonConfiguration(Integer position,
                                                                                       String actionName,
                                                                                       Class<? extends FloatingActionButton.Builder> floatingActionButtonBuilder,
                                                                                       DomainType... domainTypes){
        return registerFloatingActionButtonConfiguration(position, actionName, floatingActionButtonBuilder,
            Arrays.asList(DefaultLocationResourceType.DEFAULT), domainTypes);
    }

    public UserInterfaceConfigurationBuilder registerFloatingActionButtonConfiguration(Integer position,
                                                                                       String actionName,
                                                                                       Class<? extends FloatingActionButton.Builder> floatingActionButtonBuilder,
                                                                                       List<LocationResourceType> locationResourceTypes,
                                                                                       DomainType... domainTypes){
        // There is no empty check here, unlike location registration: an empty domainTypes array
        // simply registers nothing.
        for(DomainType domainType : domainTypes){
            IntentFilter intentFilter = LocalBroadcastReceiver.createDisplayFloatingActionButtonIntentFilter(domainType);
            for(LocationResourceType locationResourceType : locationResourceTypes){
                // A new configuration object is made for each pair of domain type and resource
                // type, each with the same position, action name and builder class.
                FloatingActionButtonConfiguration configuration = new FloatingActionButtonConfiguration(position,
                    actionName,floatingActionButtonBuilder);
                floatingActionButtonConfigurationMap.put(new LocationFilter(intentFilter, locationResourceType), configuration);
                Ln.d("%s registered FAB : viewId=[%s], configuration=[%s]",
                        TAG,
                        position,
                        configuration);
            }
        }
        return this;
    }

    public UserInterfaceConfigurationBuilder registerExceptionHandler(String exceptionName, Class<? extends ErrorHandler> exceptionHandler){
        // First registration wins: when a handler already exists for the name, the call does
        // nothing and returns the builder without logging.
        Class<? extends ErrorHandler> foundHandler = handledExceptionsMap.get(exceptionName);
        if(foundHandler == null){
            Ln.d("%s registered exception handler : exceptionName=[%s], exceptionHandler=[%s]",
                    TAG,
                    exceptionName,
                    exceptionHandler);
            handledExceptionsMap.put(exceptionName, exceptionHandler);
        }
        return this;
    }

    public UserInterfaceConfigurationBuilder registerDataSubscriptionManagerBuilder(Class<? extends DataSubscriptionManagerBuilder> dataSubscriptionManagerBuilder, DomainType... domainTypes){
        Ln.d("%s register data subscription manager builder: dataSubscriptionManagerBuilder=[%s], domainTypes=[%s]",
                TAG,
                dataSubscriptionManagerBuilder,
                domainTypes);
        // Each domain type is mapped to the same builder class, replacing any earlier class for
        // that domain type.
        for(DomainType domainType : domainTypes){
            dataSubscriptionManagerBuilderMap.put(domainType, dataSubscriptionManagerBuilder);
        }
        return this;
    }

    public UserInterfaceConfigurationBuilder registerPayloadMediatorResolver(Class<? extends PayloadMediatorResolver> payloadMediatorResolverClass, DomainType... domainTypes){
        Ln.d("%s register payload mediator resolver: payloadMediatorResolverClass=[%s], domainTypes=[%s]",
                TAG,
                payloadMediatorResolverClass,
                domainTypes);
        // Each domain type is mapped to the same resolver class, replacing any earlier class for
        // that domain type.
        for(DomainType domainType : domainTypes){
            payloadMediatorResolverMap.put(domainType, payloadMediatorResolverClass);
        }
        return this;
    }
}
