/*
 * Fragment-scoped Dagger component that builds on ActivityComponent's exposed bindings and
 * FragmentModule, exposes what FragmentComponentAPI declares, and injects into SystemsFragment.
 */
package com.dratetro.avidcentral.common.dagger.component;

import com.dratetro.avidcentral.common.dagger.module.FragmentModule;
import com.dratetro.avidcentral.common.uis.fragment.SystemsFragment;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.api.FragmentComponentAPI;
import com.dratetro.avidcentral.framework.dagger.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(
        dependencies = ActivityComponent.class,
        modules = FragmentModule.class
        )
public interface FragmentComponent extends FragmentComponentAPI {
    /**
     * Populates the fragment's injectable members; they stay unset until this is called.
     */
    void inject(SystemsFragment fragment);

}
