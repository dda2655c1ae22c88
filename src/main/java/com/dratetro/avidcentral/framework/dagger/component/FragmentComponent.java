/*
 * Declares the per-fragment component. It injects the five listed fragment types using
 * MCFFragmentModule plus whatever ActivityComponent exposes, and its bindings come from the API
 * interface it extends.
 */
package com.dratetro.avidcentral.framework.dagger.component;

import com.dratetro.avidcentral.framework.dagger.component.api.FragmentComponentAPI;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.dagger.scope.FragmentScope;
import com.dratetro.avidcentral.framework.uis.fragment.AdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.MCIntermediateFragment;
import com.dratetro.avidcentral.framework.uis.fragment.MCPagerFragment;
import com.dratetro.avidcentral.framework.uis.fragment.PayloadMediatorFragment;

import dagger.Component;

/**
 * FragmentScope keeps scoped bindings per component instance. Each instance needs an
 * ActivityComponent instance supplied when it is built.
 */
@FragmentScope
@Component(dependencies = ActivityComponent.class,
    modules = { MCFFragmentModule.class })
public interface FragmentComponent extends FragmentComponentAPI {

  void inject(MCIntermediateFragment mcIntermediateFragment);

  void inject(PayloadMediatorFragment payloadMediatorFragment);

  void inject(AdaptiveToolbarLayoutFragment adaptiveToolbarLayoutFragment);

  void inject(MCPagerFragment mcPagerFragment);

  void inject(LayoutFragment layoutFragment);

}
