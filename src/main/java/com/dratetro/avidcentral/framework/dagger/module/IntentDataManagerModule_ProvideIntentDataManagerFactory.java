/*
 * Assembles an IntentDataManager from four dependencies: a LocalBroadcastReceiver, a
 * CommandFactory, a CommandExecutor and a CommandResultHandlerFactory. Each is read from its own
 * provider when get() runs and passed to IntentDataManagerModule.provideIntentDataManager. The
 * module method constructs a new manager on every call, and this class keeps no instance, so any
 * reuse that the method's ApplicationScope implies is not done here.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.data.command.CommandFactory;
import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;
import com.dratetro.avidcentral.framework.data.manager.IntentDataManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntentDataManagerModule_ProvideIntentDataManagerFactory implements Factory<IntentDataManager> {
  private final IntentDataManagerModule module;
  private final Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider;
  private final Provider<CommandFactory> commandFactoryProvider;
  private final Provider<CommandExecutor> commandExecutorProvider;
  private final Provider<CommandResultHandlerFactory> commandResultHandlerFactoryProvider;

  /**
   * Each of the five references is checked with an assert, which is skipped unless the runtime
   * enables assertions. In that case a null provider fails only when get() calls it.
   */
  public IntentDataManagerModule_ProvideIntentDataManagerFactory(IntentDataManagerModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<CommandFactory> commandFactoryProvider, Provider<CommandExecutor> commandExecutorProvider, Provider<CommandResultHandlerFactory> commandResultHandlerFactoryProvider) {  
    assert module != null;
    this.module = module;  
    assert localBroadcastReceiverProvider != null;
    this.localBroadcastReceiverProvider = localBroadcastReceiverProvider;  
    assert commandFactoryProvider != null;
    this.commandFactoryProvider = commandFactoryProvider;  
    assert commandExecutorProvider != null;
    this.commandExecutorProvider = commandExecutorProvider;  
    assert commandResultHandlerFactoryProvider != null;
    this.commandResultHandlerFactoryProvider = commandResultHandlerFactoryProvider;  
  }

  @Override
  public IntentDataManager get() {  
    // The providers are called left to right, receiver first and result-handler factory last, so
    // an exception from one leaves the later ones uncalled.
    IntentDataManager provided = module.provideIntentDataManager(localBroadcastReceiverProvider.get(), commandFactoryProvider.get(), commandExecutorProvider.get(), commandResultHandlerFactoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static counterpart of the constructor, taking the same five arguments in the same order.
   */
  public static Factory<IntentDataManager> create(IntentDataManagerModule module, Provider<LocalBroadcastReceiver> localBroadcastReceiverProvider, Provider<CommandFactory> commandFactoryProvider, Provider<CommandExecutor> commandExecutorProvider, Provider<CommandResultHandlerFactory> commandResultHandlerFactoryProvider) {  
    return new IntentDataManagerModule_ProvideIntentDataManagerFactory(module, localBroadcastReceiverProvider, commandFactoryProvider, commandExecutorProvider, commandResultHandlerFactoryProvider);
  }

}
