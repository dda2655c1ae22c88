/*
 * Fills the single resolver field of an MCPagerFragment, after first running the Fragment
 * supertype injector on the same instance. The resolver is taken from its provider on every
 * injectMembers call, and the static create factory only forwards to the constructor.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.support.v4.app.Fragment;

import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MCPagerFragment_MembersInjector implements MembersInjector<MCPagerFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider;

  public MCPagerFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces on the
    // first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert userInterfaceConfigurationResolverProvider != null;
    this.userInterfaceConfigurationResolverProvider = userInterfaceConfigurationResolverProvider;
  }

  @Override
  public void injectMembers(MCPagerFragment instance) {  
    // A null instance is rejected before any injection runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.userInterfaceConfigurationResolver = userInterfaceConfigurationResolverProvider.get();
  }

  public static MembersInjector<MCPagerFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<UserInterfaceConfigurationResolver> userInterfaceConfigurationResolverProvider) {  
      return new MCPagerFragment_MembersInjector(supertypeInjector, userInterfaceConfigurationResolverProvider);
  }
}
