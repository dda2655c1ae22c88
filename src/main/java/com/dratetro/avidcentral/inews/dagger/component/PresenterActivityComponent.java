/*
 * Declares the Dagger component for the presenter mode activity, combining the shared
 * ActivityModule and PresenterActivityModule with the UserSessionComponent it depends on.
 * PresenterFragmentComponent builds on top of it, so presenter fragments can reach the bindings
 * this component exposes through PresenterActivityComponentAPI.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.UserSessionComponent;
import com.dratetro.avidcentral.framework.dagger.module.ActivityModule;
import com.dratetro.avidcentral.inews.dagger.api.PresenterActivityComponentAPI;
import com.dratetro.avidcentral.inews.dagger.module.PresenterActivityModule;
import com.dratetro.avidcentral.inews.dagger.scope.PresenterActivityScope;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;

import dagger.Component;

@PresenterActivityScope
@Component(dependencies = UserSessionComponent.class, modules = {ActivityModule.class, PresenterActivityModule.class})
public interface PresenterActivityComponent extends PresenterActivityComponentAPI {

    void inject(INewsPresenterModeActivity activity);
}
