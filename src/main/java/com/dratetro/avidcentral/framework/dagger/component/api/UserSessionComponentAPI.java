/*
 * Adds per-session resolvers and storage on top of ApplicationComponentAPI's getters: domain
 * types, data persisters, back-stack managers, drafts, data-provider callbacks and object
 * converters. ActivityComponentAPI extends this interface, so activity- and fragment-level
 * components expose all of these as well as every application-level object.
 */
package com.dratetro.avidcentral.framework.dagger.component.api;

import com.dratetro.avidcentral.framework.data.DefaultDomainTypeResolver;
import com.dratetro.avidcentral.framework.data.provider.callback.DataProviderCallbackFactoryResolver;
import com.dratetro.avidcentral.framework.data.provider.database.CommonObjectConverterResolver;
import com.dratetro.avidcentral.framework.data.provider.persistence.DataPersisterFactoryResolver;
import com.dratetro.avidcentral.framework.data.storage.draft.DraftStorage;
import com.dratetro.avidcentral.framework.uis.backstack.BackStackManagerResolver;

public interface UserSessionComponentAPI extends ApplicationComponentAPI {

    DefaultDomainTypeResolver getDefaultDomainTypeResolver();

    DataPersisterFactoryResolver getDataPersisterFactoryResolver();

    BackStackManagerResolver getBackStackManagerResolver();

    DraftStorage getDraftStorage();

    DataProviderCallbackFactoryResolver getDataProviderCallbackFactoryResolver();

    CommonObjectConverterResolver getCommonObjectConverterResolver();
}
