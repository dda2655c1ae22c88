/*
 * Registers the logging feature as a Plugin. It reports fixed identity strings ("logging",
 * "Logging plugin") and an entry-point payload, and it supplies the logging domain types, result
 * assembler, persister and converter providers. It contributes no data callbacks and no global
 * context services. No method reads or writes instance state, so the plugin answers every call the
 * same way.
 */
package com.dratetro.avidcentral.logging.plugin;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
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
import com.dratetro.avidcentral.logging.data.provider.LoggingCommonObjectConverterProvider;
import com.dratetro.avidcentral.logging.data.provider.LoggingDataPersisterFactoryProvider;
import com.dratetro.avidcentral.logging.data.provider.LoggingResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.logging.data.resolver.LoggingSystemResolver;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoggingPlugin implements Plugin {

    /**
     * The authority is accepted and then dropped; nothing in the plugin stores or uses it.
     */
    @Override
    public void setAuthority(String authority) {
    }

    @Override
    public Class getSystemsResultAssemblerFactoryResolver() {
        return LoggingSystemResolver.class;
    }

    /**
     * A new entry-point payload is built on each call, with a fixed name and id.
     */
    @Override
    public IntentPayload getEntryPoint() {
        return IntentPayloadSystem.newBuilder()
                .setName("Logging entry point")
                .setId("Logging entry id")
                .build();
    }

    @Override
    public DomainTypeProvider getDomainTypeProvider() {
        // Each call to getDomainTypes copies every LoggingDomainType constant, in declaration
        // order, into a new list sized exactly to fit. Callers may therefore change the list they
        // get without affecting the enum or later calls.
        return new DomainTypeProvider() {
            @Override
            public List<DomainType> getDomainTypes() {
                List<DomainType> result = new ArrayList<>(LoggingDomainType.values().length);
                Collections.addAll(result, LoggingDomainType.values());
                return result;
            }
        };
    }

    /**
     * contentType is ignored: every content type gets the same single logging provider, in a list
     * that cannot be modified.
     */
    @Override
    public List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType) {
        return Collections.singletonList((ResultAssemblerFactoryProvider) new LoggingResultAssemblerFactoryProvider());
    }

    @Override
    public DataCallbackFactoryProvider getCallbackFactoryProvider() {
        // Returns a provider whose factory list is always empty, so the plugin contributes no data
        // callbacks.
        return new DataCallbackFactoryProvider() {
            @Override
            public List<DataCallbackFactory> getFactories() {
                return Collections.emptyList();
            }
        };
    }

    @Override
    public List<DataPersisterFactoryProvider> getPersisterFactoryProviders() {
        // The explicit type argument makes singletonList return List<DataPersisterFactoryProvider>
        // rather than a list of the concrete subclass, which would not match the return type.
        return Collections.<DataPersisterFactoryProvider>singletonList(new LoggingDataPersisterFactoryProvider());
    }

    @Override
    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        return new UserInterfaceConfigurationBuilder()
                .setDescription("Logging UI")
                .build();
    }

    @Override
    public String getDescription() {
        return "Logging plugin";
    }

    @Override
    public String getPluginId() {
        return "logging";
    }

    /**
     * Both list-returning methods below hand back unmodifiable lists: this one is empty, and the
     * converter list holds one new provider per call.
     */
    @Override
    public List<Class<? extends MCFGlobalContextService>> getGlobalContextServices() {
        return Collections.emptyList();
    }

    @Override
    public List<CommonObjectConverterProvider> getCommonObjectConverterProvider() {
        return Collections.<CommonObjectConverterProvider>singletonList(new LoggingCommonObjectConverterProvider());
    }
}
