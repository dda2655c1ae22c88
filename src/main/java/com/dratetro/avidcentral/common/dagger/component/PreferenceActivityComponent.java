/*
 * Activity-scoped Dagger component built from ApplicationComponent's exposed bindings and
 * ActivityModule, whose single method injects a PreferenceActivity.
 */
package com.dratetro.avidcentral.common.dagger.component;

import com.dratetro.avidcentral.common.uis.activity.PreferenceActivity;
import com.dratetro.avidcentral.framework.dagger.component.ApplicationComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.framework.dagger.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(
        dependencies = {ApplicationComponent.class},
        modules = {ActivityModule.class}
)
public interface PreferenceActivityComponent {
    // Fills the activity's injectable members from this component's graph.
    void inject(PreferenceActivity activity);
}
