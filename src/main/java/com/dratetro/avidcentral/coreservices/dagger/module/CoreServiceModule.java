/*
 * Dagger module for the core-service component, built with the global context service, which it
 * keeps in a final field.
 */
package com.dratetro.avidcentral.coreservices.dagger.module;

import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;

import dagger.Module;

@Module
public class CoreServiceModule {

    private final MCFGlobalContextService contextService;

    public CoreServiceModule(MCFGlobalContextService contextService) {
        this.contextService = contextService;
    }
}
