/*
 * Dagger component for fragment-scoped objects in the Interplay feature. It depends on
 * ActivityComponent, so the objects it injects can use the bindings that component exposes. It
 * offers members-injection entry points for the asset navigation controller and the metadata,
 * location and player fragments.
 */
package com.dratetro.avidcentral.interplay.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.api.FragmentComponentAPI;
import com.dratetro.avidcentral.framework.dagger.scope.FragmentScope;
import com.dratetro.avidcentral.interplay.controller.AssetNavigationController;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayAssetMetadataFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayLocationFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayPlayerFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = ActivityComponent.class)
public interface InterplayFragmentComponent extends FragmentComponentAPI {

    void inject(AssetNavigationController controller);

    void inject(InterplayAssetMetadataFragment fragment);

    void inject(InterplayLocationFragment fragment);

    void inject(InterplayPlayerFragment fragment);
}
