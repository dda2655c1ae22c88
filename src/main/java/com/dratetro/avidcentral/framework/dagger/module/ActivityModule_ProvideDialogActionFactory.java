/*
 * Produces the MCFContextService that ActivityModule binds under DialogActionHandler. get() pulls
 * a DialogActionService from its provider and returns it through provideDialogAction, typed only
 * as MCFContextService.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.service.DialogActionService;
import com.dratetro.avidcentral.framework.service.MCFContextService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityModule_ProvideDialogActionFactory implements Factory<MCFContextService> {
  private final ActivityModule module;
  private final Provider<DialogActionService> dialogActionServiceProvider;

  public ActivityModule_ProvideDialogActionFactory(ActivityModule module, Provider<DialogActionService> dialogActionServiceProvider) {  
    assert module != null;
    this.module = module;  
    assert dialogActionServiceProvider != null;
    this.dialogActionServiceProvider = dialogActionServiceProvider;  
  }

  /**
   * Each call goes back to the provider and keeps nothing, so repeated calls return whatever that
   * provider returns.
   */
  @Override
  public MCFContextService get() {  
    MCFContextService provided = module.provideDialogAction(dialogActionServiceProvider.get());
    // A null result fails here, with the module-method message, rather than later in the consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MCFContextService> create(ActivityModule module, Provider<DialogActionService> dialogActionServiceProvider) {  
    return new ActivityModule_ProvideDialogActionFactory(module, dialogActionServiceProvider);
  }

}
