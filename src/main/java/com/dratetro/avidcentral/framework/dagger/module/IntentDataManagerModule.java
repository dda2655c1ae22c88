/*
 * Wires the command pipeline behind IntentDataManager. It provides a CRUDCommandFactory built on
 * the SpiceManager, an AsyncCommandExecutor as the CommandExecutor, and a
 * CRUDCommandResultHandlerFactory, and passes all three with a LocalBroadcastReceiver into
 * IntentDataManager's constructor. The three helper bindings are unscoped, so each is produced
 * again whenever it is requested, while the IntentDataManager method carries ApplicationScope.
 */
package com.dratetro.avidcentral.framework.dagger.module;

import com.dratetro.avidcentral.framework.dagger.scope.ApplicationScope;
import com.dratetro.avidcentral.framework.data.command.CRUDCommandFactory;
import com.dratetro.avidcentral.framework.data.command.CommandFactory;
import com.dratetro.avidcentral.framework.data.command.executor.CommandExecutor;
import com.dratetro.avidcentral.framework.data.command.executor.impl.AsyncCommandExecutor;
import com.dratetro.avidcentral.framework.data.command.handler.CommandResultHandlerFactory;
import com.dratetro.avidcentral.framework.data.command.handler.impl.CRUDCommandResultHandlerFactory;
import com.dratetro.avidcentral.framework.data.manager.IntentDataManager;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.octo.android.robospice.SpiceManager;

import dagger.Provides;

@dagger.Module
public class IntentDataManagerModule {

    @Provides
    public CommandFactory provideCommandFactory(SpiceManager spiceManager) {
        return new CRUDCommandFactory(spiceManager);
    }

    @Provides
    public CommandExecutor provideCommandExecutor(AsyncCommandExecutor commandExecutor) {
        return commandExecutor;
    }

    @Provides
    public CommandResultHandlerFactory provideCommandResultHandlerFactory() {
        return new CRUDCommandResultHandlerFactory();
    }

    /**
     * ApplicationScope lets the owning component reuse one IntentDataManager for its lifetime. The
     * helpers injected into it are therefore fetched only when that single instance is built.
     */
    @ApplicationScope
    @Provides
    public IntentDataManager provideIntentDataManager(LocalBroadcastReceiver receiver,
                                               CommandFactory commandFactory,
                                               CommandExecutor commandExecutor,
                                               CommandResultHandlerFactory commandResultHandlerFactory) {
        return new IntentDataManager(receiver, commandFactory, commandExecutor, commandResultHandlerFactory);
    }
}
