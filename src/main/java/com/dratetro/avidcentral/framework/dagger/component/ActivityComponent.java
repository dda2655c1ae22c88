/*
 * Dagger component scoped to a single activity, built on top of the user session component so that
 * session bindings reach activity-level objects. It adds ActivityModule's bindings and injects the
 * two base activity types.
 */
package com.dratetro.avidcentral.framework.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.api.ActivityComponentAPI;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.scope.ActivityScope;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivity;
import com.dratetro.avidcentral.framework.uis.activity.MCFBaseActivityNoActionBar;

import dagger.Component;

/**
 * Activity-level component, depending on the user session component.
 */
@ActivityScope
@Component(dependencies = {UserSessionComponent.class}
        , modules = {ActivityModule.class})
public interface ActivityComponent extends ActivityComponentAPI {

    // Dagger picks member injection by the declared parameter type, so each base activity class
    // needs its own overload.
    void inject(MCFBaseActivity activity);

    void inject(MCFBaseActivityNoActionBar activity);
}
