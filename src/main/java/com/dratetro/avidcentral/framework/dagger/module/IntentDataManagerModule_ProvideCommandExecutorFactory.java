/*
 * Serves the CommandExecutor binding by obtaining an AsyncCommandExecutor from its provider and
 * returning it through IntentDataManagerModule.provideCommandExecutor, which neither wraps nor
 * alters it. Code that depends on CommandExecutor thus receives an AsyncCommandExecutor without
 * naming that class.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentDataManagerModule_ProvideCommandExecutorFactory implements Factory<CommandExecutor> {
  private final IntentDataManagerModule module;
  private final Provider<AsyncCommandExecutor> asyncCommandExecutorProvider;

  /**
   * Both references must be non-null. With assertions disabled, a null module is caught only when
   * get() dereferences it.
   */
  public IntentDataManagerModule_ProvideCommandExecutorFactory(IntentDataManagerModule module, Provider<AsyncCommandExecutor> asyncCommandExecutorProvider) {  
    assert module != null;
    this.module = module;  
    assert asyncCommandExecutorProvider != null;
    this.asyncCommandExecutorProvider = asyncCommandExecutorProvider;  
  }

  @Override
  public CommandExecutor get() {  
    CommandExecutor provided = module.provideCommandExecutor(asyncCommandExecutorProvider.get());
    // Rejects a null result before it reaches the injected field.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommandExecutor> create(IntentDataManagerModule module, Provider<AsyncCommandExecutor> asyncCommandExecutorProvider) {  
    return new IntentDataManagerModule_ProvideCommandExecutorFactory(module, asyncCommandExecutorProvider);
  }

}
