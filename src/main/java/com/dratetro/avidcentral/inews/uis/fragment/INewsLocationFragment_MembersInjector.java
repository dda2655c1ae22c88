/*
 * Fills the injected fields of INewsLocationFragment. injectMembers first runs the injector for
 * the BusinessFragment supertype, then sets localIntentSystem and iconUtils by calling each
 * provider's get once per injection. The constructor and the create factory take the supertype
 * injector and both providers and assert each is non-null, a check that only runs when assertions
 * are enabled.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.inews.domain.location.INewsLocations;
import com.dratetro.avidcentral.inews.utils.IconUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class INewsLocationFragment_MembersInjector implements MembersInjector<INewsLocationFragment> {
  private final MembersInjector<BusinessFragment<Object, INewsLocations>> supertypeInjector;
  private final Provider<LocalIntentSystem> localIntentSystemProvider;
  private final Provider<IconUtils> iconUtilsProvider;

  public INewsLocationFragment_MembersInjector(
      MembersInjector<BusinessFragment<Object, INewsLocations>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<IconUtils> iconUtilsProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert localIntentSystemProvider != null;
    this.localIntentSystemProvider = localIntentSystemProvider;  
    assert iconUtilsProvider != null;
    this.iconUtilsProvider = iconUtilsProvider;
  }

  @Override
  public void injectMembers(INewsLocationFragment instance) {  
    // A null target fails here before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);  
    // These direct field writes work because the fragment declares its injected fields without
    // private and in the same package.
    instance.localIntentSystem = localIntentSystemProvider.get();  
    instance.iconUtils = iconUtilsProvider.get();  
  }

  public static MembersInjector<INewsLocationFragment> create(
      MembersInjector<BusinessFragment<Object, INewsLocations>> supertypeInjector,
      Provider<LocalIntentSystem> localIntentSystemProvider,
      Provider<IconUtils> iconUtilsProvider) {  
    return new INewsLocationFragment_MembersInjector(supertypeInjector, localIntentSystemProvider, iconUtilsProvider);
  }
}
