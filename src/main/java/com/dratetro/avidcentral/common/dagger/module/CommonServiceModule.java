/*
 * Dagger module that is given an MCFGlobalContextService when constructed and keeps it for the
 * module's lifetime.
 */
package com.dratetro.avidcentral.common.dagger.module;

import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;

import dagger.Module;

@Module
public class CommonServiceModule {

    private final MCFGlobalContextService contextService;

    public CommonServiceModule(final MCFGlobalContextService contextService) {
        this.contextService = contextService;
    }
}
