/*
 * Describes the common subsystem to the plugin framework: its entry-point payload, its domain
 * types, result assembler providers chosen by content type, its UI configuration with exception
 * handlers, and its global services. The host gives the server authority through setAuthority.
 * getEntryPoint must come after that call because it builds the configuration link from the stored
 * value. Apart from that authority the plugin holds no state. The callback, persister and
 * converter providers are all empty.
 */
package com.dratetro.avidcentral.common.plugin;

import android.net.Uri;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.R;
import com.dratetro.avidcentral.common.data.CommonResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.common.data.EntryPointResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.common.data.resolver.hal.HalEntryPointResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.common.domain.CommonDomainTypes;
import com.dratetro.avidcentral.common.handler.error.MCFAuthExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.NetworkExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.NoNetworkExceptionHandler;
import com.dratetro.avidcentral.common.loader.UserRoleService;
import com.dratetro.avidcentral.common.uis.activity.CommonLaunchActivity;
import com.dratetro.avidcentral.common.uis.configuration.ToolbarLaunchConfiguration;
import com.dratetro.avidcentral.common.uis.fragment.CommonAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.common.uis.handler.GlobalOptionsItemSelectedHandler;
import com.dratetro.avidcentral.coreservices.content.loader.MCContentLoaderService;
import com.dratetro.avidcentral.coreservices.retry.MCRetryService;
import com.dratetro.avidcentral.coreservices.update.MCUpdateCenterService;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DomainTypeProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CommonPlugin implements Plugin {
    /**
     * Host and optional port of the server, written by setAuthority and read only by
     * getEntryPoint. It is used as an already encoded authority, so it is not escaped.
     */
    private String authority;

    @Override
    public void setAuthority(String authority) {
        this.authority = authority;
    }

    @Override
    public Class getSystemsResultAssemblerFactoryResolver() {
        return null;
    }

    @Override
    public IntentPayload getEntryPoint() {
        Uri uri = new Uri.Builder().scheme("https").encodedAuthority(authority).appendEncodedPath("api/configuration").build();
        // The payload's own domain type is IPC_SERVER, while its configuration link is typed
        // CONFIGURATION. It also carries a self link that URIHelper.makeDefaultURI produces from
        // the same URI.
        return IntentPayloadSystem.newBuilder()
                .setId("common-subsystem")
                .setName("Common Subsystem")
                .setDomainType(CommonDomainTypes.IPC_SERVER)
                .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_CONFIGURATION", CommonDomainTypes.CONFIGURATION, uri)
                .addSelfLink(URIHelper.makeDefaultURI(uri))
                .build();
    }

    @Override
    public DomainTypeProvider getDomainTypeProvider() {
        return new DomainTypeProvider() {
            @Override
            public List<DomainType> getDomainTypes() {
                // Presizes the list to the enum's constant count and copies every constant in
                // declaration order, returning a new mutable list on each call.
                List<DomainType> result = new ArrayList<>(CommonDomainTypes.values().length);
                for (CommonDomainTypes interplayDomainType : CommonDomainTypes.values()) {
                    result.add(interplayDomainType);
                }
                return result;
            }
        };
    }

    @Override
    public List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType) {
        List<ResultAssemblerFactoryProvider> result;
        // Switching on a null contentType throws NullPointerException. HAL_JSON pairs the common
        // provider with the HAL entry-point provider, and every other content type gets the plain
        // entry-point provider. The common provider comes first in both lists.
        switch (contentType) {
            case HAL_JSON:
                // Arrays.asList returns a fixed-size list, so callers cannot add providers to it
                // or remove them.
                result = Arrays.asList(
                        new CommonResultAssemblerFactoryProvider(),
                        new HalEntryPointResultAssemblerFactoryProvider()
                );
                break;
            default:
                result = Arrays.asList(
                        new CommonResultAssemblerFactoryProvider(),
                        new EntryPointResultAssemblerFactoryProvider()
                );
                break;
        }
        return result;

    }

    /**
     * Each call returns a new anonymous provider, and its factory list is the shared immutable
     * empty list.
     */
    @Override
    public DataCallbackFactoryProvider getCallbackFactoryProvider() {
        // No data callbacks
        return new DataCallbackFactoryProvider() {
            @Override
            public List<DataCallbackFactory> getFactories() {
                return Collections.emptyList();
            }
        };
    }

    @Override
    public List<DataPersisterFactoryProvider> getPersisterFactoryProviders() {
        // Returns the shared immutable empty list, so the plugin registers no persisters and
        // callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * Each call creates a new menu handler and builds a new configuration. It holds one activity
     * entry named common-application with the global menu, and one location entry that places the
     * adaptive toolbar fragment into main_common_holder with the SYSTEMS domain type. It also
     * holds three exception handlers keyed by exception name.
     */
    @Override
    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        // Create the global menu
        MenuConfiguration menuConfiguration = new MenuConfiguration(R.menu.global_menu, new GlobalOptionsItemSelectedHandler());
        // Build and return the UI configuration
        return new UserInterfaceConfigurationBuilder()
                .setDescription("Common UI")

                // Register the launch activity configuration
                .registerActivityConfiguration("common-application",
                        CommonLaunchActivity.class,
                        R.layout.activity_launch,
                        menuConfiguration
                )

                // Register the location for the launch activity
                .registerLocationConfiguration(R.id.main_common_holder,
                        CommonAdaptiveToolbarLayoutFragment.class,
                        R.layout.common_toolbar_layout_fragment,
                        ToolbarLaunchConfiguration.class,
                        CommonDomainTypes.SYSTEMS
                )

                // Register the exception handlers for auth/network errors
                .registerExceptionHandler("INewsSystemAuthenticationException", MCFAuthExceptionHandler.class)
                .registerExceptionHandler("NoNetworkException", NoNetworkExceptionHandler.class)
                .registerExceptionHandler("NetworkException", NetworkExceptionHandler.class)

                .build();
    }

    @Override
    public String getDescription() {
        return "Common plugin";
    }

    @Override
    public String getPluginId() {
        return "common";
    }

    @Override
    public List<Class<? extends MCFGlobalContextService>> getGlobalContextServices() {
        // Returns a new mutable list on each call, holding the four service classes in the order
        // they are added.
        List<Class<? extends MCFGlobalContextService>> serviceList = new ArrayList<>();
        serviceList.add(MCUpdateCenterService.class);
        serviceList.add(MCRetryService.class);
        serviceList.add(MCContentLoaderService.class);
        serviceList.add(UserRoleService.class);
        return serviceList;
    }

    @Override
    public List<CommonObjectConverterProvider> getCommonObjectConverterProvider() {
        // No conversions here
        return Collections.emptyList();
    }
}
