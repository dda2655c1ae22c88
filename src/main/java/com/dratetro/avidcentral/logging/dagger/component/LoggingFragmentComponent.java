/*
 * Dagger component, scoped per fragment and built on the activity component's bindings, that
 * performs field injection for the logging header, pane and approve fragments. Each fragment must
 * call its own inject overload with itself before its injected fields are usable.
 */
package com.dratetro.avidcentral.logging.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.api.FragmentComponentAPI;
import com.dratetro.avidcentral.framework.dagger.scope.FragmentScope;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingApproveFragment;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingHeaderFragment;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingPaneFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = ActivityComponent.class)
public interface LoggingFragmentComponent extends FragmentComponentAPI {

    void inject(LoggingHeaderFragment loggingHeaderFragment);

    void inject(LoggingPaneFragment loggingPaneFragment);

    void inject(LoggingApproveFragment loggingApproveFragment);

}
