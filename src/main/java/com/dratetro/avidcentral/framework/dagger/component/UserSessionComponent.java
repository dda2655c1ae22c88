package com.dratetro.avidcentral.framework.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.api.UserSessionComponentAPI;
import com.dratetro.avidcentral.framework.dagger.module.UserSessionModule;
import com.dratetro.avidcentral.framework.dagger.scope.UserSessionScope;

import dagger.Component;

/**
 * The user session Dagger component.
 */
@UserSessionScope
@Component(dependencies = ApplicationComponent.class,
    modules = { UserSessionModule.class })
public interface UserSessionComponent extends UserSessionComponentAPI {


}
