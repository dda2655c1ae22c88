/*
 * Supplies the MCFContextService that ActivityModule binds under the FABService qualifier. On each
 * get() it fetches a FloatingActionButtonService from its provider and returns it through
 * provideFloatingActionButtonService. The DialogActionHandler factory has the same type parameter,
 * so code holding these factories tells the two bindings apart only by which factory it holds.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.service.FloatingActionButtonService;
import com.dratetro.avidcentral.framework.service.MCFContextService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideFloatingActionButtonServiceFactory implements Factory<MCFContextService> {
  private final ActivityModule module;
  private final Provider<FloatingActionButtonService> floatingActionButtonServiceProvider;

  public ActivityModule_ProvideFloatingActionButtonServiceFactory(ActivityModule module, Provider<FloatingActionButtonService> floatingActionButtonServiceProvider) {  
    assert module != null;
    this.module = module;  
    assert floatingActionButtonServiceProvider != null;
    this.floatingActionButtonServiceProvider = floatingActionButtonServiceProvider;  
  }

  @Override
  public MCFContextService get() {  
    MCFContextService provided = module.provideFloatingActionButtonService(floatingActionButtonServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as
   * Factory<MCFContextService>.
   */
  public static Factory<MCFContextService> create(ActivityModule module, Provider<FloatingActionButtonService> floatingActionButtonServiceProvider) {  
    return new ActivityModule_ProvideFloatingActionButtonServiceFactory(module, floatingActionButtonServiceProvider);
  }

}
