/*
 * Dagger component for the login screen activity: it takes shared bindings from the application
 * component, adds ActivityModule, and fills the injected fields of LoginScreenActivity under the
 * login activity scope.
 */
package com.dratetro.avidcentral.login.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.login.dagger.scope.LoginActivityScope;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import dagger.Component;

@LoginActivityScope
@Component(
        dependencies = {
                ApplicationComponent.class
        },
        modules = {
                ActivityModule.class
        }
)
public interface LoginActivityComponent {
    void inject(LoginScreenActivity loginScreenActivity);
}
