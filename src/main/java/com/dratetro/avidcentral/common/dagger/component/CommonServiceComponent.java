/*
 * Dagger component in service scope that draws on the bindings UserSessionComponent exposes plus
 * CommonServiceModule, and exposes what CoreServiceAPI declares.
 */
package com.dratetro.avidcentral.common.dagger.component;

import com.dratetro.avidcentral.common.dagger.module.CommonServiceModule;
import com.dratetro.avidcentral.common.dagger.scope.ServiceScope;
import com.dratetro.avidcentral.common.loader.UserRoleService;
import com.dratetro.avidcentral.coreservices.dagger.component.api.CoreServiceAPI;
import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;

import dagger.Component;

@ServiceScope
@Component(
        dependencies = UserSessionComponent.class,
        modules = CommonServiceModule.class
        )
public interface CommonServiceComponent extends CoreServiceAPI {

     /**
      * Fills the injectable members of a UserRoleService from this component's graph.
      */
     void inject(UserRoleService service);

}
