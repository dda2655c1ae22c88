/*
 * Dagger component in the CoreService scope that draws on the bindings exposed by the user-session
 * component and on CoreServiceModule. Its inject methods fill the injected fields of the
 * update-center, data-loader, content-loader and retry services.
 */
package com.dratetro.avidcentral.coreservices.dagger.component;

import com.dratetro.avidcentral.coreservices.content.loader.DataLoaderService;
import com.dratetro.avidcentral.coreservices.content.loader.MCContentLoaderService;
import com.dratetro.avidcentral.coreservices.dagger.component.api.CoreServiceAPI;
import com.dratetro.avidcentral.coreservices.dagger.module.CoreServiceModule;
import com.dratetro.avidcentral.coreservices.dagger.scope.CoreService;
import com.dratetro.avidcentral.coreservices.retry.MCRetryService;
import com.dratetro.avidcentral.coreservices.update.MCUpdateCenterService;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;

import dagger.Component;

@CoreService
@Component(dependencies = UserSessionComponent.class, modules = CoreServiceModule.class)
public interface CoreServiceComponent extends CoreServiceAPI {

    /**
     * Dagger injects fields by the declared parameter type, so pass the instance as that exact
     * type before its injected fields are read.
     */
    void inject(MCUpdateCenterService updateCenterService);

    void inject(DataLoaderService dataLoaderService);

    void inject(MCContentLoaderService contentLoaderService);

    void inject(MCRetryService retryService);

}
