/*
 * Declares a Dagger component that injects the presenter mode fragment and its content and toolbar
 * fragments, drawing on PresenterFragmentModule and the bindings exposed by
 * PresenterActivityComponent. A PresenterActivityComponent instance therefore has to exist before
 * this one is built. Bindings marked @PresenterFragmentScope are created once per instance of this
 * component.
 */
package com.dratetro.avidcentral.inews.dagger.component;

import com.dratetro.avidcentral.inews.dagger.api.PresenterFragmentComponentAPI;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule;
import com.dratetro.avidcentral.inews.dagger.scope.PresenterFragmentScope;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeContentFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeToolbarFragment;

import dagger.Component;

@PresenterFragmentScope
@Component(
        dependencies = PresenterActivityComponent.class,
        modules = PresenterFragmentModule.class)
public interface PresenterFragmentComponent extends PresenterFragmentComponentAPI {

    void inject(INewsPresenterModeFragment fragment);
    void inject(INewsPresenterModeContentFragment fragment);
    void inject(INewsPresenterModeToolbarFragment fragment);
}
